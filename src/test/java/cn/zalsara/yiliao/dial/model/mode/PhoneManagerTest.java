package cn.zalsara.yiliao.dial.model.mode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneManagerTest {
    @Test
    public void singleSimPhoneDialsThePlainCallIntent() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneManager.getInstatnce().dial(app, "10086", 1);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }
}
