package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A voice recording tells its callback each step of its start. */
@RunWith(RobolectricTestRunner.class)
public class RecordingSessionTest {

    @Test
    public void startedRecordingReachesTheCallback() throws Exception {
        final List<String> steps = new ArrayList<String>();
        RecordingSession session = new RecordingSession(RuntimeEnvironment.getApplication());
        session.setCallback(new RecordCallback() {
            public void onPrepare() { steps.add("prepare"); }
            public void onStart(String outputPath) { steps.add("start"); }
            public void onStateChanged(boolean isRecording) { steps.add("state " + isRecording); }
            public void onSuccess() { steps.add("success"); }
            public void onError(String errorInfo) { steps.add("error"); }
        });

        session.start();
        long end = System.currentTimeMillis() + 5000;
        while (steps.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        session.setCancelled(true);
        session.stop();

        assertEquals("[prepare, start, success, state false]", steps.toString());
    }
}
