package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's dialogs: what DialogBuilder collects is shown (title, message, button words), a tap
 * on a button reaches its listener and closes the dialog, and a button without words is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    private int clicked = Integer.MIN_VALUE;

    @Test
    public void aButtonTapReachesItsListenerAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAlertDialog dialog = new DialogBuilder(activity)
                .setTitle("Title")
                .setMessage("Message")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        clicked = which;
                    }
                })
                .show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        Button yes = (Button) dialog.findViewById(R.id.button1);
        assertEquals("Yes", yes.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());

        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked);
        assertFalse(dialog.isShowing());
    }
}
