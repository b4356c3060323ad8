/*
 * Deletes stored SMS records by id in the background, then submits a DeleteItemsResult pointing
 * back to this task with wake-up priority. The id list is emptied at the end of execute, and
 * refreshContent drops it altogether.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class DeleteItemsTask extends Task {
    public static final int TASK_CODE = -65574;
    private KernelService service;
    private ArrayList<Integer> ids;
    private SmsStore helper;

    public DeleteItemsTask(KernelService service, ArrayList<Integer> ids) {
        super(0);
        this.service = service;
        this.helper = new SmsStore(this.service);
        this.ids = ids;
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void refreshContent() {
        // After refreshContent the list is null, so a later execute deletes nothing but still
        // submits a result.
        if (this.ids != null) {
            this.ids.clear();
            this.ids = null;
        }
        super.refreshContent();
    }

    @Override
    public void execute() {
        if (this.ids != null) {
            for (Integer id : this.ids) {
                this.helper.deleteById(id.intValue());
            }
            // The list given to the constructor is cleared in place, so the caller's own list is
            // left empty too.
            this.ids.clear();
        }
        submit(new DeleteItemsResult(this), Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
