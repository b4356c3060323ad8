/*
 * Holds the avatar button and name view of one contact row, linked to the group adapter that
 * created it.
 */
package com.quavivex.android.ecp.ui;

import android.widget.ImageButton;
import android.widget.TextView;

final class ContactItemHolder {
    public ImageButton avatarButton;
    public TextView nameView;
    private PabGroupAdapter owner;

    ContactItemHolder(PabGroupAdapter outer) {
        this.owner = outer;
    }
}
