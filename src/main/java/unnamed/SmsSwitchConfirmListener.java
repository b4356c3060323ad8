/*
 * Handles the confirm button of that dialog by keeping the local SMS reminder off and saving.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 确认关闭短信提醒监听
 */
final class SmsSwitchConfirmListener implements DialogInterface.OnClickListener {
    
    private final NotificationSettingPage notificationPage;
    
    SmsSwitchConfirmListener(NotificationSettingPage notificationPage) {
        this.notificationPage = notificationPage;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets OFF again, then saves through requestSave, which shows a toast instead when no one
        // is logged in.
        NotificationSettingPage.settings.receiverLocalMsg = ChatMode.OFF;
        NotificationSettingPage.requestSave(notificationPage, NotificationSettingPage.settings);
        dialog.dismiss();
    }
}
