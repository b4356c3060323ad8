/*
 * Displays an audio message bubble that, after inflation, holds a mic status icon, a progress
 * panel, a controls panel, a duration label and four wave icons. updateMedia reads the payload of
 * a Message_History, writes its length as mm:ss and shows or hides the parts according to the
 * payload's status. The four wave icons need AnimationDrawable backgrounds, which are started and
 * stopped together. Static helpers read and set private fields and run the animations from outside
 * the instance, and each constructor creates a RichMediaPlaybackListener bound to this layout as
 * stateListener.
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

import logic.extenal.android.bean.Message_History;

import unnamed.PlaybackController;
import unnamed.RichMediaPlaybackListener;
import unnamed.FileMessageInfo;

public class RichMediaSendLayout extends LinearLayout
{
    public ImageView micIcon;
    private View progressPanel;
    private View controlsPanel;
    private TextView durationView;
    /**
     * Last formatted duration; it starts empty and is set by updateMedia or setTimeText.
     */
    private String timeText;
    /**
     * Pads to two digits, while values of 100 or more print all their digits, so 6,000,000 ms
     * shows as 100:00.
     */
    public final DecimalFormat timeFormat = new DecimalFormat("00");
    private ImageView waveIcon1;
    private ImageView waveIcon2;
    private ImageView waveIcon3;
    private ImageView waveIcon4;
    private FileMessageInfo mediaInfo;
    private Context context;
	public BaseAudioControl audioControl;
	public PlaybackController stateListener;
    
    public RichMediaSendLayout(Context context2)
    {
        super(context2);
        timeText = "";
        stateListener = new RichMediaPlaybackListener(this);
    }

    public RichMediaSendLayout(Context context2, AttributeSet attrs)
    {
        super(context2, attrs);
        timeText = "";
        stateListener = new RichMediaPlaybackListener(this);
    }

    public static TextView getDurationView(RichMediaSendLayout layout)
    {
        return layout.durationView;
    }

    /**
     * Returns the text it stored, so a caller can assign and use it in one expression;
     * durationView is not updated.
     */
    public static String setTimeText(RichMediaSendLayout layout, String text)
    {
        layout.timeText = text;
        return text;
    }

    /**
     * Each wave icon's background must be an AnimationDrawable, or the cast fails.
     */
    private void startWaveAnimation()
    {
        ((AnimationDrawable)waveIcon1.getBackground()).start();
        ((AnimationDrawable)waveIcon2.getBackground()).start();
        ((AnimationDrawable)waveIcon3.getBackground()).start();
        ((AnimationDrawable)waveIcon4.getBackground()).start();
    }

    /**
     * Stores the payload for getMediaInfo before reading its status and length. Statuses 4, 5 and
     * 6 have their own branches, and any other value takes the last one.
     */
    private void updateMedia(Message_History message_history)
    {
        mediaInfo = message_history.payload;
        int i = mediaInfo.status;
        // mediaLen is in milliseconds and is divided down to minutes and whole seconds. For example,
        // 7500 becomes "00:07" and 65000 "01:05".
        timeText = (new StringBuilder(timeFormat.format(mediaInfo.mediaLen / 60000L))).append(":").append(timeFormat.format(mediaInfo.mediaLen / 1000L % 60L)).toString();
        durationView.setText(timeText);
        // INVISIBLE hides the mic but keeps its space. Status 6 removes the controls with GONE.
        // Status 4 leaves durationView's visibility unchanged.
        if(i == 4)
        {
            progressPanel.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.INVISIBLE);
            controlsPanel.setVisibility(View.VISIBLE);
        } else
        if(i == 5)
        {
            progressPanel.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);
            controlsPanel.setVisibility(View.VISIBLE);
        } else
        if(i == 6)
        {
            progressPanel.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.INVISIBLE);
            durationView.setVisibility(View.VISIBLE);
            controlsPanel.setVisibility(View.GONE);
        } else
        {
            progressPanel.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.INVISIBLE);
            durationView.setVisibility(View.VISIBLE);
            controlsPanel.setVisibility(View.VISIBLE);
        }
    }

    private void stopWaveAnimation()
    {
        ((AnimationDrawable)waveIcon1.getBackground()).stop();
        ((AnimationDrawable)waveIcon2.getBackground()).stop();
        ((AnimationDrawable)waveIcon3.getBackground()).stop();
        ((AnimationDrawable)waveIcon4.getBackground()).stop();
    }

    /**
     * Static twin of startWaveAnimation for callers outside the instance.
     */
    public static void startAnimations(RichMediaSendLayout layout)
    {
        ((AnimationDrawable)layout.waveIcon1.getBackground()).start();
        ((AnimationDrawable)layout.waveIcon2.getBackground()).start();
        ((AnimationDrawable)layout.waveIcon3.getBackground()).start();
        ((AnimationDrawable)layout.waveIcon4.getBackground()).start();
    }

    public static FileMessageInfo getMediaInfo(RichMediaSendLayout layout)
    {
        return layout.mediaInfo;
    }

    public static String getTimeText(RichMediaSendLayout layout)
    {
        return layout.timeText;
    }

    /**
     * Static twin of stopWaveAnimation for callers outside the instance.
     */
    public static void stopAnimations(RichMediaSendLayout layout)
    {
        ((AnimationDrawable)layout.waveIcon1.getBackground()).stop();
        ((AnimationDrawable)layout.waveIcon2.getBackground()).stop();
        ((AnimationDrawable)layout.waveIcon3.getBackground()).stop();
        ((AnimationDrawable)layout.waveIcon4.getBackground()).stop();
    }

    /**
     * All views used by updateMedia and the animation methods are looked up here, so those calls
     * need the layout inflated from XML first.
     */
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        micIcon = (ImageView)findViewById(R.id.status);
        controlsPanel = findViewById(R.id.bubble_area_audio_receive_playLayout);
        progressPanel = findViewById(R.id.bubble_area_operatiron_receive_playButton);
        durationView = (TextView)findViewById(R.id.bubble_area_operation_playTime_textView);
        waveIcon1 = (ImageView)findViewById(R.id.im_audio_animation_1);
        waveIcon2 = (ImageView)findViewById(R.id.im_audio_animation_2);
        waveIcon3 = (ImageView)findViewById(R.id.im_audio_animation_3);
        waveIcon4 = (ImageView)findViewById(R.id.im_audio_animation_4);
    }

}
