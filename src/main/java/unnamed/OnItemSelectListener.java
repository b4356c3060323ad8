/*
 * Callback that OtherSelectAdapter gives the filter whose selection a click toggled.
 */
package unnamed;

public interface OnItemSelectListener {

    public void onItemSelected(SearchFilter filter);
}
