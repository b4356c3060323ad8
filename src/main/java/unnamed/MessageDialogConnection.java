/*
 * Connects the message dialog to the background service. Once the service connects, it sends
 * request 30 and records the logged-in account as the dialog's sender. If that sender is
 * non-empty, it sends status 0 as request 142, loads the dialog settings and asks the data manager
 * for the conversation; if it is empty, the activity finishes. Update 25 is only logged, and other
 * updates and disconnection do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quavivex.android.ecp.KernelService;
import com.quavivex.android.ecp.MessageDialogActivity;

public final class MessageDialogConnection extends BaseServiceHandler {
    final MessageDialogActivity activity;

    /**
     * 对话框的后台连接接口
     *
     * @param baseActivity     应用上下文
     * @param serviceHost      后台服务Service
     */
    public MessageDialogConnection(MessageDialogActivity messageDialogActivity, Context baseActivity, ServiceHost serviceHost, Handler uiHandler) {
        super(baseActivity, serviceHost, uiHandler);
        this.activity = messageDialogActivity;
    }

    @Override
    protected final void onRemoteDisconnected() {
    }

    @Override
    protected final void onReceiveUpdate(int msgID, Bundle data) {
        switch (msgID) {
            case 25:
                AppLog.logError("MessageDialogActivity onReceiveUpdate");
                break;
        }
    }

    @Override
    protected final void onRemoteConnected() {
        sendRequest(30, null);

        /**
         *  界面初始化，初始化建立连接，对其进行判断：
         * 	userId为空，需退出对话框
         * 	userId不为空，查询通讯录数据
         */
        AppLog.logError("onRemoteConnected...");

        // 设置当前用户，消息对话框的中进行获取

        MessageDialogActivity.setSender(activity, LoginState.getLoginBundle().getString("account"));
        if (StringUtils.isNotEmpty(MessageDialogActivity.getSender(activity))) {
            Bundle b = new Bundle();
            b.putInt("status", 0);
            // The static KernelService.activityStatus is set to the same 0 that is sent to the
            // service under "status".
            KernelService.activityStatus = 0;
            sendRequest(142, b);


            // 获取对话框设置变更
            MessageDialogSettingAction mSettingAction = new MessageDialogSettingAction(activity);
            // Code 92 and the account are handed to the settings action before onData runs it with
            // null.
            mSettingAction.setMessageText(92,
                    LoginState.getLoginBundle().getString("account"));
            mSettingAction.onData(null);

            // 查询联系人
            Bundle dataR = new Bundle();
            dataR.putString("account", MessageDialogActivity.getSender(activity));
            dataR.putString("ecp_account", MessageDialogActivity.getIntentSenderId(activity));
            // The query bundle combines the sender, the intent's sender id and the highest message
            // id with cmd_int 25.
            dataR.putInt("message_id", MessageDialogActivity.getMaxMsgId(activity));
            dataR.putInt("cmd_int", 25);
            MessageDialogActivity.getDataManager(activity).onData(dataR);

        } else {
            activity.finish();
        }

        AppLog.logError("userId=" + MessageDialogActivity.getSender(activity));
        AppLog.logError("弹出对话框!!!!" + "On Connect!");
    }
}
