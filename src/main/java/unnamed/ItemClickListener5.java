/*
 * Item click handler for the label dialog that adds a new field to the edit page, named by the
 * label the user picked, and then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener5 implements AdapterView.OnItemClickListener {
  final ContactEditPage owner;

  ItemClickListener5(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view,
      int position, long id) {
    // The position indexes labelNames directly, so the dialog's list order must match that array.
    String label = this.owner.labelNames[position];
    this.owner.addField(null, label, 2, true, true);
    this.owner.labelDialog.dismiss();
  }
}
