/*
 * Callback for a row's toggled state, given its list position and new checked value.
 */
package unnamed;

public interface OnToggleListener {
  void onItemToggled(int position, boolean checked);
}
