package com.quavivex.android.ecp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SplashPage2;

/**
 * The launcher: with currentPage 0 MainFrontActivity puts the splash page (the start decision) on
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrontActivityTest {
    @Test
    public void startsOnTheSplashPage() {
        MainFrontActivity.currentPage = 0;
        MainFrontActivity activity = Robolectric.buildActivity(MainFrontActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.activePage instanceof SplashPage2);
        assertNotNull(activity.activePage.getRootView());
        assertTrue(activity.activePage.getRootView().getParent() != null);
    }
}
