package unnamed;

import java.util.ArrayList;

final class ContactSelectResponse extends TaskResult {
    public static final int TYPE = 131092;
    ArrayList contacts;
    int cmd;
    final ContactSyncHelper outer;

    ContactSelectResponse(ContactSyncHelper action) {
        this.outer = action;
    }

    @Override
    public int getRetryCount() {
        return TYPE;
    }

    @Override
    public void refreshContent() {
        this.contacts = null;
        super.refreshContent();
    }
}
