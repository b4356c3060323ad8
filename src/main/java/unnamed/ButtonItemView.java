/*
 * Inflates the cb_item_button layout and keeps its root view and its group_btn button for
 * ContactCardPage to place on the card.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

final class ButtonItemView extends LinearLayout {
    View rootView;
    Button button;
    final ContactCardPage owner;

    public final View getView() {
        return this.rootView;
    }

    public ButtonItemView(final ContactCardPage owner, Context context) {
        super(context);
        this.owner = owner;
        // Inflating with a null parent leaves the layout detached from this LinearLayout, so
        // callers must add the result of getView.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.cb_item_button, (ViewGroup)null);
        this.button = (Button)this.rootView.findViewById(R.id.group_btn);
    }
}
