/*
 * A single labelled input row for the contact edit page. It inflates a row layout and keeps
 * references to the title label, edit box, clear button and input container for the page's
 * listeners to use.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InputRowView extends LinearLayout {

  View root;
  TextView titleView;
  EditText editText;
  ImageView clearButton;
  RelativeLayout inputContainer;
  final ContactEditPage owner;

  public InputRowView(ContactEditPage contactedit, Context context) {
    super(context);
    this.owner = contactedit;
    // Inflated with no parent, so the row content is not added to this LinearLayout itself and is
    // reached through getRoot().
    this.root = LayoutInflater.from(context).inflate(
        R.layout.small_view_label1, null);
    this.titleView = (TextView) this.root.findViewById(R.id.status_field_label);
    this.editText = (EditText) this.root.findViewById(R.id.field_inputbox);
    this.clearButton = (ImageView) this.root.findViewById(R.id.cButton);
    this.inputContainer = (RelativeLayout) this.root
        .findViewById(R.id.inputContainer);
  }

  public final View getRoot() {
    return this.root;
  }
}
