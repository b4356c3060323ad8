package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * The emoticon tables, loaded from the resources when the application starts: the codes shown in
 * messages with their icons, the gif emoticons, and per sharing platform (Sina, Tencent, Renren)
 * the text that replaces each code.
 */
public final class ActivityHelper {
	public static CharSequence[] emojiKeys = new CharSequence[0];
	public static int[] emojiIcons = new int[0];
	public static CharSequence[] gifjiNames = new CharSequence[0];
	public static int[] gifjiResIds = new int[0];
	public static CharSequence[] weiboReplacements = new CharSequence[0];
	public static CharSequence[] tencentReplacements = new CharSequence[0];
	public static CharSequence[] renrenReplacements = new CharSequence[0];

	private ActivityHelper() {
	}

	public static void init(Context context) {
		Resources res = context.getResources();
		emojiKeys = res.getTextArray(R.array.default_smiley_texts);
		emojiIcons = resourceIds(res, R.array.default_smiley_imgs);
		gifjiNames = res.getTextArray(R.array.gif_smiley_texts);
		gifjiResIds = resourceIds(res, R.array.gif_smiley_imgs);
		weiboReplacements = res.getTextArray(R.array.sina_smiley_texts);
		tencentReplacements = res.getTextArray(R.array.tencent_smiley_texts);
		renrenReplacements = res.getTextArray(R.array.renren_smiley_texts);
	}

	private static int[] resourceIds(Resources res, int arrayId) {
		TypedArray array = res.obtainTypedArray(arrayId);
		int[] ids = new int[array.length()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		return ids;
	}
}
