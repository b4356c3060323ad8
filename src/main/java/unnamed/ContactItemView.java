/*
 * Inflates the cb_item_contact layout for one number and keeps references to its rows, texts and
 * icons, so listeners such as ItemCallClickListener and ItemLongClickListener can show icons or
 * recolour the number later.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Item view for one number on the contact card,
 * holding its name, number and action icons.
 *
 */
final class ContactItemView extends LinearLayout {
    final ContactCardPage owner;
    View rootView;
    RelativeLayout contentLayout;
    TextView nameText;
    TextView phoneText;
    /**
     * Found by the message id; ItemCallClickListener makes it visible together with firstAction.
     */
    ImageView secondAction;
    /**
     * Found by the call id.
     */
    ImageView firstAction;
    LinearLayout actionsLayout;
    LinearLayout itemLayout;

    /**
     * Returns the inflated layout, not this LinearLayout, which never gets the layout as a child.
     */
    public final View getItemView() {
        return this.rootView;
    }

    public ContactItemView(ContactCardPage owner, Context context) {
        super(context);
        this.owner = owner;
        // Inflated with a null parent, so the layout's own root is returned unattached.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.cb_item_contact, (ViewGroup)null);
        this.contentLayout = (RelativeLayout)this.rootView.findViewById(R.id.card_item);
        this.nameText = (TextView)this.rootView.findViewById(R.id.user_name);
        this.phoneText = (TextView)this.rootView.findViewById(R.id.user_phone);
        this.secondAction = (ImageView)this.rootView.findViewById(R.id.message);
        this.firstAction = (ImageView)this.rootView.findViewById(R.id.call);
        this.actionsLayout = (LinearLayout)this.rootView.findViewById(R.id.images);
        this.itemLayout = (LinearLayout)this.rootView.findViewById(R.id.layout_contact);
    }
}
