/*
 * Abstract base row for a conversation list. After inflation it caches its child views by id in
 * public fields, so subclasses and callers can set the time stamp and show or hide the status
 * indicators. Subclasses fill a row in bindMessage and call showAsIncoming or showAsOutgoing,
 * which flip gravity, spacers and bubble background together.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;

import java.text.SimpleDateFormat;

public abstract class MessageListItem extends LinearLayout {

	/**
	 * Static, so every row shares this one formatter.
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public View leftPadding;
	public View rightPadding;
	public View messageContent;
	public TextView timeStampView;
	public View unsentStatusView;
	public View sentStatusView;
	public View smsSentStatusView;
	public View simFailStatusView;
	public View deliveredStatusView;
	public ImageView readStatusView;
	public ViewStub bubbleAreaStub;

	public MessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The child fields stay null until inflation finishes. bubbleAreaStub is looked up inside
	 * messageContent, so the layout must nest the stub there or the field is null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		leftPadding = findViewById(R.id.left_padding);
		rightPadding = findViewById(R.id.right_padding);
		messageContent = findViewById(R.id.message_content);
		timeStampView = (TextView) findViewById(R.id.time_stamp);
		unsentStatusView = findViewById(R.id.msg_status_unsent);
		sentStatusView = findViewById(R.id.msg_status_sent);
		smsSentStatusView = findViewById(R.id.msg_status_sms_sent);
		simFailStatusView = findViewById(R.id.msg_status_sim_fail);
		deliveredStatusView = findViewById(R.id.msg_status_delivered);
		readStatusView = (ImageView) findViewById(R.id.msg_status_readed);
		bubbleAreaStub = (ViewStub) messageContent.findViewById(R.id.bubble_area_inflater);

	}

	/**
	 * Hiding the left spacer and showing the right one keeps an incoming bubble on the left edge.
	 */
	protected final void showAsIncoming() {
		setGravity(Gravity.LEFT);
		leftPadding.setVisibility(View.GONE);
		rightPadding.setVisibility(View.VISIBLE);
		messageContent.setBackgroundResource(R.drawable.sms_message_in_bg);
	}

	/**
	 * The mirror of showAsIncoming, so applying one after the other fully switches a reused row.
	 */
	protected final void showAsOutgoing() {
		setGravity(Gravity.RIGHT);
		leftPadding.setVisibility(View.VISIBLE);
		rightPadding.setVisibility(View.GONE);
		messageContent.setBackgroundResource(R.drawable.sms_message_out_bg);
	}

	/**
	 * Subclasses fill the row from one record here.
	 */
	protected abstract void bindMessage(CallRecord callRecord);

}
