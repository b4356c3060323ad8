/*
 * One label/value row for the contact edit page. It inflates R.layout.field_row and keeps its
 * title, value editor, clear icon and row container for ContactEditPage2 and its listeners.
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

final class FieldRowView extends LinearLayout
{
    final ContactEditPage2 page;
    RelativeLayout container;
    ImageView clearIcon;
    EditText valueEdit;
    TextView titleText;
    View root;

    public FieldRowView(ContactEditPage2 contactEditPage2, Context context) {
        super(context);
        page = contactEditPage2;
        // The inflated layout is not added to this LinearLayout; callers add getRoot() to their
        // own container instead.
        root = LayoutInflater.from(context).inflate(R.layout.field_row, null);
        titleText = (TextView)root.findViewById(R.id.tip);
        valueEdit = (EditText)root.findViewById(R.id.value);
        clearIcon = (ImageView)root.findViewById(R.id.clean);
        container = (RelativeLayout)root.findViewById(R.id.field_row);
    }

    public final View getRoot()
    {
        return root;
    }
}
