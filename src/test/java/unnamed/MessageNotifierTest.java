package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.EcpProvider;
import com.quavivex.android.ecp.KernelService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message notification of the latest stored message. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifierTest {

    @Test
    public void noStoredMessageShowsNothing() throws Exception {
        Robolectric.setupContentProvider(EcpProvider.class, "com.quavivex.android.ecp.PROVIDER_AUTHORITY");
        KernelService service = Robolectric.buildService(KernelService.class).get();
        LoginState.loadFromIntent(new Intent().putExtra("account", "alice"));
        MessageNotifier notifier = MessageNotifier.getInstance(service);
        Method show = MessageNotifier.class.getDeclaredMethod("showNotification", String.class, String.class, String.class);
        show.setAccessible(true);
        try {
            show.invoke(notifier, "bob", "6001002", null);
        } finally {
            LoginState.clearAll();
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
