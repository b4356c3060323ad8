/*
 * Receives contact batches as they load, announces each non-null batch and then appends its
 * contacts to the shared ContactListView.contacts list. The work is done while holding that list's
 * lock, and any exception is swallowed, which can leave a batch partly appended.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.base.contact.ContactBatchListener;
import com.quavivex.android.base.contact.model.Contact;

import java.util.List;

final class ContactsLoadedCallback implements ContactBatchListener {

    @Override
    public final void onBatchLoaded(List batch) {
        synchronized (ContactListView.contacts) {
            if (batch != null) {
                try {
                    ContactListView.notifyContactsAdded(batch);
                    for (Contact contact : (List<Contact>) batch) {
                        ContactListView.contacts.add(contact);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
