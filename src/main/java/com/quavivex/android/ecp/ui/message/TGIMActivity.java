package com.quavivex.android.ecp.ui.message;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.ui.MultiSessionInviteActivity;

/**
 * Chat window of a temporary group (tgpim): a group chat whose right button opens the session's
 * member and invite screen. Leaving it through the confirm dialog ends the screen.
 */
public class TGIMActivity extends GroupBaseIMActivity {

	@Override
	protected final ChannelType getChannelType() {
		return ChannelType.tgpim;
	}

	@Override
	protected final void onServiceBound2(ComponentName name, IBinder service) {
		super.onServiceBound2(name, service);
		avatarBadge.setImageResource(R.drawable.ic_roster_group_bg);
		ImageButton rightButton1 = (ImageButton) findViewById(R.id.right_btn1);
		rightButton1.setVisibility(View.VISIBLE);
		rightButton1.setImageResource(R.drawable.btn_group_member);
		rightButton1.setOnClickListener(new TGIMButtonClickListener(this));
	}

	/** The members button: the session's members, where more people are invited. */
	final void onSendClicked() {
		Intent intent = new Intent(this, MultiSessionInviteActivity.class);
		intent.putExtra("session_id", getIntent().getStringExtra("receiver_id"));
		intent.putExtra("session_name", getIntent().getStringExtra("receiver_name"));
		startActivity(intent);
	}

	/** Shows the session's name, its bulletin, as the screen's title. */
	final void updateBulletin() {
		((Button) findViewById(R.id.from)).setText(contactInfo.name);
	}

	/** The confirm dialog was accepted: the screen is left. */
	final void onDialogConfirmed() {
		finish();
	}
}
