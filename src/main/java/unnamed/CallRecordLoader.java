/*
 * Gives every contact id its own ContactListResponse, filled from one shared profile when there is
 * one. After building the result, it sets the profile's summary as the display name on every
 * loaded command and submits at wake-up priority.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;

final public class CallRecordLoader extends ContactBatchLoader {

    ContactListResponse profile;

    public CallRecordLoader(Context mgr, int[] cIds, ContactListResponse local_CID) {
        super(mgr, cIds);
        profile = local_CID;
    }

    @Override
    public final void refreshContent() {
        // The profile is cleared before its reference is dropped, and both happen before the base
        // class cleans up.
        profile.clear();
        profile = null;
        super.refreshContent();
    }

    @Override
    protected final void loadProfiles() {
        for (int i = 0; i < contactIds.length; ++i) {
            ContactListResponse local_CID = new ContactListResponse(
                    contactIds[i]);

            if (profile != null) {
                // copyTo fills each new per-id response from the shared profile; with no profile,
                // each entry stays as constructed.
                profile.copyTo(local_CID);
            }
            profiles.put(contactIds[i], local_CID);
        }
    }

    @Override
    public final void execute() {
        // When there are no ids, nothing is submitted.
        if (contactIds != null) {
            ContactLoadResult result = buildResult();
            if (profile != null) {
                for (BaseCommand cmd : (Collection<BaseCommand>) result.items) {
                    cmd.setDisplayName(profile.summary);
                }
            }
            submit(result, Priority.WAKE_UP);
        }
    }

}
