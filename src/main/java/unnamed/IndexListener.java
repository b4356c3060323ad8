/*
 * Callback for index changes and index selections, each given as an int.
 */
package unnamed;

public interface IndexListener
{

    public abstract void onIndexChanged(int i);

    public abstract void onIndexSelected(int i);
}
