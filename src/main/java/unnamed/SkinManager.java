/*
 * Keeps per-user skin ids in UserDao, using "-1" when there is no user or no stored value.
 * cacheCurrentSkin stores the current id under a caller key, and isSkinChanged later compares it,
 * so callers can tell whether the skin changed since they last cached it. getDrawable2 resolves
 * images from a downloaded skin file or from packaged resources. saveSkin writes the new id for
 * the current user.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.HashMap;

/**
 * 皮肤管理
 */
public final class SkinManager {

	/**
	 * Holds the shared instance created by getInstance.
	 */
	public static SkinManager instance;

	/**
	 * Lazy singleton. The context of the first call is kept; each call sets the user whose skin
	 * is read and saved.
	 */
	public static SkinManager getInstance(Context context, String userId) {

		if (instance == null) {
			instance = new SkinManager(context, userId);
		}
		instance.userId = userId;

		return instance;
	}

	private String userId;
	private UserDao dbHelper;

	public HashMap skinCache;

	public static final String SKIN_PACKAGE = "com.android.ecp.yllh.skin";

	public static final String DEFAULT_SKIN_PACKAGE = "com.android.ecp.yllh.skin.default";

	/**
	 * 默认状态下的皮肤值
	 */
	public static final int NO_SKIN_ID = -1;

	private static final String VERSION = "v1.0";

	private Context context;

	private SkinManager(Context context, String userId) {
		this.dbHelper = new UserDao(context);
		this.skinCache = new HashMap();
		this.userId = userId;
		this.context = context;
	}

	/**
	 * Returns null when the file is absent, cannot be decoded, or throws.
	 */
	private static Drawable decodeDrawable(String fileNamePath) {

		Drawable dra = null;

		try {
			File tmpFile = new File(fileNamePath);

			if (tmpFile.exists()) {

				Bitmap b = BitmapFactory.decodeFile(fileNamePath);
				if (b != null) {
					dra = new BitmapDrawable(b);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dra;
	}

	/**
	 * 缓存的皮肤与当前皮肤不一致时返回 true
	 */
	private boolean isSkinChanged(Object key) {
		// Example: cached "3" with current "5" gives true. Values are Strings because
		// cacheCurrentSkin stores only getCurrentSkin results.
		return key == null || !skinCache.containsKey(key)
				|| !((String) skinCache.get(key)).equals(getCurrentSkin());
	}

	public final Drawable getDrawable2(String fileName, String currentSkinId) {
		Drawable dra = null;

		// The default skin id "-1" uses the bundled image directly.
		if (currentSkinId.equals("-1")
				&& fileName.equals("bg_roster_head_noaml")) {
			dra = context.getResources().getDrawable(
					R.drawable.bg_roster_head_noaml);

		} else {

			try {

				if ("bg_roster_head_noaml".equals(fileName)) {

					AppTable apptable = new AppTable(context);

					String str_prefix = apptable
							.getBigIconUrl(currentSkinId);

					if (str_prefix != null) {
						// When the skin has an icon URL, the file is expected under
						// sdcardDir/download with the URL's file name; otherwise the skin id
						// itself is used as the file path.
						currentSkinId = CommonUtils.sdcardDir + "/download"
								+ File.separator + CommonUtils.getFileNameFromPath(str_prefix);
					}

					dra = decodeDrawable(currentSkinId);

					if (dra == null) {
						AppLog.logWarn(SkinManager.class.getSimpleName(), "dev skin not exist");

						int resid = context.getResources().getIdentifier(
								fileName, "drawable", context.getPackageName());
						dra = context.getResources().getDrawable(resid);
					}
				} else {
					// An unknown name yields identifier 0, and getDrawable(0) throws, so the catch
					// falls back to the bundled head image.
					int resid = context.getResources().getIdentifier(fileName,
							"drawable", context.getPackageName());
					dra = context.getResources().getDrawable(resid);
				}

			} catch (Exception ex) {
				AppLog.logWarn(SkinManager.class
						.getSimpleName(), "dev do not get skin");

				dra = context.getResources().getDrawable(
						R.drawable.bg_roster_head_noaml);
			}

		}

		return dra;
	}

	public final String getCurrentSkin() {

		String skinId;

		if (StringUtils.isEmpty(this.userId)) {
			// NO_SKIN_ID + "" gives "-1".
			skinId = SkinManager.NO_SKIN_ID + "";
		} else {
			skinId = this.dbHelper.getSkin(this.userId);

			if (StringUtils.isEmpty(skinId)) {
				skinId = SkinManager.NO_SKIN_ID + "";
			}
		}

		return skinId;
	}

	/**
	 * cacheCurrentSkin 皮肤缓存
	 * 
	 * @param key
	 *            void
	 */
	public final void cacheCurrentSkin(Object key) {
		this.skinCache.put(key, getCurrentSkin());
	}

	/**
	 * saveSkin 保存皮肤
	 * 
	 * @param skinId
	 * void
	 */
	public final void saveSkin(String skinId) {

		if (StringUtils.isNotEmpty(this.userId)) {
			try {
				// A numeric id such as "-1" or "12" parses and nothing is deleted; any other value
				// is treated as a file path, and that file is removed.
				Integer.valueOf(this.getCurrentSkin()).intValue();
			} catch (Exception ex) {
				// 当前皮肤不是数字时视为文件路径，删除旧文件
				try {
					File tmp = new File(this.getCurrentSkin());

					boolean b = tmp.delete();

				} catch (Exception ex1) {
				}
			}

			ContentValues values = new ContentValues();
			String[] whereArgs = { userId };
			values.put("skin", skinId);
			// Updates the skin column only for rows whose user_id matches; nothing is written when
			// userId is empty.
			dbHelper.update(UserDao.userUri, values, "user_id = ? ", whereArgs);
		} else {
			return;
		}

	}

}
