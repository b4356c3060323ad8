package com.obdenix.android.framework.page.splash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.OnLastScreenMoveLeftListener;

/**
 * The intro: a swipe to the left moves to the next screen, and on the last screen it ends the
 * intro (the listener hears it). A plain Application hosts it, as the view needs nothing of EcpApp.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkSpaceTest {
    private int ended;

    private static void swipeLeft(WorkSpace space) {
        long t = SystemClock.uptimeMillis();
        space.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        space.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 300, 0));
        space.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void swipingLeftOnTheLastScreenEndsTheIntro() {
        WorkSpace space = new WorkSpace(RuntimeEnvironment.getApplication());
        space.addView(new View(RuntimeEnvironment.getApplication()));
        space.addView(new View(RuntimeEnvironment.getApplication()));
        space.setOnLastScreenMoveLeftListener(new OnLastScreenMoveLeftListener() {
            public void onLastScreenMoveLeft() {
                ended++;
            }
        });
        space.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        space.layout(0, 0, 480, 800);

        swipeLeft(space);
        assertEquals(1, space.getCurrentScreen());
        assertEquals(0, ended);

        swipeLeft(space);
        assertEquals(1, space.getCurrentScreen());
        assertEquals(1, ended);
    }
}
