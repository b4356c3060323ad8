/*
 * Reads the last saved call-log id from the config store and submits it as a LastCallLogResult at
 * wake-up priority.
 */
package unnamed;

import android.content.Context;

import com.quavivex.android.ecp.KernelService;

/**
 * 获取通话记录同步开始点id
 *
 */
public final class LastCallLogTask extends Task {

    public static final int TASK_ID = -65602;

    private Context context;
    private ConfigDao settingsStore;

    public LastCallLogTask(KernelService mgr) {
        super(0);

        context = mgr;
        settingsStore = new ConfigDao(context);
    }

    @Override
    public final void execute() {


        LastCallLogResult result = new LastCallLogResult(this);

        // 查配置库中最后一次预加载的通话记录ID
        String callLogId = settingsStore
                .getConfigValue(PreferenceKey.last_calllogId);
        if (StringUtils.isNotEmpty(callLogId)) {
            // CallStatsTask writes this value from its group timestamp. Text that is not a valid
            // int makes parseInt throw NumberFormatException, so nothing is submitted.
            result.callLogId = Integer.parseInt(callLogId);
        } else {
            // 未保存过时为-1
            result.callLogId = -1;
        }

        Priority p = Priority.WAKE_UP;

        submit(result, p);
    }

    @Override
    public final int getRetryCount() {
        return TASK_ID;
    }

}
