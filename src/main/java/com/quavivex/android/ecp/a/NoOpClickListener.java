/*
 * Implements a dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.quavivex.android.ecp.a;

import android.content.DialogInterface;

/**
 * 什么都不做的对话框点击监听器
 *
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 什么都不做
	}
}
