package com.quavivex.android.ecp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AsyncTaskState;
import unnamed.BasePage;
import unnamed.ViewRow;

/**
 * Page navigation of the activities that host pages: showPage keeps the page it replaces (mode 0)
 * or drops the kept ones (-1, a tab switch), and back (finishToRoot) brings the kept page back or
 * ends the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseBusinessActivityTest {

    public static class Host extends BaseBusinessActivity {
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void dispatchMessage(int msgId, Bundle bundle) {
        }

        @Override
        public Handler getHandler() {
            return handler;
        }
    }

    static final class Page extends BasePage {
        final String name;
        int shown;

        Page(Host host, String name) {
            super(host);
            this.name = name;
        }

        public int indexOf(ViewRow previous) {
            shown++;
            return 0;
        }

        public View createView(int type, AsyncTaskState state) {
            return null;
        }

        public View bindView(Object host, int type) {
            if (rootView == null) {
                TextView text = new TextView(context);
                text.setText(name);
                rootView = text;
            }
            return rootView;
        }

        public void setType(int type) {
        }

        public void restoreState(int what, Bundle state) {
        }

        public int compare(ViewRow next) {
            return 0;
        }

        public boolean hasContent() {
            return true;
        }

        public void refreshContent() {
        }
    }

    @Test
    public void backReturnsToThePageShownBefore() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page first = new Page(host, "first");
        Page second = new Page(host, "second");
        host.showPage(first, 0);
        host.showPage(second, 0);
        assertSame(second, host.activePage);
        assertTrue(second.getRootView().getParent() != null);

        host.finishToRoot();
        assertSame(first, host.activePage);
        assertTrue(first.shown == 2);
        assertFalse(host.isFinishing());

        host.finishToRoot();
        assertTrue(host.isFinishing());
    }

    @Test
    public void aTabSwitchKeepsNoPageToGoBackTo() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page first = new Page(host, "first");
        Page tab = new Page(host, "tab");
        host.showPage(first, 0);
        host.showPage(tab, -1);
        assertSame(tab, host.activePage);
        host.finishToRoot();
        assertTrue(host.isFinishing());
    }
}
