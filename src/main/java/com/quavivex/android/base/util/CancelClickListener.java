/*
 * A dialog button handler that cancels the dialog whichever button was pressed, which also runs
 * any cancel listener set on the dialog.
 */
package com.quavivex.android.base.util;

import android.content.DialogInterface;

/**
 * 为了“取消”，取消对话框创建的监听器
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
