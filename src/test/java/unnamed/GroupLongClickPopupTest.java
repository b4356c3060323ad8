package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.quavivex.android.ecp.customview.CommGroupLongClickPopWindow;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group long-click popup's first row (member management) hands the group to the listener. */
@RunWith(RobolectricTestRunner.class)
public class GroupLongClickPopupTest {

    @Test
    public void firstRowSelectsTheGroup() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> selected = new ArrayList<String>();
        ContactActionListener listener = new ContactActionListener() {
            public void onCall(String name, String number) {
            }

            public void onSms(String name, String number) {
            }

            public void onSelect(String number) {
                selected.add(number);
            }
        };
        Constructor<CommGroupLongClickPopWindow> popupOf = CommGroupLongClickPopWindow.class
                .getDeclaredConstructor(Context.class, ContactActionListener.class);
        popupOf.setAccessible(true);
        CommGroupLongClickPopWindow popup = popupOf.newInstance(host, listener);
        Method setGroupName = CommGroupLongClickPopWindow.class.getDeclaredMethod("setGroupName", String.class);
        setGroupName.setAccessible(true);
        setGroupName.invoke(popup, "Team");

        ((ListView) popup.popupWindow.getContentView()).performItemClick(null, 0, 0);

        assertEquals("[Team]", selected.toString());
    }
}
