/*
 * Callback receiving the position of the tab that was selected.
 */
package unnamed;

public abstract interface TabSelectListener
{
  public abstract void onTabSelected(int position);
}
