package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String helpers shared by the whole app: null and blank checks, null-safe conversions, the
 * "id@type" lookup key of a conversation, flag strings ("1"/"0") and a few file helpers.
 */
public final class StringUtils {

	private static final String TAG = "StringUtils";

	private StringUtils() {
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isNotBlank(CharSequence str) {
		return !isBlank(str);
	}

	/**
	 * Returns "" for null, otherwise the string itself.
	 */
	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Same as nullToEmpty: a field copied through here is never null.
	 */
	public static String normalize(String str) {
		return nullToEmpty(str);
	}

	/**
	 * Returns null for null or "", otherwise the string itself.
	 */
	public static String emptyToNull(String str) {
		return isEmpty(str) ? null : str;
	}

	/**
	 * Returns the trimmed string, "" for null.
	 */
	public static String trimmed(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * Strips the given characters from both ends: trim(",A,", ",") gives "A"; "" for null.
	 */
	public static String trim(String str, String chars) {
		if (str == null) {
			return "";
		}
		int start = 0;
		int end = str.length();
		while (start < end && chars.indexOf(str.charAt(start)) >= 0) {
			start++;
		}
		while (end > start && chars.indexOf(str.charAt(end - 1)) >= 0) {
			end--;
		}
		return str.substring(start, end);
	}

	/**
	 * True when the string is not empty and holds only the digits 0-9.
	 */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the string is not empty and holds only digits and the brackets and commas that
	 * group them, as a permission's time ranges do: "[[00002400],[08001200,13001800]]".
	 */
	public static boolean isNumericString(String str) {
		return isNotEmpty(str) && str.matches("[0-9\\[\\],]+");
	}

	/**
	 * True for digits with an optional leading '+'.
	 */
	public static boolean isPhoneNumber(String str) {
		if (isEmpty(str)) {
			return false;
		}
		return isNumeric(str.startsWith("+") ? str.substring(1) : str);
	}

	/**
	 * The flag string stored in the flag columns (is_public and the like): "1" or "0".
	 */
	public static String toFlagString(boolean flag) {
		return flag ? "1" : "0";
	}

	public static boolean parseBoolean(String str) {
		return "true".equalsIgnoreCase(trimmed(str)) || "1".equals(trimmed(str));
	}

	/**
	 * Parses a long in the given radix (0 means decimal); the default when it does not parse.
	 */
	public static long parseLongOrDefault(String str, int radix, long defaultValue) {
		if (isBlank(str)) {
			return defaultValue;
		}
		try {
			return Long.parseLong(str.trim(), radix == 0 ? 10 : radix);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long parseNumber(String str) {
		return parseLongOrDefault(str, 10, 0L);
	}

	/**
	 * The conversation key "id@type" (the fuse_key of message_history): the id is the group id for
	 * groups, else the target (helper, public account), else the account; a 1:1 chat's id is its
	 * ECP number (account) reversed and cut to ten digits, as MessageHistoryDao2 stores it.
	 */
	public static String buildLookupKey(ContactType type, String groupId, String target, String account) {
		String id = groupId != null ? groupId : (target != null ? target : account);
		if (type == ContactType.ecpuser) {
			id = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(nullToEmpty(account)));
		}
		return id + "@" + type.getValue();
	}

	public static String encode(String str) {
		try {
			return URLEncoder.encode(nullToEmpty(str), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return nullToEmpty(str);
		}
	}

	public static String formatDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * The date the string gives in the pattern, null when it does not parse.
	 */
	public static Date parseDate(String pattern, String str) {
		if (str == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Bitmap decodeBitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * The play length of a media file in milliseconds, 0 when it cannot be read.
	 */
	public static int getMediaLength(Context context, File file) {
		MediaPlayer player = null;
		try {
			player = MediaPlayer.create(context, Uri.fromFile(file));
			return player == null ? 0 : player.getDuration();
		} catch (Exception e) {
			return 0;
		} finally {
			if (player != null) {
				player.release();
			}
		}
	}

	public static byte[] readFileBytes(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Writes the bytes to the file, creating its folder; returns the file, null when it failed.
	 */
	public static File writeBytes(File file, byte[] data) {
		FileOutputStream out = null;
		try {
			ensureDirectory(file.getParent());
			out = new FileOutputStream(file);
			out.write(data);
			return file;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static File ensureDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Called before a message body is encoded; nothing needs setting up.
	 */
	public static void prepare() {
	}

	public static void log(String msg) {
		Log.d(TAG, nullToEmpty(msg));
	}

	public static void printLog(String prefix, String msg) {
		Log.d(TAG, nullToEmpty(prefix) + nullToEmpty(msg));
	}
}
