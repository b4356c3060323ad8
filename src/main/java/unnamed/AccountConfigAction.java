/*
 * Fetches an account's server-side settings and saves them in the local system-settings table.
 * handleData parks the caller's Bundle in LoginState.pendingRequests under key 200 and submits a
 * ConfigRequest. When code 68 arrives, handleEvent reads that same Bundle back to learn the
 * account, writes the reply to the table and forwards the Bundle to the UI with sendResult. The
 * Bundle sits in one shared slot, so a second request made before the first reply replaces it, and
 * the reply is then matched to the newer account.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AccountConfigAction extends ServiceListener {

    /**
     * 本地保存服务器端账号管理设置的类
     */
    private SystemSettingsDao configStore;

    private DialPrefs accountSession;

    public AccountConfigAction(KernelService service_) {
        super(service_);
        configStore = new SystemSettingsDao(service_);
    }

    /**
     * 用于构造一个账号设置的Bundle,需要传入一个帐号就可以
     */
    public static Bundle createConfigBundle(String account) {
        // Builds the input handleData expects: the account under "account" and five setting names
        // under "configtype". handleData turns that list into the ConfigRequest's type list.
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.add("push");
        typeList.add("sms_push");
        typeList.add("search_allow");
        typeList.add("nominate");
        typeList.add("token");
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putStringArrayList("configtype", typeList);
        return args;
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(68, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    @Override
    public void handleData(Object uiData_) {
        // 有网络才去做
        if (LoginState.hasUpdate) {
            // Input that is not a Bundle is dropped; nothing is stored, sent or answered.
            if (uiData_ instanceof Bundle) {
                // put the request into pending state waiting for binder
                // reply
                Bundle careData = (Bundle) uiData_;
                String account = careData.getString("account");
                ArrayList<String> typeList = careData.getStringArrayList("configtype");
                // The Bundle is stored before submitting so that handleEvent can recover the
                // account when the reply arrives. The trailing 1000L on the submit call delays the
                // request by 1000 ms, the same millisecond unit ImageDownloadAction fills from
                // TimeUnit.SECONDS.toMillis.
                LoginState.pendingRequests.put(200, careData);

                // actual send the request
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                        ((KernelService) service).serviceHandler, new ConfigRequest(typeList), 1000L);
            }
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 68:
                ConfigRequest cfgRequest = (ConfigRequest) task;
                // The account comes from the stored request Bundle, not from the reply itself.
                Bundle careData = (Bundle) LoginState.pendingRequests.get(200);
                // 拿到处理对应account 的DialPrefs
                String account = careData.getString("account");
                // On failure the settings are requested again through the service's
                // accountConfigAction with a fresh createConfigBundle. Either way, the original
                // Bundle is sent to the UI with code 200, and no success flag is added to it.
                if (cfgRequest.success) {
                    accountSession = DialPrefs.getInstance(service, account);
                    HashMap<String, String> map = cfgRequest.getEntries();
                    // 取不同属性的数据
                    String push = map.get("push");
                    String smsPush = map.get("sms_push");
                    String search_allow = map.get("search_allow");
                    String nominate = map.get("nominate");
                    String suanfa = map.get("token");
                    // 保存到本地数据库
                    ChatMode info = new ChatMode();
                    // Only sms_push, nominate and search_allow go into the row; push and token are
                    // read above but only show up in the log loop below.
                    info.userId = account;
                    info.smspushAllow = smsPush;
                    info.nominate = nominate;
                    info.searchAllow = search_allow;
                    // An existing row for the account is updated and a missing one is inserted, so
                    // repeated fetches update rather than insert again.
                    if (configStore.getSystemSettings(account) != null) {
                        boolean saveOrNot = configStore.updateSystemSettings(info);
                        AppLog.logError("读取服务器设置后本地数据书写入成功否？" + saveOrNot);
                        AppLog.logError("setInfo" + info);

                    } else {
                        boolean saveOrNot = configStore.insertSystemSettings(info);
                        AppLog.logError("setInfo" + info);
                        AppLog.logError("读取服务器设置后本地数据书第一次写入成功否？" + saveOrNot);
                    }
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        AppLog.logError("服务器设置：" + entry.getKey() + " 为     " + entry.getValue());
                    }
                } else {
                    // request the settings again
                    ((KernelService) service).accountConfigAction.handleData(createConfigBundle(account));
                }
                // send the result to UI
                ((KernelService) service).sendResult(200, careData);
                break;
            default:
                result = false;
        }
        return result;
    }

}
