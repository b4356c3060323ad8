/*
 * Renders a received audio message in a list: bindMessage turns the payload's mediaLen into mm:ss
 * text and picks the visibility of the content, read-state icon, duration and status views from
 * the payload's numeric status. onFinishInflate resolves every child view by id, so it must run
 * before bindMessage or those fields are still null. Four ImageViews carry frame animations that
 * start and stop together. The static accessors let the AudioReceiveListener held in
 * playbackCallback read the bound audio info, read and set the duration text, reach the duration
 * view and drive the animation from outside.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.quavivex.android.ecp.R;

import logic.extenal.android.bean.Message_History;

import unnamed.AudioReceiveListener;
import unnamed.PlaybackController;
import unnamed.FileMessageInfo;

/**
 * 消息列表播放音频消息的Item
 *
 */
public class AudioReciveView extends LinearLayout {
	private TextView durationView;
	private View statusView;
	private View contentView;
	/**
	 * Each background must be an AnimationDrawable, because the start and stop helpers cast it
	 * without a check and would throw ClassCastException otherwise.
	 */
	private ImageView waveFrame1, waveFrame2,waveFrame3,waveFrame4;
	/** 当前绑定消息的音频信息*/
	private FileMessageInfo audioInfo;
	/** 时间格式*/
	public final DecimalFormat timeFormat = new DecimalFormat("00");
	public ImageView stateIcon;
	/** 持续时长*/
	private String durationText = "";
	private Context context;
	public BaseAudioControl audioControl;
	

	/**
	 * Inflation uses this constructor; child views are not available until onFinishInflate, so no
	 * lookups happen here.
	 */
	public AudioReciveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		audioControl = BaseAudioControl.getInstance(context);
	}

	public AudioReciveView(Context context) {
		this(context, null);
	}

	/**
	 * Requires message.payload to be non-null. Status 4 shows the status view and keeps the icon's
	 * space while hiding it; 5 shows everything; 6 removes the status view from layout with GONE;
	 * any other value matches 4 but also shows the duration. Status 4 leaves the duration view's
	 * visibility as an earlier bind set it.
	 */
	public final void bindMessage(Message_History message) {
		audioInfo = message.payload;
		int status = audioInfo.status;
		// mediaLen / 1000 is cut to whole seconds and shown as minutes and seconds. For example
		// 3500 gives "00:03" and 125000 gives "02:05".
		durationText = timeFormat.format(audioInfo.mediaLen / 1000L / 60L) + ":"
				+ timeFormat.format(audioInfo.mediaLen / 1000L % 60L);
		durationView.setText(durationText);
		if (status == 4) {
			contentView.setVisibility(View.VISIBLE);
			stateIcon.setVisibility(View.INVISIBLE);
			statusView.setVisibility(View.VISIBLE);
		} else if (status == 5) {
			contentView.setVisibility(View.VISIBLE);
			stateIcon.setVisibility(View.VISIBLE);
			durationView.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.VISIBLE);
		} else if (status == 6) {
			contentView.setVisibility(View.VISIBLE);
			stateIcon.setVisibility(View.INVISIBLE);
			durationView.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			stateIcon.setVisibility(View.INVISIBLE);
			durationView.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stateIcon = (ImageView) findViewById(R.id.iv_readstate);
		statusView = findViewById(R.id.state_status);
		contentView = findViewById(R.id.state_content);
		durationView = (TextView) findViewById(R.id.tv_duration);
		waveFrame1 = (ImageView) findViewById(R.id.a01);
		waveFrame2 = (ImageView) findViewById(R.id.a02);
		waveFrame3 = (ImageView) findViewById(R.id.a03);
		waveFrame4 = (ImageView) findViewById(R.id.a04);
	}
	
	/** 播放动画*/
	private void startWaveAnimation(){
		((AnimationDrawable)waveFrame1.getBackground()).start();
		((AnimationDrawable)waveFrame2.getBackground()).start();
		((AnimationDrawable)waveFrame3.getBackground()).start();
		((AnimationDrawable)waveFrame4.getBackground()).start();
	}
	
	/** 停止动画*/
	private void stopWaveAnimation(){
		((AnimationDrawable)waveFrame1.getBackground()).stop();
		((AnimationDrawable)waveFrame2.getBackground()).stop();
		((AnimationDrawable)waveFrame3.getBackground()).stop();
		((AnimationDrawable)waveFrame4.getBackground()).stop();
	}
	
	/** 音频监听*/
	public PlaybackController playbackCallback = new AudioReceiveListener(this);

	/*
	 * Accessors for the view's listeners.
	 */
	public static FileMessageInfo getAudioInfo(AudioReciveView view) {
		// Null until bindMessage has run once.
		return view.audioInfo;
	}

	public static String getDurationText(AudioReciveView view) {
		return view.durationText;
	}

	public static TextView getDurationView(AudioReciveView view) {
		return view.durationView;
	}

	public static void startWaveAnimationFor(AudioReciveView view) {
		view.startWaveAnimation();
	}

	public static void stopWaveAnimationFor(AudioReciveView view) {
		view.stopWaveAnimation();
	}

	/**
	 * Only the stored string changes; the duration TextView keeps its text until a caller sets it
	 * through getDurationView.
	 */
	public static void setDurationText(AudioReciveView view, String text) {
		view.durationText = text;
	}
}
