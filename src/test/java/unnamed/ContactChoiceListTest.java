package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import base.tina.external.contacts.serach.SearchInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact choice list: a tap on a row ticks its checkbox. */
@RunWith(RobolectricTestRunner.class)
public class ContactChoiceListTest {

    @Test
    public void aRowTapTicksItsCheckbox() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Constructor<SearchInfoListAdapter> adapterOf = SearchInfoListAdapter.class.getDeclaredConstructor(Context.class);
        adapterOf.setAccessible(true);
        SearchInfoListAdapter adapter = adapterOf.newInstance(host);
        Method setItems = SearchInfoListAdapter.class.getDeclaredMethod("setItems", SearchInfo[].class);
        setItems.setAccessible(true);
        setItems.invoke(adapter, (Object) new SearchInfo[] { SearchInfo.create("13800000001", "Ann") });
        ListView list = new ListView(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).findViewById(R.id.contact_choice_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.contact_choice_item_cb)).isChecked());
    }
}
