/*
 * Sends web SMS pushes and reports their outcome. handleData unpacks a message Bundle, keeps it in
 * LoginState.messageCache keyed by its message id, and submits a push request. handleEvent, for
 * code 66, takes the cached bundle back by the reply's requestId, marks the history row sent or
 * failed, and returns it with "ok" and "code" as result 50. buildHistoryBundle rebuilds such a
 * Bundle from a stored Message_History.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public final class WebSmsPushHandler extends ServiceListener {
    /**
     * Field initializers run after the superclass constructor returns, so this reads this.service
     * as that constructor left it.
     */
    final MessageHistoryDao2 historyDao = new MessageHistoryDao2(this.service);
    public final MessageHistoryDao3 statusDao;

    public WebSmsPushHandler(KernelService kernelService) {
        super(kernelService);
        this.statusDao = new MessageHistoryDao3(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(66, this);
    }

    @Override
    public final void handleData(Object obj) {
        if (LoginState.hasUpdate) {
            if (obj != null && (obj instanceof Bundle)) {
                Bundle bundle = (Bundle) obj;
                // A missing "message_id" reads as 0, since Bundle.getInt defaults to 0.
                int i = bundle.getInt("message_id");
                String string = bundle.getString("ecpnumber");
                String string2 = bundle.getString("nickName");
                String string3 = bundle.getString("account");
                String string4 = bundle.getString("send_time");
                ArrayList<String> stringArrayList = bundle.getStringArrayList("ecpNumber_array");
                ArrayList<String> stringArrayList2 = bundle.getStringArrayList("nickname_array");
                ArrayList<String> stringArrayList3 = bundle.getStringArrayList("account_array");
                String string5 = bundle.getString("file_url");
                String string6 = bundle.getString("file_id");
                String string7 = bundle.getString("file_desc");
                String string8 = bundle.getString("file_type");
                long j = bundle.getLong("file_size");
                boolean z = bundle.getBoolean("send_ecp");
                boolean z2 = bundle.getBoolean("opr");
                // Deduplicates by message id: a message already waiting in the cache is not sent
                // again. The exception is id -1, which is always sent and overwrites its cached
                // entry.
                if (LoginState.messageCache.get(String.valueOf(i)) == null || i == -1) {
                    LoginState.messageCache.put(String.valueOf(i), bundle);
                    ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new EcpWebSmsPushRequest(i, string, string2, string3, string4, stringArrayList, stringArrayList2, stringArrayList3, string5, string6, string7, string8, j, z, "", z2));
                    return;
                }
                return;
            }
            return;
        }
        // Without hasUpdate, the caller is told at once through notifyApNotConnected with result
        // 50.
        notifyApNotConnected(50, null);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        switch (event.getRetryCount()) {
            case 66:
                EcpWebSmsPushRequest ecpWebSmsPushRequest = (EcpWebSmsPushRequest) event;
                Bundle bundle = new Bundle();
                // requestId carries the message id as text, and only a non-empty numeric one is
                // used. For example, "42" removes cache entry "42" and updates history row 42.
                // Otherwise the reply is a fresh Bundle holding just "ok" and "code".
                if (StringUtils.isNotEmpty(ecpWebSmsPushRequest.requestId) && StringUtils.isNumeric(ecpWebSmsPushRequest.requestId)) {
                    Bundle cachedBundle = (Bundle) LoginState.messageCache.remove(ecpWebSmsPushRequest.requestId);
                    // Removing the entry frees the id, so the same message can pass the check in
                    // handleData and be sent again.
                    if (cachedBundle != null) {
                        bundle = cachedBundle;
                    }
                    if (ecpWebSmsPushRequest.success) {
                        this.historyDao.updateStatusById(Integer.parseInt(ecpWebSmsPushRequest.requestId), MessageState.sent.getValue());
                    } else {
                        this.historyDao.updateStatusById(Integer.parseInt(ecpWebSmsPushRequest.requestId), MessageState.fail.getValue());
                    }
                }
                bundle.putBoolean("ok", ecpWebSmsPushRequest.success);
                bundle.putString("code", ecpWebSmsPushRequest.errorCode);
                ((KernelService) this.service).sendResult(50, bundle);
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps a history row onto the keys handleData reads. account_array holds durationText,
     * ecpNumber_array holds title (or durationText when title is empty), and nickname_array holds
     * sender. account, nickName and ecpnumber come from the given bundle. A file payload fills the
     * file fields; without one, file_url is the row's location and the type is "message/sms" with
     * size 0. send_ecp is false either way.
     */
    public static Bundle buildHistoryBundle(int i, Bundle bundle, Message_History message_History) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(message_History.durationText);
        ArrayList<String> arrayList2 = new ArrayList<>();
        String str = message_History.title;
        if (StringUtils.isEmpty(str)) {
            str = message_History.durationText;
        }
        arrayList2.add(str);
        ArrayList<String> arrayList3 = new ArrayList<>();
        arrayList3.add(message_History.sender);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("message_id", i);
        bundle2.putString("account", bundle.getString("account"));
        bundle2.putString("nickName", bundle.getString("nickName"));
        bundle2.putString("ecpnumber", bundle.getString("ecpnumber"));
        bundle2.putString("send_time", "");
        bundle2.putStringArrayList("account_array", arrayList);
        bundle2.putStringArrayList("ecpNumber_array", arrayList2);
        bundle2.putStringArrayList("nickname_array", arrayList3);
        FileMessageInfo fileMessageInfo = message_History.payload;
        if (fileMessageInfo != null) {
            bundle2.putString("file_url", fileMessageInfo.fileUrl);
            bundle2.putString("file_id", fileMessageInfo.msgRecvId);
            bundle2.putString("file_desc", fileMessageInfo.fileDesc);
            bundle2.putString("file_type", fileMessageInfo.mimeType);
            bundle2.putLong("file_size", fileMessageInfo.fileSize);
            bundle2.putBoolean("send_ecp", false);
        } else {
            bundle2.putString("file_url", message_History.location);
            bundle2.putString("file_id", "");
            bundle2.putString("file_desc", "");
            bundle2.putString("file_type", "message/sms");
            bundle2.putLong("file_size", 0L);
            bundle2.putBoolean("send_ecp", false);
        }
        return bundle2;
    }

    /**
     * Loads the history row by the bundle's message_id and builds from it, with the login bundle
     * as sender; returns null when no login bundle exists.
     */
    private Bundle buildSendBundle(Bundle bundle) {
        int i = bundle.getInt("message_id");
        Message_History historyById = this.statusDao.getHistoryById(i);
        return LoginState.getLoginBundle() != null ? buildHistoryBundle(i, LoginState.getLoginBundle(), historyById) : null;
    }
}
