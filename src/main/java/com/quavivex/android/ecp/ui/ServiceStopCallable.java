/*
 * When called, sets the ECP service's login state to false and returns null, so the result carries
 * nothing.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.system.ECPService;

import java.util.concurrent.Callable;

final class ServiceStopCallable implements Callable { 
    private BaseECPServiceActivity activity;
	
	ServiceStopCallable(BaseECPServiceActivity activity) {
		this.activity = activity;
	}

	@Override
    public Object call() { 
		ECPService.updateLoginState(false);
		return null;
	}
};
