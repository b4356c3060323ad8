package com.quavivex.android.base.ui;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a turning wheel under its title and message while the application waits.
 */
public class LoadingDialog extends BaseDialog {

	public LoadingDialog(Context context, byte unused) {
		super(context);
		setContent(new ProgressBar(context));
	}
}
