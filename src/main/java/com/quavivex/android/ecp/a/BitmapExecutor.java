/*
 * Owns one ThreadPoolExecutor that all image loads share, reached through getInstance. The core
 * size is one and the maximum is five, but with an unbounded LinkedBlockingQueue extra threads
 * start only when the queue refuses a task, which it does not. Tasks therefore run one at a time
 * in submission order.
 */
package com.quavivex.android.ecp.a;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载图片的线程池
 *
 */
public final class BitmapExecutor {
	private static BitmapExecutor instance = new BitmapExecutor();
	private ThreadPoolExecutor executor = null;
	private BlockingQueue queue = new LinkedBlockingQueue();
	
	
	private BitmapExecutor(){
		//线程最大数
		int poolThreadNum = 5;
		//线程存活时间，用于去除空闲线程
		int poolThreadAliveTime = 1;
		// The one-second keep-alive applies only to threads above the core size.
		executor = new ThreadPoolExecutor(1, poolThreadNum, poolThreadAliveTime, TimeUnit.SECONDS, 
				queue);
	}
	
	public synchronized static BitmapExecutor getInstance(){
		// instance is set when the class initializes, so the existing singleton is what callers
		// receive.
		if(instance == null){
			return new BitmapExecutor();
		}
		
		return instance;
	}
	
	public void execute(Runnable command) {
		if(executor!=null){
			//当线程池被关闭后，预先启动所有核心线程
			if(executor.isShutdown()){
				executor.prestartAllCoreThreads();
			}
			executor.execute(command);
		}
	}
	
	/**
	 * 从队列中移除已取消的任务
	 */
	public void purge(){
		// ThreadPoolExecutor.purge removes only queued Future tasks that have been cancelled.
		if(executor!=null)
			executor.purge();
	}
}
