package unnamed;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.widget.AbsListView;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friend list loads the avatars its visible rows lack. */
@RunWith(RobolectricTestRunner.class)
public class FriendListAvatarTest {

    @Test
    public void stoppedScrollLoadsTheMissingAvatars() throws Exception {
        MainFrontActivity main = Robolectric.buildActivity(MainFrontActivity.class).get();
        Constructor<FriendListPage2> pageOf = FriendListPage2.class.getDeclaredConstructor(MainFrontActivity.class);
        pageOf.setAccessible(true);
        FriendListPage2 page = pageOf.newInstance(main);
        page.rosterAdapter = new LinearItemListAdapter(main, page);
        AppInfo2 bob = new AppInfo2();
        bob.title = "bob";
        page.rosterAdapter.items.add(bob);
        page.visibleCount = 1;
        // bob's avatar is in the image cache
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageCache.cacheImage(0, "bob", "bob-avatar", png.toByteArray());

        new RosterScrollListener2(page).onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        assertNotNull(bob.icon);
    }
}
