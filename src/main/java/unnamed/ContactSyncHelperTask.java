package unnamed;

import com.quavivex.android.ecp.ContactSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class ContactSyncHelperTask extends Task {
    public static final int TYPE_NEG = -131092;
    final ContactSyncHelper outer;
    String account;
    int cmd;

    public ContactSyncHelperTask(ContactSyncHelper action, String account, int cmd) {
        super(0);
        this.outer = action;
        this.account = account;
        this.cmd = cmd;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        ContactSelectResponse response = new ContactSelectResponse(this.outer);
        response.cmd = this.cmd;
        response.contacts = new ArrayList();
        Iterator iterator = this.outer.contactDao.getGroups(this.account).iterator();
        while (iterator.hasNext()) {
            ContactItem item = (ContactItem) iterator.next();
            if (!"-7".equals(item.name) && !"-3".equals(item.name) && !"0".equals(item.name) && !"-2".equals(item.name) && !"-8".equals(item.name) && ((ContactSelectActivity) this.outer.kernel).searchPy.search(item.lastTime, new HashMap(), 5) != null) {
                response.contacts.add(item);
            }
        }
        submit(response, Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
