/*
 * Holds two image views for a row tied to a DialMainPage. The constructor is private, so only this
 * class can create an instance.
 */
package unnamed;

import android.widget.ImageView;

import com.obdenix.android.framework.page.dial.DialMainPage;

public final class IconViewHolder
{
  public ImageView primaryIcon;
  public ImageView secondaryIcon;
  final DialMainPage page;

  private IconViewHolder(DialMainPage dialPage)
  {
    page = dialPage;
  }
}
