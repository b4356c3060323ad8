/*
 * A process-wide handler for uncaught exceptions. The first getInstance call installs it as the
 * default handler and remembers the previous one. On each crash it starts a CrashLogWriter thread
 * and then hands the exception to that previous handler.
 */
package com.quavivex.android.base.util;

import android.content.Context;

/**
 * 程序崩溃处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 该实例对象 */
	private static CrashHandler instance;
	/** 默认的处理器 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 应用的上下文 */
	Context context;

	private CrashHandler(Context context) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置为默认的未捕获异常处理器
		Thread.setDefaultUncaughtExceptionHandler(this);

		this.context = context;
	}

	/**
	 * Only the Context from the first call is kept. Later calls return the same instance whatever
	 * they pass.
	 */
	public static CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	@Override
	public final void uncaughtException(Thread thread, final Throwable throwable) {
		/** 创建新线程写错误日志 */
		CrashLogWriter writer = new CrashLogWriter(this, throwable);
		writer.start();
		try {
			writer.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// The previous handler is called after the writer thread has finished.
		defaultHandler.uncaughtException(thread, throwable);
	}
}
