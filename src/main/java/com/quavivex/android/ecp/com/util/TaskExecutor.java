/*
 * Wraps one single-thread scheduled executor that is shut down when a reference count falls to
 * zero or below. A new one is created on the next submit or schedule.
 */
package com.quavivex.android.ecp.com.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

	private int refCount = 0;
	public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	
	public final Future submit(Callable runnable) {		
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		Future future = null;
		try {
			future = executor.submit(runnable);
		} catch (Throwable e) {}
		return future;
	}
	
	public final ScheduledFuture schedule(Callable c, long delay, TimeUnit unit) {
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		
		return executor.schedule(c, delay, unit);
	}
	
	public final void shutdown() {
		if(executor != null) {
			// shutdownNow interrupts running work and drops queued tasks; setting the field to
			// null lets submit or schedule build a new executor.
			executor.shutdownNow();
			executor = null;
		}
	}
	
	public final void acquire() {
		refCount++;
	}
	
	// Shuts the executor down once the last user has released it.
	public final void release() {
		refCount--;
		// Example: after two acquire calls, only the second release shuts down. A further release
		// takes the count to -1 and calls shutdown, which does nothing while executor is null.
		if(refCount <= 0) {
			shutdown();
		}
	}
	
}
