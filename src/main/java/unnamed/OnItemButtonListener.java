/*
 * Callback that receives the list position of a row whose action button was clicked.
 */
package unnamed;

public interface OnItemButtonListener {

    void onItemButtonClick(int position);

}
