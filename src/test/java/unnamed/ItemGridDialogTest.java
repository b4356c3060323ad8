package unnamed;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grid dialog tells its listener which item the user tapped. */
@RunWith(RobolectricTestRunner.class)
public class ItemGridDialogTest {

    @Test
    public void tappedItemReachesTheListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Constructor<ItemGridDialog> dialogOf = ItemGridDialog.class.getDeclaredConstructor(Context.class);
        dialogOf.setAccessible(true);
        ItemGridDialog dialog = dialogOf.newInstance(host);
        Constructor<GridItem> itemOf = GridItem.class.getDeclaredConstructor(String.class, int.class);
        itemOf.setAccessible(true);
        GridItem first = itemOf.newInstance("Call", 0);
        GridItem second = itemOf.newInstance("Message", 0);
        dialog.items.add(first);
        dialog.items.add(second);
        final GridItem[] picked = new GridItem[1];
        dialog.itemSelectListener = item -> picked[0] = item;
        dialog.show();

        GridView grid = (GridView) dialog.findViewById(R.id.grid_view);
        grid.performItemClick(null, 1, 1);

        assertSame(second, picked[0]);
    }
}
