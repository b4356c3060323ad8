/*
 * Callback for a tapped cloud group row, with its cloud-list index.
 */
package unnamed;

public interface CloudItemClickListener {
    void onItemClick(int i, ContactGroup contactGroup);
}
