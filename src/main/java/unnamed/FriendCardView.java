/*
 * Inflates one contact card, tags its root with the contact id, shows the name and a placeholder
 * avatar, and requests the cached image through ContactAvatarHandler when the id parses as an int.
 * A click removes the card from its container and then hands the card's data to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import logic.extenal.android.bean.System_tmp;

public final class FriendCardView implements View.OnClickListener {
    private LinearLayout container;
    private View root;
    private CardSelectListener listener;
    private System_tmp data;
    private ImageView avatar;
    private TextView nameText;

    public FriendCardView(Context ctx, LinearLayout c, System_tmp data,
                          CardSelectListener listener) {
        container = c;
        this.data = data;
        this.listener = listener;
        root = LayoutInflater.from(ctx).inflate(R.layout.item_contact_card, null);
        root.setTag(data.contactId);
        avatar = (ImageView) root.findViewById(R.id.btn_contact_avatar);
        nameText = (TextView) root.findViewById(R.id.btn_contact_name);
        nameText.setText(data.name);
        // Empty or non-numeric ids keep the placeholder; the parse failure is swallowed.
        if (StringUtils.isNotEmpty(data.contactId)) {
            avatar.setImageResource(R.drawable.bg);
            try {
                loadAvatarAsync(Integer.parseInt(data.contactId), avatar);
            } catch (Exception e) {
            }
        } else avatar.setImageResource(R.drawable.bg);

        root.setOnClickListener(this);
    }

    private void loadAvatarAsync(int id, ImageView imageView) {
        ImageCache.loadCachedImage(id, new ContactAvatarHandler(this, imageView));
    }

    public final View getRoot() {
        return root;
    }

    /**
     * Re-requests the image for the existing avatar view; does nothing for empty or non-numeric
     * ids.
     */
    public final void refreshAvatar() {
        if (StringUtils.isNotEmpty(data.contactId)) {
            try {  loadAvatarAsync(Integer.parseInt(data.contactId), avatar); } catch (
                Exception e)
            {
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The card is removed even when no listener is set.
        container.removeView(root);
        if (listener != null)
            listener.onCardSelected(data);

    }
}
