/*
 * Prepares the auto-update state and then notifies through a callback. execute reads the stored
 * counter and version from ConfigDao and resets the counter when the stored version differs from
 * the bundle's update_version. It then saves the bundle's update info and submits an
 * AutoUpdateCallback with WAKE_UP priority.
 */
package unnamed;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

public final class AutoUpdateTask extends Task {
    /** 常量定义 */
    public static final int TASK_ID = -65583;
    private Bundle bundle;
    private ConfigDao settingDao;

    public AutoUpdateTask(Context context, Bundle source) {
        super(0);
        this.bundle = source;
        this.settingDao = new ConfigDao(context);
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return AutoUpdateTask.TASK_ID;
    }

    /** 执行任务 */
    @Override
    public final void execute() throws OperationApplicationException,
            RemoteException {
        AutoUpdateCallback callback = new AutoUpdateCallback(this);
        callback.bundle = bundle;

        String propNum = settingDao
                .getConfigValue(PreferenceKey.auto_update_propnum);
        // Only values that pass both isNotEmpty and isNumeric reach parseInt; for example "3"
        // gives 3, while an empty or non-numeric value gives 0.
        if (StringUtils.isNotEmpty(propNum) && StringUtils.isNumeric(propNum)) {
            callback.propNum = Integer.parseInt(propNum);
        } else {
            callback.propNum = 0;
        }
        callback.version = settingDao
                .getConfigValue(PreferenceKey.auto_update_version);

        // A null stored version is compared as empty, so a present update_version never matches
        // it. On a mismatch the stored setting becomes "0", while callback.version keeps the value
        // read above.
        if (!StringUtils.nullToEmpty(callback.version).equals(
                bundle.getString("update_version"))) {
            callback.propNum = 0;
            settingDao.setConfigValue(PreferenceKey.auto_update_version, "0");
        }
        AppLog.logFatal("++++Task++++" + bundle.getString("update_version"));
        settingDao.saveUpdateInfo(bundle);
        submit(callback, Priority.WAKE_UP);
    }

}
