package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers that the code passes to inflate and findViewById name the app's own resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
    @Test
    public void numericLayoutAndViewIdsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        // LoginPage inflates 2130903361 and finds its account field as 2131232106.
        View content = LayoutInflater.from(app).inflate(2130903361, null);
        assertTrue(content.findViewById(2131232106) instanceof EditText);
    }
}
