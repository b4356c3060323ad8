/*
 * Opens MassSMSContactActivity when the local-contact button is clicked. The click is matched by
 * view id, so any other view using this listener does nothing.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.R;

/**
 * 选择本地通信录联系人监听器
 */
final class SelectLocalContactListener implements View.OnClickListener {
private MassSMSMainActivity activity;

  SelectLocalContactListener(MassSMSMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.select_local_contact_btn:
      Intent localContactActivity = new Intent(activity, 
              MassSMSContactActivity.class);
      activity.startActivity(localContactActivity);
      break;
  }
}
}
