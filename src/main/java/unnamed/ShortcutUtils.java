package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * Puts a launcher shortcut for one page of the app on the home screen, or takes it off again. The
 * shortcut starts MainFrontActivity with the page's class name under EXTRA_PAGE.
 */
public final class ShortcutUtils {
	public static final String EXTRA_PAGE = "shortcut_page";

	public static void addShortcut(Context context, String pageClassName, String title, int iconId) {
		Intent shortcut = shortcutIntent("com.android.launcher.action.INSTALL_SHORTCUT", context, pageClassName, title);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconId));
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}

	/** The launcher matches the shortcut by its title and intent, so iconId is not needed to find it. */
	public static void removeShortcut(Context context, String pageClassName, String title, int iconId) {
		context.sendBroadcast(shortcutIntent("com.android.launcher.action.UNINSTALL_SHORTCUT", context, pageClassName, title));
	}

	private static Intent shortcutIntent(String action, Context context, String pageClassName, String title) {
		Intent launch = new Intent(context, MainFrontActivity.class);
		launch.setAction(Intent.ACTION_MAIN);
		launch.putExtra(EXTRA_PAGE, pageClassName);
		Intent shortcut = new Intent(action);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		return shortcut;
	}
}
