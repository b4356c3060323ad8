/*
 * Shows the phase of a voice recording with a status text, a progress spinner and an
 * AudioRecorderRing by switching which of them is visible. The three child references are looked
 * up in onFinishInflate, so the view must be inflated from a layout containing them before any
 * show method is called.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RecordingView extends FrameLayout
{

    public RecordingView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public RecordingView(Context context)
    {
        super(context);
    }

    public final void showRecordingStart()
    {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.pls_wait);
        progressBar.setVisibility(View.VISIBLE);
        recorderRing.setVisibility(View.GONE);
    }

    /**
     * Keeps the current status text and only swaps the spinner for the ring.
     */
    public final void showRecordingRing()
    {
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recorderRing.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves statusText's visibility as the previous call set it.
     */
    public final void showProcessing()
    {
        recorderRing.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.waitfor_processing);
    }

    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        statusText = (TextView)findViewById(R.id.pls_say_sth);
        progressBar = (ProgressBar)findViewById(R.id.preparing);
        recorderRing = (AudioRecorderRing)findViewById(R.id.recorder_ring);
    }

    public TextView statusText;
    public ProgressBar progressBar;
    public AudioRecorderRing recorderRing;
}
