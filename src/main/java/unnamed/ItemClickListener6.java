package unnamed;

/**
 * Gets the cloudItems index and its ContactGroup for a tapped cloud row.
 */
public interface ItemClickListener6 {
    void onItemClick(int i, ContactGroup contactGroup);
}
