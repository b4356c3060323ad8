package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivex.android.ecp.customview.DynamicTab;

/**
 * The bottom tabs an account has chosen (TabSelectPage saves them, DynamicTabBottomGroupView shows
 * them), kept in the account's own preferences file in the order chosen.
 */
public final class TabStore {
	private static final String FILE_PREFIX = "tab_store_";
	private static final String KEY_COUNT = "count";

	final SharedPreferences prefs;
	public final SharedPreferences.Editor editor;

	private TabStore(Context context, String account) {
		prefs = context.getSharedPreferences(FILE_PREFIX + account, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static TabStore open(Context context, String account) {
		return new TabStore(context, account);
	}

	/** Every tab that can be chosen: the tabs registered with DynamicTab. */
	public static TagItem[] loadAll(Context context) {
		return DynamicTab.getTabInfos();
	}

	/** The chosen tabs, in their order; none before the first save. */
	public TagItem[] load(Context context) {
		int count = prefs.getInt(KEY_COUNT, 0);
		TagItem[] items = new TagItem[count];
		for (int i = 0; i < count; i++) {
			TagItem item = new TagItem();
			item.name = prefs.getString("name" + i, null);
			item.enabled = prefs.getBoolean("enabled" + i, true);
			item.flags = prefs.getInt("flags" + i, 0);
			item.priority = prefs.getInt("priority" + i, 0);
			item.sortIndex = prefs.getInt("sortIndex" + i, 0);
			item.level = prefs.getInt("level" + i, 0);
			items[i] = item;
		}
		return items;
	}

	/** Stores items as the chosen tabs, replacing the earlier choice; level is kept per item. */
	public void save(TagItem[] items, Context context, int level) {
		editor.putInt(KEY_COUNT, items.length);
		for (int i = 0; i < items.length; i++) {
			editor.putString("name" + i, items[i].name);
			editor.putBoolean("enabled" + i, items[i].enabled);
			editor.putInt("flags" + i, items[i].flags);
			editor.putInt("priority" + i, items[i].priority);
			editor.putInt("sortIndex" + i, items[i].sortIndex);
			editor.putInt("level" + i, items[i].level);
		}
		editor.commit();
	}
}
