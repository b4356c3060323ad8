/*
 * Deletes the stored groups of one organization for an account. The EabType in args picks the
 * source: the company source for "01" and the share source for "30". Any other or missing type
 * deletes nothing. A SyncOrganizationResult with the args is submitted in every case.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class SyncOrganizationTask extends Task {
    public static final int TASK_CODE = -65600;
    private GroupDao helper;
    private Bundle args;

    public SyncOrganizationTask(KernelService service, Bundle args) {
        super(-65600);
        this.args = args;
        this.helper = new GroupDao(service);
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void execute() {
        String account = this.args.getString("account");
        String orgId = this.args.getString("orgID");
        String EabType = this.args.getString("EabType");
        // deleteGroups takes a list, so the single org id is wrapped in one and the list is
        // cleared after the call.
        ArrayList categorys = new ArrayList();
        categorys.add(orgId);

        // 删除企业通讯录分组信息
        if (StringUtils.nullToEmpty(EabType).equals("01")) {
            this.helper.deleteGroups(account, ContactSource.COMPANY, categorys);
            // 删除共享通讯录分组信息
        } else if (StringUtils.nullToEmpty(EabType).equals("30")) {
            this.helper.deleteGroups(account, ContactSource.SHARE, categorys);
        }
        categorys.clear();

        submit(new SyncOrganizationResult(this, this.args), Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
