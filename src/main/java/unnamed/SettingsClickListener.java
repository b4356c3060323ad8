/*
 * Handles clicks on the notification settings page. Each toggle row flips its checkbox, writes ON
 * or OFF into the matching settings field and saves through NotifySettingsView.commitSettings. The
 * back button calls onBackPressed. The SMS push row instead checks the network, opens a progress
 * dialog and dispatches message 260, leaving its checkbox for restoreState to flip once the result
 * arrives.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

final class SettingsClickListener implements View.OnClickListener {
	final NotifySettingsView owner;

	SettingsClickListener(NotifySettingsView notifySettingsView) {
		this.owner = notifySettingsView;
	}

	public final void onClick(View view) {
		// The first click creates the settings object with the account from the login bundle,
		// which must be present at that point.
		if (owner.settings == null) {
			owner.settings = new ChatMode();
			owner.settings.userId = LoginState.getLoginBundle().getString(
					"account");
		}
		switch (view.getId()) {
			// The back button also passes through the settings check above before leaving.
			case R.id.contact_info_back: {
				((MainFrontActivity) owner.activity).onBackPressed();
				break;
			}
			case R.id.surfing_sound: {
				owner.soundCheck.setChecked(owner.soundCheck.isChecked() ? false : true);
				owner.settings.flagSound = ((owner.soundCheck.isChecked()) ? ChatMode.ON
						: ChatMode.OFF);
				NotifySettingsView.commitSettings(owner, owner.settings);
				break;
			}
			case R.id.surfing_vibrate: {
				owner.vibrateCheck.setChecked(owner.vibrateCheck.isChecked() ? false : true);
				owner.settings.flagVibrate = ((owner.vibrateCheck.isChecked()) ? ChatMode.ON
						: ChatMode.OFF);
				NotifySettingsView.commitSettings(owner, owner.settings);
				break;
			}
			// Preview changes its label as well, so it branches instead of using the one-line
			// toggle the other rows use.
			case R.id.desk_msg_pop_set_view: {
				if (owner.previewCheck.isChecked()) {
					owner.previewText.setText(R.string.settings_closed_preivew);
					owner.previewCheck.setChecked(false);
				} else {
					owner.previewText.setText(R.string.settings_opened_preivew);
					owner.previewCheck.setChecked(true);
				}
				owner.settings.preview = (owner.previewCheck.isChecked() ? ChatMode.ON : ChatMode.OFF);
				NotifySettingsView.commitSettings(owner, owner.settings);
				break;
			}
			case R.id.smart_remind_view: {
				owner.dndCheck.setChecked(owner.dndCheck.isChecked() ? false : true);
				owner.settings.dnd = (owner.dndCheck.isChecked()) ? ChatMode.ON : ChatMode.OFF;
				NotifySettingsView.commitSettings(owner, owner.settings);
				break;
			}
			// This row id controls ringCheck and settings.ring.
			case R.id.surfing_sms_seeting: {
				owner.ringCheck.setChecked(owner.ringCheck.isChecked() ? false : true);
				owner.settings.ring = (owner.ringCheck.isChecked()) ? ChatMode.ON : ChatMode.OFF;
				NotifySettingsView.commitSettings(owner, owner.settings);
				break;
			}
			// This row id controls ledCheck and settings.led.
			case R.id.receiver_im_msg_set_view: {
				owner.ledCheck.setChecked(owner.ledCheck.isChecked() ? false : true);
				owner.settings.led = (owner.ledCheck.isChecked()) ? ChatMode.ON : ChatMode.OFF;
				NotifySettingsView.commitSettings(owner, owner.settings);
				break;
			}
			case R.id.receiver_offer_msg_set_view: {
				// Without a network, the hint alert is requested and no request is sent.
				if (!NetworkUtil.isNetworkAvailable(owner.context)) {
					NotifySettingsView.showAlertFor(owner, owner.hintText);
					return;
				}
				owner.progressDialog = CommonUtils.showProgressDialog(((MainFrontActivity) owner.activity)
										.getString(
												R.string.doing_settings_function,
												((MainFrontActivity) owner.activity).getResources()
														.getString(R.string.app_push_genre_title)), owner.activity);
				// The value sent depends on the current box: checked sends "0", unchecked sends
				// "1". On an ok result, restoreState then flips the box to match.
				if (owner.smsPushCheck.isChecked()) {
					Bundle bundle=new Bundle();
					bundle.putString("sms_push", "0");
					((MainFrontActivity) owner.activity).dispatchMessage(260, bundle);
				} else {
					Bundle bundle=new Bundle();
					bundle.putString("sms_push", "1");
					((MainFrontActivity) owner.activity).dispatchMessage(260, bundle);
				}
				break;
			}
		}
	}
}
