package com.quavivex.android.base.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The application's progress dialog: a turning wheel, or with setProgressStyle(1) a bar that shows
 * setProgress against setMax.
 */
public class ProgressDialog2 extends ProgressDialog {

	public ProgressDialog2(Context context, byte unused) {
		super(context);
	}
}
