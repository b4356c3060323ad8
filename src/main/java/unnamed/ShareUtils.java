/*
 * Static helpers around sharing and message sources. They map a name to a GIF resource id, and
 * copy a content URI into a timestamped cache JPEG. They also shrink oversized images in place and
 * name file messages. Share notifications are posted with their content kept in two static
 * ShareState objects, so a later clear can match and cancel them. Other helpers test source
 * strings against MessageSource values and split key=value parameter strings into a fixed six-slot
 * array.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavivex.android.ecp.customview.GifView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class ShareUtils {

	private static final String VOICE_SHARE_PREFIX = "<来自翼聊语音分享>";

	private static final String IMAGE_SHARE_PREFIX = "<来自翼聊图片分享>";

	private static final String VOICE_SHARE_TAG = "<来自翼聊语音分享>";

	private static final String IMAGE_SHARE_TAG = "<来自翼聊图片分享>";

	/**
	 * Matches a space, then a run of non-space characters as group 1, then an optional space and
	 * bracketed text. For a prefix followed by " abc [x]", group 1 is "abc".
	 */
	private static final String ANY_SHARE_REGEX = " ([^ ]+)( \\[.+\\]){0,1}";

	private static final String VOICE_SHARE_REGEX = VOICE_SHARE_PREFIX + ANY_SHARE_REGEX;

	private static final String IMAGE_SHARE_REGEX = IMAGE_SHARE_PREFIX + ANY_SHARE_REGEX;

	private static final String VOICE_SHARE_REGEX_ALT = VOICE_SHARE_TAG + ANY_SHARE_REGEX;

	private static final String IMAGE_SHARE_REGEX_ALT = IMAGE_SHARE_TAG + ANY_SHARE_REGEX;

	private static final String VOICE_SHARE_FORMAT = "<来自翼聊语音分享>" + " %s";

	private static final String IMAGE_SHARE_FORMAT = "<来自翼聊图片分享>" + " %s";

	/**
	 * Passed to showNotification as its code and compared in sendShare and clearShare to pick the
	 * voice state. IMAGE_SHARE_NOTIFY_ID plays the same role for images.
	 */
	public static final int VOICE_SHARE_NOTIFY_ID = 324328;

	public static final int IMAGE_SHARE_NOTIFY_ID = 4132887;

	/**
	 * content holds the extra of the voice notification posted last, and clearShare compares
	 * against it.
	 */
	public static ShareState voiceShareState = new ShareState();

	public static ShareState imageShareState = new ShareState();

	public static ArrayList pendingShares = new ArrayList();


	/**
	 * gifjiNames and gifjiResIds are read as parallel arrays, so index i of one pairs with index i
	 * of the other. The first exact name match wins. No match returns 0, which isKnownSource
	 * treats as unknown.
	 */
	public static int lookupCode(String text) {
		int code = 0;
		CharSequence[] label = ActivityHelper.gifjiNames;
		int i = 0;
		for (CharSequence s : label) {
			if (s.toString().equals(text)) {
				code = ActivityHelper.gifjiResIds[i];
				break;
			}
			i++;
		}
		return code;
	}

	/**
	 * 保存图片到专用文件夹并返回
	 *
	 * @param context
	 * @param uri
	 * @return
	 */
	public static File saveImageFromUri(Context context, Uri uri) {

		// The cache file name carries a timestamp from DATE_FORMAT_UNDERSCORE, so saves at
		// different times write different files.
		String filePath = CommonUtils.resolveCachePath("O_" + CommonUtils.DATE_FORMAT_UNDERSCORE.format(new Date()) + ".jpg");

		try {
			// If the stream cannot be opened, the exception is printed and null is returned.
			FileUtil.saveStream(context.getContentResolver().openInputStream(uri), filePath);

			// 判断图片大小并压缩到指定大小
			if (CommonUtils.isImageOversized(filePath)) {
				File file = new File(filePath);

				// 通过临时文件压缩
				String tempFilePath = CommonUtils.resolveCachePath("O_temp.jpg");
				// Both compress routines use the same O_temp.jpg, so one must finish before
				// another starts.
				File tempFile = new File(tempFilePath);
				// A leftover temp file is removed first, so the compressor writes a fresh one.
				if (tempFile.exists()) {
					tempFile.delete();
				}
				CommonUtils.compressImageFile(file, tempFile, ScreenConfig.maxImageSize, false, false, true);

				// 临时文件替换原文件
				file.delete();
				// The original is deleted and the temp file is renamed onto its path, so the
				// returned File points at the compressed image.
				tempFile.renameTo(file);
				file.length();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return new File(filePath);

	}

	public static String buildDisplayName(FileMessageInfo info) {

		// A null info gives an empty name instead of a path; a file kept on the phone is its path.
		if (info == null) {
			return "";

		}
		if (StringUtils.isNotEmpty(info.filePath)) {
			return info.filePath;
		}
		// Otherwise the path is derived from the file's tag and name.
		return CommonUtils.resolveFilePath(info.fileTag, info.fileName);
	}

	/**
	 * Posts the notification, then records extra in the state whose id equals code. Any other code
	 * changes no state.
	 */
	private static void sendShare(Context context, int tag, Intent intent, CharSequence text, String type, int code, String extra) {

		CommonUtils.showNotification(context, tag, intent, text.toString(), type, code);
		if (code == VOICE_SHARE_NOTIFY_ID) {
			voiceShareState.content = extra;
		} else if (code == IMAGE_SHARE_NOTIFY_ID) {
			imageShareState.content = extra;
		}

	}

	public static void compressImageFile(Context context, File file) {

		// Files within the size limit are left untouched, and larger ones are replaced in place
		// through the temp file.
		if (CommonUtils.isImageOversized(file.getAbsolutePath())) {
			// 通过临时文件压缩
			String tempFilePath = CommonUtils.resolveCachePath("O_temp.jpg");
			File tempFile = new File(tempFilePath);
			if (tempFile.exists()) {
				tempFile.delete();

			}
			CommonUtils.compressImageFile(file, tempFile, ScreenConfig.maxImageSize, true, true, true);
			// 临时文件替换原文件
			file.delete();
			tempFile.renameTo(file);
		}

	}

	/**
	 * A null extra does nothing. The voice state is checked first, so if both states hold extra,
	 * only the voice one is cleared and its notification cancelled.
	 */
	private static void clearShare(Context context, String extra) {
	
		if (extra != null) {
			if (extra.equals(voiceShareState.content)) {
				voiceShareState.content = null;
				voiceShareState.extra = null;
				CommonUtils.cancelNotification(context, VOICE_SHARE_NOTIFY_ID);
			} else if (extra.equals(imageShareState.content)) {
				imageShareState.content = null;
				imageShareState.extra = null;
				CommonUtils.cancelNotification(context, IMAGE_SHARE_NOTIFY_ID);
			}
		}
	}

	/**
	 * A null view or code is ignored, and an unknown code sets resource 0.
	 */
	private static void setGifResource(GifView gifView, String code) {
		if (gifView != null && code != null) {
			gifView.setImageResource(ShareUtils.lookupCode(code));
		}
	}

	/**
	 * Unlike equals, two empty or null strings give false, so "" compared with "" is false.
	 */
	private static boolean equalsNonEmpty(String str1, String str2) {
		if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
			return false;
		}
		return str1.equals(str2);
	}

	/**
	 * A missing history or payload also counts as wap push and returns true.
	 */
	private static boolean isWapPushMessage(Message_History history) {
		return history == null || history.payload == null || "txt/wappush".equals(history.payload.mimeType);
	}

	public static boolean isKnownSource(String source) {
		return lookupCode(source) != 0;
	}

	/**
	 * Exact, case-sensitive match against the values of twelve MessageSource constants.
	 */
	public static boolean isSmsOrImSource(String source) {
		return MessageSource.ecpsms.getValue().equals(source) || MessageSource.yiliaohelper.getValue().equals(source)
				|| MessageSource.publicim.getValue().equals(source) || MessageSource.wappush.getValue().equals(source)
				|| MessageSource.im.getValue().equals(source) || MessageSource.tgpim.getValue().equals(source)
				|| MessageSource.notecpuserim.getValue().equals(source) || MessageSource.greeting.getValue().equals(source)
				|| MessageSource.gpim.getValue().equals(source) || MessageSource.sms.getValue().equals(source)
				|| MessageSource.batchmsgim.getValue().equals(source) || MessageSource.batchmsgsms.getValue().equals(source);
	}

	private static boolean isHelperSource(String source) {
		return MessageSource.sinahelper.getValue().equals(source) || MessageSource.tencenthelper.getValue().equals(source)
				|| MessageSource.renren.getValue().equals(source);
	}

	private static boolean isImChannel(String channel) {
		return MessageSource.im.getValue().equals(channel) || MessageSource.notecpuserim.getValue().equals(channel);
	}

	private static String passThrough(String input) {
		return input;
	}

	/**
	 * Empty input returns null. Otherwise each &-separated pair fills the slot listed below.
	 * Unknown keys are ignored, missing keys stay null, and a repeated key keeps its last value. A
	 * value that contains = is cut at it, so cid=7&music=a=b gives 7 in slot 0 and a in slot 1. A
	 * pair with nothing after = is skipped, since split drops the trailing empty string.
	 */
	private static String[] parseAmpersandParams(String param) {
		String[] params = null;
		if (TextUtils.isEmpty(param)) {
			return params;
		}
		String[] paramInfos = param.split("&");
		params = new String[6];
		//0--cid,1--music,2--singer,3--size,4--imageUrl,5--playUrl
		for (String info : paramInfos) {
			String[] nameValues = info.split("=");
			if (nameValues.length > 1 && "cid".equals(nameValues[0])) {
				params[0] = nameValues[1];
			} else if (nameValues.length > 1 && "music".equals(nameValues[0])) {
				params[1] = nameValues[1];
			} else if (nameValues.length > 1 && "singer".equals(nameValues[0])) {
				params[2] = nameValues[1];
			} else if (nameValues.length > 1 && "size".equals(nameValues[0])) {
				params[3] = nameValues[1];
			} else if (nameValues.length > 1 && "imageUrl".equals(nameValues[0])) {
				params[4] = nameValues[1];
			} else if (nameValues.length > 1 && "playUrl".equals(nameValues[0])) {
				params[5] = nameValues[1];
			}
		}
		return params;
	}

	/**
	 * Same slots and rules as parseAmpersandParams, but with pairs separated by semicolons.
	 */
	private static String[] parseSemicolonParams(String param) {
		String[] params = null;
		if (TextUtils.isEmpty(param)) {
			return params;
		}
		String[] paramInfos = param.split(";");
		params = new String[6];
		if (paramInfos != null && paramInfos.length > 0) {
			for (String info : paramInfos) {
				String[] nameValues = info.split("=");
				if (nameValues.length > 1 && "cid".equals(nameValues[0])) {
					params[0] = nameValues[1];
				} else if (nameValues.length > 1 && "music".equals(nameValues[0])) {
					params[1] = nameValues[1];
				} else if (nameValues.length > 1 && "singer".equals(nameValues[0])) {
					params[2] = nameValues[1];
				} else if (nameValues.length > 1 && "size".equals(nameValues[0])) {
					params[3] = nameValues[1];
				} else if (nameValues.length > 1 && "imageUrl".equals(nameValues[0])) {
					params[4] = nameValues[1];
				} else if (nameValues.length > 1 && "playUrl".equals(nameValues[0])) {
					params[5] = nameValues[1];
				}
			}
		}
		return params;
	}

	/**
	 * Returns false for null, and otherwise true only for the im, tgpim and gpim values.
	 */
	private static boolean isGroupChannel(String channel) {
		return channel != null
				&& (channel.equals(MessageSource.im.getValue()) || channel.equals(MessageSource.tgpim.getValue()) || channel
				.equals(MessageSource.gpim.getValue()));
	}

}
