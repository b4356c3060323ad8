/*
 * Handles the cancel button of the dialog shown when the local SMS reminder is switched off,
 * undoing that change.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消短信开关监听
 */
final class SmsSwitchCancelListener implements DialogInterface.OnClickListener {
    
    private final NotificationSettingPage notificationPage;
    
    SmsSwitchCancelListener(NotificationSettingPage notificationPage) {
        this.notificationPage = notificationPage;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restores ON in the shared settings and turns switch 4 back on; nothing is saved.
        NotificationSettingPage.settings.receiverLocalMsg = ChatMode.ON;
        notificationPage.switchItems[4].setChooseStatusChooseStatus(true);
        dialog.cancel();
        dialog.dismiss();
    }
}
