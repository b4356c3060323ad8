/*
 * Click listener that LoginOptionsPage attaches to all of its buttons. It keeps a reference back
 * to that page.
 */
package unnamed;

import android.view.View;

final class LoginOptionClickListener
  implements View.OnClickListener
{
  final LoginOptionsPage page;

  LoginOptionClickListener(LoginOptionsPage optionsPage)
  {
    this.page = optionsPage;
  }

  @Override
  public final void onClick(View view)
  {
    view.getId();
  }
}
