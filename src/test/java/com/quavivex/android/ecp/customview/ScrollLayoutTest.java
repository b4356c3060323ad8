package com.quavivex.android.ecp.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IndexSelectListener;

/**
 * The emoticon pages: a swipe moves one page on or back, never past the ends, and the page
 * listener (which moves the page indicator) hears each page that comes on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollLayoutTest {

    private static void swipe(ScrollLayout pages, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        pages.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pages.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        pages.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipesMoveOnePageAndTellTheListener() {
        ScrollLayout pages = new ScrollLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            pages.addView(new View(RuntimeEnvironment.getApplication()));
        }
        final List<Integer> shown = new ArrayList<Integer>();
        pages.setPageListener(new IndexSelectListener() {
            public void onIndexSelected(int index) {
                shown.add(index);
            }
        });
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 300);

        swipe(pages, 400, 40);
        assertEquals(1, pages.getCurrentScreen());
        swipe(pages, 400, 40);
        assertEquals(1, pages.getCurrentScreen());
        swipe(pages, 40, 400);
        assertEquals(0, pages.getCurrentScreen());
        assertEquals("[1, 0]", shown.toString());
    }
}
