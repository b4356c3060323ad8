package unnamed;

import logic.extenal.android.bean.RosterContactInfo;

public interface RosterDetailCallback {
    void onResult(RosterContactInfo rosterContact);
}
