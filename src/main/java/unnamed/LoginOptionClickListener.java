package unnamed;

import android.view.View;

/**
 * One instance is shared by all eight buttons on the options page.
 */
final class LoginOptionClickListener
  implements View.OnClickListener
{
  final LoginOptionsPage page;

  LoginOptionClickListener(LoginOptionsPage paramLoginOptionsPage)
  {
    this.page = paramLoginOptionsPage;
  }

  @Override
  public final void onClick(View paramView)
  {
    paramView.getId();
  }
}
