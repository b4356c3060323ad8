package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quavivex.android.ecp.BaseBusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The request timeout of the pages: a request is registered under its reply code before it is
 * dispatched (the service's TimeoutHandler reports that code with the bundle when the server is
 * silent), the reply unregisters it, and checkTimeoutState tells a timed-out reply apart.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    public static class Host extends BaseBusinessActivity {
        @Override
        public void dispatchMessage(int msgId, Bundle bundle) {
        }

        @Override
        public Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }
    }

    @Test
    public void aRequestWaitsForItsReplyUntilTheReplyComes() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle request = new Bundle();
        request.putString("gid", "g1");
        CommonUtils.sendTimeoutMessage(host, 41, request);
        assertSame(request, LoginState.pendingRequests.get(41));
        CommonUtils.cancelPendingTask();
        assertNull(LoginState.pendingRequests.get(41));
    }

    @Test
    public void aTimedOutReplyIsToldApartFromAFailure() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle failure = new Bundle();
        failure.putBoolean("ok", false);
        assertFalse(CommonUtils.checkTimeoutState(host, failure));
        assertNull(ShadowToast.getLatestToast());

        failure.putBoolean("timeout", true);
        assertTrue(CommonUtils.checkTimeoutState(host, failure));
        assertTrue(ShadowToast.getLatestToast() != null);
    }
}
