/*
 * Plain holder for one panel menu entry; onItemPicked switches on type.
 */
package unnamed;

public final class PageMenuItem {
	public String title;
	public int index;
	public int type;
}
