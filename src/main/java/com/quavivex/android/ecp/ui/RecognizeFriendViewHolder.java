/*
 * Caches the views of one roster row for RecognizeFriendAdapter (action button, name, info, avatar
 * and status), so a recycled row can be rebound without new lookups.
 */
package com.quavivex.android.ecp.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for the UI elements of a single item in an ECP roster.
 */
final class RecognizeFriendViewHolder {

    /** Reference to the owning adapter. */
    private RecognizeFriendAdapter owner;

    RecognizeFriendViewHolder (RecognizeFriendAdapter adapter) {
        this.owner = adapter;
    }

    /** Action button. */
    Button actionButton;

    /** View displaying contact name. */
    TextView nameView;

    /** View displaying information about contact. */
    TextView infoView;

    /** View for contact avatar/photo. */
    ImageView avatarView;

    /** View displaying contact status. */
    TextView statusView;
}
