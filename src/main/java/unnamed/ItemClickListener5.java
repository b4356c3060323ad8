package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener5 implements AdapterView.OnItemClickListener {
  final ContactEditPage owner;

  ItemClickListener5(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView,
      int paramInt, long paramLong) {
    // The click position indexes labelNames directly, so the list must show labels in that same
    // order.
    String str = this.owner.labelNames[paramInt];
    this.owner.addField(null, str, 2, true, true);
    this.owner.labelDialog.dismiss();
  }
}
