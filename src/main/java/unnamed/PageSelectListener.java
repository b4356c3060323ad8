/*
 * Callback receiving the position of the page that became selected.
 */
package unnamed;

public abstract interface PageSelectListener
{
  public abstract void onPageSelected(int position);
}
