/*
 * Callable that marks the service's login state as logged out and returns null as its result.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.system.ECPService;

import java.util.concurrent.Callable;

final class StopServiceCallable implements Callable {
    private MainActivity activity;

    StopServiceCallable(MainActivity act) {
        this.activity = act;
    }

	public final Object call() {
		ECPService.updateLoginState(false);
		return null;
	}

}
