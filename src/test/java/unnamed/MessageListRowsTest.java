package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat list: a row scrolled out is reused only for a message of the same body. */
@RunWith(RobolectricTestRunner.class)
public class MessageListRowsTest {

    private static Message_History message(String direction, String source, String text) {
        Message_History history = new Message_History();
        history.thumbPath = direction;
        history.fileName = source;
        history.location = text;
        return history;
    }

    @Test
    public void aTdRowScrolledInAfterGreetingsHasItsLabels() {
        ListenerTaskRoutingTest.HostActivity host = Robolectric
                .buildActivity(ListenerTaskRoutingTest.HostActivity.class).setup().get();
        ArrayList messages = new ArrayList();
        messages.add(message(ChatType.N.getValue(), MessageSource.greeting.getValue(), "Welcome"));
        messages.add(message(ChatType.E.getValue(), MessageSource.greeting.getValue(), "Welcome again"));
        messages.add(message(ChatType.TD.getValue(), MessageSource.greeting.getValue(), "Reply TD"));
        ListView list = new ListView(host);
        list.setAdapter(new MessageListAdapter(host, messages, null, null));
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        shadowOf(Looper.getMainLooper()).idle();

        // The first greeting's row leaves the screen before the TD row comes in.
        for (int step = 0; step < 50 && list.getLastVisiblePosition() < 2; step++) {
            list.scrollListBy(40);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.td_label_three));
    }
}
