/*
 * A dialog button handler that starts SystemSettingActivity from the stored Context and then
 * cancels the dialog.
 */
package com.quavivex.android.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quavivex.android.ecp.ui.SystemSettingActivity;

/**
 * 为了“打开设置”创建的监听器
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener {
  private final Context context;
  OpenSettingsListener(Context context) {
    super();
    this.context = context;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    final Intent intent = new Intent(context, SystemSettingActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored Context is not an Activity,
    // such as an application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.context.startActivity(intent);
    dialog.cancel();
  }
}
