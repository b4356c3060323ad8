/*
 * Fetches the app list for the account in the bundle and stores each entry through AppTable.
 * execute calls AppInfoFetcher with the Android system type and a fixed client version string. It
 * copies every returned AppInfo onto a MessageRecord field by field and inserts that record, and a
 * null result stores nothing. Unlike most tasks here it submits no callback, and onResume marks
 * the task wakeable before the superclass resume.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import obdenix.hessian.bean.AppInfo;
import obdenix.hessian.bean.enums.SystemType_enum;

public final class AppUpdateCheckTask extends Task {
    /** 常量定义 */
    public static final int TASK_ID = -65564;
    private Bundle bundle;
    private AppTable appItemDao;
    private AppInfoFetcher appInfoClient;

    public AppUpdateCheckTask(KernelService service, Bundle source) {
        super(0);
        this.bundle = source;
        this.appInfoClient = new AppInfoFetcher();
        this.appItemDao = new AppTable(service);
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return AppUpdateCheckTask.TASK_ID;
    }

    /** 执行任务 */
    @Override
    public final void execute() {
        // The source bundle must carry an "account" string, because it is the key for the remote
        // fetch.
        String account = bundle.getString("account");
        AppInfo[] result = appInfoClient.fetchAppInfo(account, SystemType_enum.Android.getValue(),
                "2.0.35.0");
        if (result != null) {
            MessageRecord[] appItems = new MessageRecord[result == null ? 0 : result.length];
            if (result != null) {
                int index = 0;
                for (AppInfo item : result) {
                    // MessageRecord is used as a generic container, so readers of AppTable must
                    // use the same mapping. For example, the app size goes into timestamp, the
                    // update flag into fileName and the version into path.
                    MessageRecord appItem = new MessageRecord();
                    appItem.id = item.getAppID();
                    appItem.title = item.getAppUrl();
                    appItem.sender = item.getAppName();
                    appItem.timestamp = item.getAppSize();// 大小
                    appItem.type = item.getAppIcon();
                    appItem.status = item.getStatus();
                    appItem.fileName = item.getIsupdate();
                    appItem.content = item.getAppType();
                    appItem.extra = item.getHttpUrl();
                    appItem.mimeType = item.getUpdateInfo();
                    appItem.thumbnail = item.getAppInfo();
                    appItem.url = item.getAppImg();
                    appItem.path = item.getVersion();
                    appItems[index++] = appItem;
                    appItemDao.insertApp(appItem);
                }
            }
        }
    }

    /** 回调设置 */
    @Override
    public final void onResume() {
        wakeable = true;
        super.onResume();
    }
}
