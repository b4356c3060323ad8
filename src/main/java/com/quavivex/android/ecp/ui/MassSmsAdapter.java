/*
 * List adapter for the contacts of a MassSmsView: each row of invited_people_mobil_list_item shows
 * a SessionMessage's name, number and number-type label plus a delete button. Row views are
 * recycled through a FriendItemHolder kept in the view's tag, and every row's delete button gets a
 * fresh TabSelectListener built with this adapter and the row position.
 */
package com.quavivex.android.ecp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.SessionMessage;

final class MassSmsAdapter extends BaseAdapter {
    /**
     * Owner view; its invitees list is read directly, so the row count and every row follow that
     * list's current contents.
     */
    final MassSmsView view;
    private int layoutId;

    public MassSmsAdapter(MassSmsView massSmsView) {
        this.view = massSmsView;
        this.layoutId = R.layout.invited_people_mobil_list_item;
    }

    public final int getCount() {
        return this.view.invitees.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view2, ViewGroup viewGroup) {
        FriendItemHolder friendItemHolder;
        // A new row caches its four child views in a holder stored as the tag; a recycled row
        // takes them back from the tag.
        if (view2 == null) {
            view2 = LayoutInflater.from(this.view.context).inflate(this.layoutId, (ViewGroup) null);
            friendItemHolder = new FriendItemHolder(this);
            friendItemHolder.nameView = (TextView) view2.findViewById(R.id.invited_people_name);
            friendItemHolder.numberView = (TextView) view2.findViewById(R.id.phone_num);
            friendItemHolder.statusView = (TextView) view2.findViewById(R.id.phonetype);
            friendItemHolder.inviteButton = (ImageButton) view2.findViewById(R.id.btn_invited_delete);
            view2.setTag(friendItemHolder);
        } else {
            friendItemHolder = (FriendItemHolder) view2.getTag();
        }
        friendItemHolder.nameView.setText((((SessionMessage) this.view.invitees.get(i)).body));
        // A contact whose name is just its number shows one centered line only.
        if (CommonUtil.isLikelyPhoneNumber(((SessionMessage) this.view.invitees.get(i)).body) && (((SessionMessage) this.view.invitees.get(i)).body).equals(((SessionMessage) this.view.invitees.get(i)).subject)) {
            // Rule 15 centres the name vertically at WRAP_CONTENT size; the number and type texts
            // are cleared because a recycled row may still hold them.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(15);
            layoutParams.leftMargin = 8;
            layoutParams.topMargin = 5;
            friendItemHolder.nameView.setLayoutParams(layoutParams);
            friendItemHolder.statusView.setText("");
            friendItemHolder.numberView.setText("");
        } else {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Otherwise the name uses rule 6, top alignment, and the number and type lines are
            // filled in.
            layoutParams2.addRule(6);
            layoutParams2.leftMargin = 8;
            layoutParams2.topMargin = 5;
            friendItemHolder.nameView.setLayoutParams(layoutParams2);
            friendItemHolder.numberView.setText((((SessionMessage) this.view.invitees.get(i)).subject));
            TextView textView = friendItemHolder.statusView;
            String str = ((SessionMessage) this.view.invitees.get(i)).subject;
            // Type label: a number starting with "0571" gets tycc, else a mobile number per
            // CommonUtil gets mobile, else phone; for example "05711234" gives tycc before the
            // mobile test runs.
            textView.setText((str.startsWith("0571") ? ContactNumberType.tycc : CommonUtil.isValidMobileNumber(str) ? ContactNumberType.mobile : ContactNumberType.phone).getLabel());
        }
        friendItemHolder.inviteButton.setOnClickListener(new TabSelectListener(this, i));
        return view2;
    }
}
