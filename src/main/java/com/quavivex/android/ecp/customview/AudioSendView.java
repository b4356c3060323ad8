/*
 * Renders an outgoing audio message in a list. bindMessage formats the payload's mediaLen as mm:ss
 * and maps the message's description string, compared against MessageState values, onto the
 * resend, fail and read indicators; updateStatus repeats that mapping without touching the
 * duration or the sending view. onFinishInflate must run before either, since it resolves every
 * child view by id. Four frame animations start and stop together, and static accessors expose the
 * bound audio info, duration text, duration view and animation helpers to the AudioSendListener
 * held in playbackCallback.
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

import unnamed.AudioSendClickListener;
import unnamed.AudioSendListener;
import unnamed.PlaybackController;
import unnamed.FileMessageInfo;
import unnamed.MessageState;

/**
 * 消息列表发送音频消息的Item
 *
 */
public class AudioSendView extends LinearLayout {
	private View sentView;
	private View resendView;
	private View failView;
	private View readView;
	private View sendingView;
	private TextView durationView;
	/** 发送图标帧动画*/
	private ImageView waveFrame1, waveFrame2,waveFrame3,waveFrame4;
	/** 当前绑定消息的音频信息*/
	private FileMessageInfo audioInfo;
	/** 时间格式*/
	public final DecimalFormat timeFormat = new DecimalFormat("00");
	/** 声音持续时间*/
	private String durationText = "";
	/**
	 * The listener is created during field initialization with a reference to this view, before
	 * the constructor body assigns context or audioControl.
	 */
	private View.OnClickListener clickListener = new AudioSendClickListener(this);
	private Context context;
	public BaseAudioControl audioControl;

	public AudioSendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fetched through BaseAudioControl.getInstance with the constructor's context.
		audioControl = BaseAudioControl.getInstance(context);
		this.context = context;
	}

	public AudioSendView(Context context) {
		this(context, null);
	}

	/**
	 * Requires onFinishInflate to have run and both payload and description to be non-null; a null
	 * description throws NullPointerException at the first equals.
	 */
	public final void bindMessage(Message_History message) {
		audioInfo = message.payload;
		// The sending indicator is switched on at every bind, and no branch below hides it.
		sendingView.setVisibility(View.VISIBLE);
		// Duration is formatted as in the receive view: whole seconds as minutes and seconds,
		// so 65000 gives "01:05".
		durationText = timeFormat.format(audioInfo.mediaLen / 1000L / 60L) + ":"
				+ timeFormat.format(audioInfo.mediaLen / 1000L % 60L);
		durationView.setText(durationText);
		// sent, unsent and received all hide every indicator; resent, fail and readed each show
		// just their own view.
		if (message.description.equals(MessageState.resent.getValue())) {
			resendView.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.sent.getValue())
				|| message.description.equals(MessageState.unsent.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.fail.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.received.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.readed.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.VISIBLE);
		} else {
			// Any description outside the listed states stops binding with an exception, so a new
			// MessageState value needs its own branch here and in updateStatus.
			throw new IllegalThreadStateException("ServiceCapabilityHistory.status is unexperted:" + message.description);
		}
	}

	/**
	 * Looks up the indicator views, the duration text and the four animation frames from the
	 * inflated children.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sentView = findViewById(R.id.state_sent);
		resendView = findViewById(R.id.state_resend);
		failView = findViewById(R.id.state_fail);
		readView = findViewById(R.id.state_send_read);
		sendingView = findViewById(R.id.state_send_sending);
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
	public PlaybackController playbackCallback = new AudioSendListener(this);

	/**
	 * Same visibility table as bindMessage, so the two must stay in step; duration text and the
	 * sending indicator are left unchanged.
	 */
	private void updateStatus(Message_History message) {
		if (message.description.equals(MessageState.resent.getValue())) {
			resendView.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.sent.getValue())
				|| message.description.equals(MessageState.unsent.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.fail.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.received.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.GONE);
		} else if (message.description.equals(MessageState.readed.getValue())) {
			resendView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			readView.setVisibility(View.VISIBLE);
		} else {
			throw new IllegalThreadStateException("ServiceCapabilityHistory.status is unexperted:" + message.description);
		}
	}

	/*
	 * Accessors for the view's listeners.
	 */
	public static FileMessageInfo getAudioInfo(AudioSendView view) {
		// Null until bindMessage has run once.
		return view.audioInfo;
	}

	public static String getDurationText(AudioSendView view) {
		return view.durationText;
	}

	public static TextView getDurationView(AudioSendView view) {
		return view.durationView;
	}

	public static void startWaveAnimationFor(AudioSendView view) {
		view.startWaveAnimation();
	}

	public static void stopWaveAnimationFor(AudioSendView view) {
		view.stopWaveAnimation();
	}

	/**
	 * Updates only the stored string, not the text shown in durationView.
	 */
	public static void setDurationText(AudioSendView view, String text) {
		view.durationText = text;
	}
}
