/*
 * Closes the options popup of the given DialMainPage, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.dial.DialMainPage;

public final class DialDismissListener
  implements View.OnClickListener
{
  final DialMainPage page;

  public DialDismissListener(DialMainPage dialPage)
  {
    page = dialPage;
  }

  public final void onClick(View view)
  {
    DialMainPage.getOptionsPopup(page).dismiss();
  }
}
