package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quavivex.android.ecp.EcpProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logic.extenal.android.bean.ClusterContactInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stores the sync tasks keep their state in, through the app's own provider: the etags of the
 * commonInfo table, the chat groups of cluster_group and the contact groups of groups.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupStoresTest {
	private Application app;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(EcpProvider.class, "com.quavivex.android.ecp.PROVIDER_AUTHORITY");
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void etagsAreKeptPerUserAndReplaced() {
		CommonInfoStore store = new CommonInfoStore(app);
		assertNull(store.getValue("alice", SyncKey.clustergroup_etag));
		assertTrue(store.setValue(SyncKey.clustergroup_etag, "alice", "1"));
		assertTrue(store.setValue(SyncKey.clustergroup_etag, "alice", "2"));
		assertTrue(store.setValue(SyncKey.ISCHANGELOGIN, null, "true"));
		assertEquals("2", store.getValue("alice", SyncKey.clustergroup_etag));
		assertNull(store.getValue("bob", SyncKey.clustergroup_etag));
		assertEquals("true", store.getValue(null, SyncKey.ISCHANGELOGIN));
	}

	private static GroupInfo group(String id, String name, String etag) {
		GroupInfo group = new GroupInfo();
		group.groupId = id;
		group.groupName = name;
		group.etag = etag;
		group.groupType = GroupInfo.TYPE_BASIC;
		return group;
	}

	@Test
	public void syncGroupsKeepsTheListedGroupsAndReportsThem() {
		ClusterGroupStore store = new ClusterGroupStore(app);
		ArrayList first = new ArrayList();
		first.add(group("g1", "One", "e1"));
		first.add(group("g2", "Two", "e2"));
		assertEquals(2, store.syncGroups("alice", first).size());

		ArrayList second = new ArrayList();
		second.add(group("g1", "One", "e1"));
		second.add(group("g3", "Three", "e3"));
		second.add(group("g2", "Two again", "e2b"));
		// a list comes only when its etag changed: each group it holds is reported
		Map changed = store.syncGroups("alice", second);
		assertEquals(3, changed.size());
		assertEquals("e3", changed.get("g3"));
		assertEquals("e2b", changed.get("g2"));
		assertEquals("Two again", store.getGroup("alice", "g2").groupName);

		ArrayList third = new ArrayList();
		third.add(group("g3", "Three", "e3"));
		assertEquals(1, store.syncGroups("alice", third).size());
		assertNull(store.getGroup("alice", "g1"));
		assertEquals(1, store.getGroups("alice", null).size());
	}

	@Test
	public void contactGroupsSyncedAreMappedUntilInvalidated() {
		// a stored user gets her group rows, one a mask bit (UserTable's trigger)
		ContentValues user = new ContentValues();
		user.put("user_id", "alice");
		user.put("passwd", "alice-pass");
		user.put("login_time", 1L);
		app.getContentResolver().insert(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.user"), user);
		GroupStore store = new GroupStore(app);
		ContactItem friends = new ContactItem();
		friends.name = "7";
		friends.id = "Friends";
		ArrayList groups = new ArrayList();
		groups.add(friends);
		assertTrue(store.syncGroups("alice", groups, true));
		friends.id = "Old friends";
		assertTrue(store.syncGroups("alice", groups, true));

		EcpGroup mapped = (EcpGroup) store.getGroupMap("alice").get("7");
		assertEquals("Old friends", mapped.groupName);
		assertEquals(1L, mapped.groupMask);
		assertEquals("7", ((EcpGroup) store.getGroupsById("alice").get(mapped.localId)).groupId);
		assertEquals("Old friends", store.getGroup("alice", "7").id);

		assertTrue(store.invalidateGroup("alice", "7"));
		assertNull(store.getGroupMap("alice").get("7"));
		assertNull(store.getGroup("alice", "7"));
	}

	@Test
	public void groupStatusAndDeleteTouchOnlyTheUsersGroup() {
		ClusterGroupStore store = new ClusterGroupStore(app);
		GroupInfo g = group("g1", "One", "e1");
		g.userId = "alice";
		assertTrue(store.insertGroup(g));
		assertTrue(store.updateGroupStatus("alice", "g1", SwitchState.CLOSE));
		assertFalse(store.updateGroupStatus("bob", "g1", SwitchState.CLOSE));
		assertEquals(SwitchState.CLOSE.getValue(), store.getGroup("alice", "g1").groupStatus);
		assertTrue(store.deleteGroup("alice", "g1"));
		assertFalse(store.deleteGroup("alice", "g1"));
	}

	/** The app's provider, keeping each cursor it hands out. */
	public static class CursorKeepingProvider extends EcpProvider {
		static final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(cursor);
			return cursor;
		}
	}

	@Test
	public void listingGroupMembersClosesTheCursors() {
		Robolectric.setupContentProvider(CursorKeepingProvider.class, "com.quavivex.android.ecp.PROVIDER_AUTHORITY");
		CursorKeepingProvider.cursors.clear();
		ClusterContactStore store = new ClusterContactStore(app);
		ClusterContactInfo ann = new ClusterContactInfo();
		ann.ecpAccount = "ann";
		ann.name = "Ann";
		ArrayList members = new ArrayList();
		members.add(ann);
		assertTrue(store.syncClusterContacts("alice", "g1", members));

		assertEquals(1, store.listClusterContacts("alice", "g1").size());
		assertEquals(1, store.listOtherClusterContacts("alice", "g1", -1).size());
		assertEquals(3, CursorKeepingProvider.cursors.size());
		for (Cursor cursor : CursorKeepingProvider.cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
