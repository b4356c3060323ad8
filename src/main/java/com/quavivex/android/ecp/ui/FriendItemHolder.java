/*
 * Holds the name, number, status and invite-button views of one row built by the mass SMS adapter,
 * so recycled rows skip view lookups.
 */
package com.quavivex.android.ecp.ui;

import android.widget.ImageButton;
import android.widget.TextView;

final class FriendItemHolder {
    TextView nameView;
    TextView numberView;
    TextView statusView;
    ImageButton inviteButton;
    private MassSmsAdapter owner;

    FriendItemHolder(MassSmsAdapter massSmsAdapter) {
        this.owner = massSmsAdapter;
    }
}
