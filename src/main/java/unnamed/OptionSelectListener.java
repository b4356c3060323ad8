/*
 * Callback receiving the position of the option tab that was selected.
 */
package unnamed;

public abstract interface OptionSelectListener
{
  public abstract void onTabSelected(int position);
}
