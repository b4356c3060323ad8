/*
 * Opens the system wireless settings screen when the settings button given to the constructor is
 * clicked, then cancels and dismisses the activity's confirm dialog; clicks from any other view
 * are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class WirelessSettingsListener implements View.OnClickListener {
    final MessageDialogActivity activity;
    final Button seetingButton;

    /**
     * 设置按钮监听事件
     */
    public WirelessSettingsListener(MessageDialogActivity messageDialogActivity,
                                    Button openWirelessSettingButton) {
        this.activity = messageDialogActivity;
        this.seetingButton = openWirelessSettingButton;
    }

    @Override
    public final void onClick(View v) {
        if (v == seetingButton) {// 打开无线网络设置
            // ACTION_WIRELESS_SETTINGS is a public Settings action, so whichever activity on the
            // device handles that system action resolves the intent.
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            activity.startActivity(intent);
            MessageDialogActivity.getConfirmDialog(activity).cancel();
            MessageDialogActivity.getConfirmDialog(activity).dismiss();
        }
    }
}
