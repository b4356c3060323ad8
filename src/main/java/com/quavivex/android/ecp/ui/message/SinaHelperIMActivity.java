/*
 * Runs a Weibo helper chat screen. After binding, the intent must carry a user name, access token
 * and token secret; otherwise a toast is shown and the activity finishes. When all three are
 * present, a WeiboClient is built from the token pair. Each send starts a worker object:
 * SinaSmsSender for text, SinaPicCommentSender for images, startSend for other attachments and
 * WeiboSoundSender for prepared attachments. An empty conversation gets one incoming greeting
 * item.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.weibo.WeiboClient;

public class SinaHelperIMActivity extends MultiMediaActivity{
	WeiboClient weiboClient;

	/**
	 * Adds the given text as an incoming message through addMessage and returns that call's
	 * result.
	 */
	private Boolean needsCompression(String unreadCount) {
		return addMessage(unreadCount,
				Direction.I.getCode());
	}

	@Override
	public final void onPreparedMessage(CallRecord msg) {
		saveMessage(msg);
	}

	@Override
	protected final void onPreparedAttachment(CallRecord message, MessageAttachment attachment) {
		WeiboSoundSender t = new WeiboSoundSender(this, attachment, message);
		t.start();
	}

	@Override
	protected final ChannelType getChannelType() {
		return ChannelType.sinahelper;
	}

	@Override
	protected final String saveMessage(CallRecord msg) {
		if (msg.id == null) {
			// The id is set before the sender starts, so the worker and the returned value share
			// the same id.
			msg.id = IdUtils.randomUuidNoHyphens();
		}
		new SinaSmsSender(this, msg).start();
		return msg.id;
	}
	
	@Override
	protected final void startSendWithInfo(CallRecord message, MessageAttachment attachment) {
		new SinaPicCommentSender(this, message, attachment).start();
	}

	@Override
	protected final void onServiceBound2(ComponentName cn, IBinder binder) {
		super.onServiceBound2(cn, binder);

		// check also creates weiboClient as a side effect, so it must run before anything is sent.
		boolean paramExist = check(getIntent().getExtras());
		if (!paramExist) {
			CommonUtil.showToast(this, R.string.weibo_im_para_err);
			finish();
			// Returning right after finish keeps the logo and greeting setup from running on a
			// closing screen.
			return;
		}

		avatarBadge.clearColorFilter();
		avatarBadge.setImageResource(R.drawable.sina_popo_logo);
		stateImage.setImageResource(R.drawable.ic_buddy_statenull);

		// Only an empty history gets the weibo_first_item greeting.
		if (messages.size() == 0)
			needsCompression(getString(R.string.weibo_first_item));
	}

	private boolean check(Bundle extras) {
		// All three extras must be non-empty. On any failure weiboClient is never created and
		// stays null.
		if (extras == null) {
			return false;
		}

		String userName = extras.getString("weibo_user_name");
		if (TextUtils.isEmpty(userName)) {
			return false;
		}
		
		String token = extras.getString("weibo_access_token");
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		
		String tokenSecret = extras.getString("weibo_access_secret");
		if (TextUtils.isEmpty(tokenSecret)) {
			return false;
		}
		
		weiboClient = new WeiboClient();
		weiboClient.setAccessToken(token, tokenSecret);
		
		return true;
	}

	@Override
	public final void onMessageUpdated(CallRecord msg) {
		if (msg.attachment != null) {
			// A mimeType such as "image/jpeg" goes to SinaPicCommentSender; any other type, for
			// example an audio one, goes to startSend. mimeType must be non-null here.
			if (msg.attachment.mimeType.startsWith("image")) {
				startSendWithInfo(msg, msg.attachment);
			} else {
				startSend(msg, msg.attachment);
			}
		} else {
			// With no attachment, the message goes through the text path.
			saveMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
