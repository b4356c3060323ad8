/*
 * Handles taps on the SkinPickerPage theme grid according to the DownloadState value in the tapped
 * MessageRecord's remark. A notdownload entry starts a download and becomes downloading. A
 * downloading entry goes back to notdownload and dispatches message 83 with its package name. An
 * installed or uninstall entry becomes the used skin, is saved for the logged-in account, and the
 * activity finishes with RESULT_OK. An entry already in use matches no branch, so tapping it does
 * nothing. Each change rebuilds the grid adapter from the static items list.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

final class ItemActionListener2
  implements AdapterView.OnItemClickListener
{
  final SkinPickerPage page;

  ItemActionListener2(SkinPickerPage page)
  {
    this.page = page;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    MessageRecord item = (MessageRecord)SkinPickerPage.items.get(position);
    // Installed and uninstall entries take the else branch; every other state is handled here.
    if ((!DownloadState.installed.getValue().equals(item.remark)) && (!DownloadState.uninstall.getValue().equals(item.remark)))
    {
      if (DownloadState.notdownload.getValue().equals(item.remark))
      {
        ContentValues values = new ContentValues();
        values.put("uri", item.url);
        values.put("title", item.sender);
        values.put("notificationpackage", item.title);
        // startDownload receives the remark before it changes to downloading.
        SkinPickerPage.startDownload(this.page, values, item.remark);
        item.remark = DownloadState.downloading.getValue();
        item.retryCount = 0;
        if ((SkinPickerPage.items != null) && (SkinPickerPage.items.size() > 0))
        {
          // A new adapter is built over the changed list so the grid redraws with the new state.
          this.page.adapter = new ThemeListAdapter(this.page.context, SkinPickerPage.items);
          this.page.gridView.setAdapter(this.page.adapter);
        }
      }
      else if (DownloadState.downloading.getValue().equals(item.remark))
      {
        Bundle bundle = new Bundle();
        bundle.putString("packname", item.title);
        bundle.putString("download_type", "3");
        ((MessageRecord)SkinPickerPage.items.get(position)).remark = DownloadState.notdownload.getValue();
        if ((SkinPickerPage.items != null) && (SkinPickerPage.items.size() > 0))
        {
          this.page.adapter = new ThemeListAdapter(this.page.context, SkinPickerPage.items);
          this.page.gridView.setAdapter(this.page.adapter);
        }
        ((SecondLeverPageActivity)this.page.context).dispatchMessage(83, bundle);
      }
    }
    else
    {
      // only the selected entry stays in use
      for (int i = 0; i < SkinPickerPage.items.size(); i++)
      {
        // Any other entry marked used is demoted: tapping position 2 while position 0 is used
        // makes 0 uninstall and 2 used.
        if ((position != i) && (DownloadState.used.getValue().equals(((MessageRecord)SkinPickerPage.items.get(i)).remark)))
          ((MessageRecord)SkinPickerPage.items.get(i)).remark = DownloadState.uninstall.getValue();
      }
      item.remark = DownloadState.used.getValue();
      if (LoginState.getLoginBundle().getString("account") != null)
      {
        // The item id is saved as the skin only when the login bundle holds an account; otherwise
        // no toast is shown either.
        SkinManager.getInstance(this.page.context, LoginState.getLoginBundle().getString("account")).saveSkin(String.valueOf(item.id));
        Toast.makeText(this.page.context, R.string.skin_set_ok, Toast.LENGTH_SHORT).show();
      }
      if ((SkinPickerPage.items != null) && (SkinPickerPage.items.size() > 0))
      {
        this.page.adapter = new ThemeListAdapter(this.page.context, SkinPickerPage.items);
        this.page.gridView.setAdapter(this.page.adapter);
      }
      BaseBusinessActivity activity = (BaseBusinessActivity)this.page.context;
      ActivityContext activityContext = this.page.activity;
      // It is set before leaving so the caller receives it.
      activity.setResult(Activity.RESULT_OK);
      ((BaseBusinessActivity)this.page.context).onBackPressed();
    }
  }
}
