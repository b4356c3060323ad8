package com.quavivex.android.ecp.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quavivex.android.ecp.model.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation screen's result goes back to its caller when the user leaves, as Android hands
 * it over: at finish, before the screen is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityResultTest {

    @Test
    public void leavingAnEmptyConversationAsksTheCallerToDeleteItsRow() {
        ECPUserIMActivity chat = Robolectric.buildActivity(ECPUserIMActivity.class).get();
        chat.inputEditText = new EditText(chat);
        chat.contactInfo.number = "bob";

        chat.finish(); // what back does

        assertEquals(261, shadowOf(chat).getResultCode());
        Intent result = shadowOf(chat).getResultIntent();
        assertEquals(ChannelType.im.getCode(), result.getStringExtra("delete_session_item_type"));
        assertEquals("bob", result.getStringExtra("delete_session_item_number"));
    }

    @Test
    public void leavingBeforeTheServiceBindsFinishesTheScreen() {
        // the service has not bound yet: the screen's views were never set up
        ECPUserIMActivity chat = Robolectric.buildActivity(ECPUserIMActivity.class).get();

        chat.finish(); // what back does

        assertTrue(chat.isFinishing());
        assertEquals(261, shadowOf(chat).getResultCode());
    }
}
