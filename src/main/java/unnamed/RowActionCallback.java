/*
 * Receives row positions: RowClickListener calls onItemClick, and RowActionListener maps clicked
 * button ids to the other methods.
 */
package unnamed;

public interface RowActionCallback
{
    public abstract void onItemClick(int i);

    public abstract void onActionButton1(int i);

    public abstract void onActionButton2(int i);

    public abstract void onActionButton3(int i);

    public abstract void onActionButton4(int i);

    public abstract void onAcceptClick(int i);

    public abstract void onActionButton5(int i);

    public abstract void onActionButton6(int i);
}
