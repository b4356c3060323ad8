package unnamed;

import android.content.Context;

/**
 * Stand-in for the weibo platforms' share helper (their services are not rebuilt here): it knows
 * no platform account to mention and no default picture, so a post is the user's text alone.
 */
public final class WeiboHelper {
	/** The mention of the platform's account that a synced post ends with: none here. */
	public static String getAtTag(int suffixType) {
		return "";
	}

	public static String buildShareText(Context context, String text, int platform) {
		return text;
	}

	public static String buildRetweetText(Context context, String text, String filePath, int platform) {
		return text;
	}

	/** No default picture: the post goes out as text. */
	public static String getDefaultImagePath(Context context, int platform) {
		return null;
	}
}
