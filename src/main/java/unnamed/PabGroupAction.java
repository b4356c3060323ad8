/*
 * Relays the finish state of a PAB contact sync to the MainFrontActivity handler. handleEvent
 * takes the PabContactSyncResult under code 65539 and posts message 169 with arg1 set to 1 and the
 * "finish" flag. onData ignores its input, and every other code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

import logic.extenal.android.bean.PabGroupInfo;

public final class PabGroupAction extends ListenerTask {
    private PabGet pabSettings;
    private Bundle params;

    private PabGroupAction(MainFrontActivity context) {
        super(context);
    }

    private void setSettings(PabGet settings, Bundle bundle) {
        this.pabSettings = settings;
        this.params = bundle;
    }

    private static void mergeLists(ArrayList dest, ArrayList src) {

    }

    private static void addGroup(ArrayList items, PabGroupInfo group) {
        ArrayList list = new ArrayList(1);
        list.add(group);
    }

    private static void createLists() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
    }

    @Override
    public final void onData(Object data) {

    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case 65539:
                PabContactSyncResult event = (PabContactSyncResult) message;
                Message msg = new Message();
                msg.what = 169;
                msg.arg1 = 1;
                Bundle bundle = new Bundle();
                // Bundle.getBoolean returns false when "finish" is absent, so a missing flag reads
                // as not finished.
                bundle.putBoolean("finish", event.bundle.getBoolean("finish"));
                msg.setData(bundle);
                ((MainFrontActivity) kernel).getHandler().sendMessage(msg);
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public final void registerHandlers() {

    }

    @Override
    public final boolean handleFailure(AsyncTaskState message, TaskExecutor executor) {
        return false;
    }
}
