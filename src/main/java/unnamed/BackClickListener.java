/*
 * Passes a tap on the title-bar back button to the activity's onBackPressed; taps from any other
 * view id are ignored.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class BackClickListener implements View.OnClickListener
{
  final AddRosterPanel panel;

  BackClickListener(AddRosterPanel panel)
  {
    this.panel = panel;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.title_view_back_btn:
    }
    ((MainFrontActivity)this.panel.activity).onBackPressed();
  }
}
