package unnamed;

import java.util.ArrayList;

final class AllContactsResponse extends TaskResult {
    public static final int TYPE = 131102;
    ArrayList contacts;
    final AllContactsAction outer;

    AllContactsResponse(AllContactsAction action) {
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
