/*
 * Receives the int code of a selected tab.
 */
package unnamed;

public abstract interface TabSelectionListener
{
    public abstract void onTabSelected(int i);
}
