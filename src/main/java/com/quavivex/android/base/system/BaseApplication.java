package com.quavivex.android.base.system;

import android.app.Application;

import com.quavivex.android.base.util.CrashHandler;

/**
 * Base of the application: installs the crash handler for the process when the application starts.
 */
public abstract class BaseApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance(this);
	}
}
