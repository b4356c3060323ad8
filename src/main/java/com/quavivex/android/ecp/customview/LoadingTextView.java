/*
 * A TextView that can run a loading display and then restore the text it had. Starting saves the
 * current text and posts a LoadingTextRunnable built with this view to a Handler on the main
 * looper. Stopping removes that runnable and puts the saved text back. Static accessors expose the
 * saved text, point string, point count, delay and handler to code that holds only the view.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.LoadingTextRunnable;

public class LoadingTextView extends TextView {

    public LoadingTextView(Context context) {
        super(context);
    }
    
    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public LoadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Defaults: 500 ms delay, 3 points, point string " .". The setters store any value without
     * range checks.
     */
    private int mDelayMillis = 500;
    private int mLoadPointSize = 3;
    private String mLaodPointString = " .";
    private LoadingTextRunnable mLoadingRunnable;
    /**
     * Holds the text captured at the last start, restored on stop. Starts as an empty string, so a
     * stop before any start is a no-op anyway because no runnable exists.
     */
    private String mOriginalText = "";
    
    private Handler mHandler;
    /**
     * Created on first use and then reused, so removeCallbacks always targets the same queue the
     * runnable was posted to. Being bound to the main looper, posted work runs on the UI thread
     * whichever thread calls this.
     */
    private Handler getMainHandler() {
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
    
    private void startLoading() {
        // Restarting first cancels the pending runnable and restores the saved text. Without this,
        // the text captured below could be a mid-loading text rather than the real one.
        if(mLoadingRunnable != null) {
            getMainHandler().removeCallbacks(mLoadingRunnable);
            mLoadingRunnable = null;
            setText(mOriginalText);
        }
        if(getText() !=null) {
            mOriginalText = getText().toString();
        } else {
            mOriginalText = "";
        }
        // A fresh runnable is created per start and posted once, to run as soon as the main queue
        // reaches it.
        mLoadingRunnable = new LoadingTextRunnable(this, null);
        getMainHandler().post(mLoadingRunnable);
    }
    
    private void stopLoading() {
        // Does nothing when loading was never started or was already stopped.
        if(mLoadingRunnable != null) {
            getMainHandler().removeCallbacks(mLoadingRunnable);
            mLoadingRunnable = null;
            setText(mOriginalText);
        }
    }
    
    public void setmDelayMillis(int delayMillis) {
        this.mDelayMillis = delayMillis;
    }
    
    public void setmLoadPointSize(int pointSize) {
        this.mLoadPointSize = pointSize;
    }
    
    public void setmLaodPointString(String pointString) {
        this.mLaodPointString = pointString;
    }
    

    public static String getOriginalText(LoadingTextView view) {
        return view.mOriginalText;
    }

    public static String getLoadPointString(LoadingTextView view) {
        return view.mLaodPointString;
    }

    public static int getLoadPointSize(LoadingTextView view) {
        return view.mLoadPointSize;
    }

    public static Handler getHandlerOf(LoadingTextView view) {
        return view.getMainHandler();
    }

    public static int getDelayMillis(LoadingTextView view) {
        return view.mDelayMillis;
    }
}
