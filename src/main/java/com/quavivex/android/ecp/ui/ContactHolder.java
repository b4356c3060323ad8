/*
 * Holds a value and its label for one entry, tied to the InvitedFriendAdapter passed in.
 */
package com.quavivex.android.ecp.ui;

public final class ContactHolder
{
    private InvitedFriendAdapter source;
    String                       value;
    String                       label;

    public ContactHolder( InvitedFriendAdapter parent )
    {
        this.source = parent;
    }
}
