/*
 * Binds a sent GIF message row. After inflation the child views are looked up once. bindHistory
 * then turns the message's state string into exactly one visible status indicator: sending with a
 * resend button, sent or unsent with a time or success text, fail, received, or read. It then
 * loads the GIF drawable that ShareUtils.lookupCode picks from the message location.
 * onFinishInflate must run before bindHistory, because every view field stays null until then.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import logic.extenal.android.bean.Message_History;

import unnamed.AccountType;
import unnamed.MessageSource;
import unnamed.MessageState;
import unnamed.ShareUtils;

public class GifSendLayout extends LinearLayout {
	private Context context;
	private ImageView avatar;
	private View sendingView;
	private View resendButton;
	private View timeView;
	private TextView statusText;
	private View failView;
	private View receivedView;
	private ImageView readView;
	/**
	 * Public, so other code can reach the GIF view directly; it is the same instance added to
	 * ShareUtils.pendingShares in onFinishInflate.
	 */
	public GifView gifView;

	public GifSendLayout(Context context) {
		this(context, null);
	}

	public GifSendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Shows the time label only for the first 3000 ms after startTime, measured against the device
	 * clock at bind time. A message stamped 1200 ms ago shows its time, and one stamped 5000 ms
	 * ago hides it. Nothing here re-checks later, so the label only changes on the next bind.
	 */
	private void updateTimeVisibility(long startTime) {
		long timespace = System.currentTimeMillis() - startTime;
		if (timespace < 3000) {
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the same state-to-visibility mapping as the first part of bindHistory, without
	 * loading the GIF; description must be non-null, and an unknown value throws.
	 */
	private void updateStatus(Message_History history) {
		if (history.description.equals(MessageState.resent.getValue())) {
			sendingView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.GONE);
			resendButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.sent.getValue()) || history.description.equals(MessageState.unsent.getValue())) {
			sendingView.setVisibility(View.GONE);
			if (history.fileName.equals(MessageSource.sms.getValue()) && history.payload == null) {// 无附件的短信才显示“发送成功”
				timeView.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				if (history.extraInfo != null && history.extraInfo.equals(AccountType.ecp.getValue())) {// 用金色短信发送
					statusText.setText(R.string.send_msg_success_splendid);
				} else {
					statusText.setText(R.string.send_msg_success);
				}
			} else {
				updateTimeVisibility(history.timestamp);// 其他消息显示时间
				statusText.setVisibility(View.GONE);
			}

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.fail.getValue())) {
			sendingView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.VISIBLE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.received.getValue())) {
			sendingView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.VISIBLE);
			readView.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.readed.getValue())) {
			sendingView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.VISIBLE);
			resendButton.setVisibility(View.GONE);
		} else {
			throw new IllegalThreadStateException("ServiceCapabilityHistory.status is unexperted:" + history.description);
		}
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatar = (ImageView) findViewById(R.id.avatar);
		sendingView = findViewById(R.id.sending);
		resendButton = findViewById(R.id.resend);
		timeView = findViewById(R.id.time);
		statusText = (TextView) findViewById(R.id.status);
		failView = findViewById(R.id.fail);
		receivedView = findViewById(R.id.received);
		readView = (ImageView) findViewById(R.id.read);
		gifView = (GifView) findViewById(R.id.img);
		// Each inflation adds this layout's GIF view to the shared pendingShares collection.
		ShareUtils.pendingShares.add(gifView);
	}

	/**
	 * Status views are set first and the image last, so an unexpected description throws before
	 * any image is loaded. Every branch sets all seven status views explicitly, which matters when
	 * the same layout is bound again for a message in another state.
	 */
	public final void bindHistory(Message_History msg) {
		
		
		if (msg.description.equals(MessageState.resent.getValue())) {
			sendingView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.GONE);
			resendButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (msg.description.equals(MessageState.sent.getValue()) || msg.description.equals(MessageState.unsent.getValue())) {
			sendingView.setVisibility(View.GONE);
			// The success text replaces the time only for a plain SMS, meaning fileName equals the
			// sms source value and there is no payload; fileName must be non-null here.
			if (msg.fileName.equals(MessageSource.sms.getValue()) && msg.payload == null) {// 无附件的短信才显示“发送成功”
				timeView.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				// A null or non-matching extraInfo falls back to the ordinary success text.
				if (msg.extraInfo != null && msg.extraInfo.equals(AccountType.ecp.getValue())) {// 用金色短信发送
					statusText.setText(R.string.send_msg_success_splendid);
				} else {
					statusText.setText(R.string.send_msg_success);
				}
			} else {
				updateTimeVisibility(msg.timestamp);// 其他消息显示时间
				statusText.setVisibility(View.GONE);
			}

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
		} else if (msg.description.equals(MessageState.fail.getValue())) {
			sendingView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.VISIBLE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
		} else if (msg.description.equals(MessageState.received.getValue())) {
			sendingView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.VISIBLE);
			readView.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
		} else if (msg.description.equals(MessageState.readed.getValue())) {
			sendingView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);

			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readView.setVisibility(View.VISIBLE);
			resendButton.setVisibility(View.GONE);
		} else {
			// Any description other than the six known state values aborts the bind with an
			// exception.
			throw new IllegalThreadStateException("ServiceCapabilityHistory.status is unexperted:" + msg.description);
		}
		
		// The message location is turned into a drawable resource id by ShareUtils.lookupCode and
		// shown in the GIF view.
		int resourceId = ShareUtils.lookupCode(msg.location);
	    gifView.setImageResource(resourceId);
	}

}
