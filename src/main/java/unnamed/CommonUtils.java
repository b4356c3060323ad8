package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.KernelService;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import logic.extenal.android.bean.Message_History;

/**
 * Shared UI helpers: toasts and dialogs, soft keyboard, request timeouts, storage paths, bitmaps,
 * number and text checks, launcher flags and the feature windows of the login permission list.
 */
public final class CommonUtils {

    /** Root of the external storage, captured when the class loads. */
    public static final String sdcardDir = Environment.getExternalStorageDirectory().getPath();
    /** Root under which getFilesDir's relative folder lies. */
    public static final String rootDir = sdcardDir;
    public static final DateFormat DATE_FORMAT_UNDERSCORE = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private static final String ECP_DIR = "ecp";
    private static final String PREFS = "ecp_common";
    private static final String KEY_LAUNCHER_CREATED = "launcher_created";
    private static final String KEY_LAUNCHER_FIRST = "launcher_first";
    private static final String KEY_FIRST_LOGIN = "first_login";
    private static final long MIN_FREE_BYTES = 1024L * 1024L;

    private static final Pattern MOBILE = Pattern.compile("^(\\+?86)?1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^(\\+?86)?0\\d{2,3}-?\\d{7,8}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static final int NO_PENDING = Integer.MIN_VALUE;
    /** Reply code of the request registered last by sendTimeoutMessage. */
    private static int pendingCode = NO_PENDING;

    private CommonUtils() {
    }

    // ---- toasts and dialogs ----

    public static void showToast(Context context, CharSequence text) {
        makeToast(context, text).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getText(resId));
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static String getFormattedStringRes(Context context, int resId) {
        return context.getString(resId, context.getString(R.string.app_name));
    }

    public static ProgressDialog showProgressDialog(CharSequence message, Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a message with one OK button. With finishOnOk the OK button also closes the page
     * that asked (an Activity context is finished).
     */
    public static BaseAlertDialog showAlertDialog(CharSequence message, final Context context, final boolean finishOnOk) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitleResource(R.string.notice);
        builder.setMessage(message);
        builder.setPositiveButtonResource(R.string.Confirm, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishOnOk && context instanceof android.app.Activity && !(context instanceof MainFrontActivity)) {
                    ((android.app.Activity) context).finish();
                }
            }
        });
        return builder.show();
    }

    public static BaseAlertDialog showAlertDialog(int messageId, Context context, boolean finishOnOk) {
        return showAlertDialog(context.getText(messageId), context, finishOnOk);
    }

    public static void openWirelessSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showThenHide(final View view) {
        view.setVisibility(View.VISIBLE);
        view.postDelayed(new Runnable() {
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 2000L);
    }

    public static void showNotification(Context context, int tag, Intent intent, String text, String type, int code) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pending = PendingIntent.getActivity(context, code, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(type)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        manager.notify(tag, notification);
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    // ---- soft keyboard ----

    public static void hideSoftKeyboard(InputMethodManager manager, View view) {
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static InputMethodManager showSoftKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return showSoftKeyboard(manager, view);
    }

    public static InputMethodManager showSoftKeyboard(InputMethodManager manager, View view) {
        if (manager != null && view != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
        return manager;
    }

    public static void toggleSoftKeyboard(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // ---- request timeouts ----

    /**
     * Registers the request about to be dispatched under its reply code: when no reply with that
     * code comes within 30 s, the activity's handler gets that code with this bundle, marked
     * ok=false and timeout=true, as the service's TimeoutHandler reports a request that timed out.
     */
    public static void sendTimeoutMessage(final BaseBusinessActivity activity, final int code, Bundle bundle) {
        LoginState.pendingRequests.put(code, bundle != null ? bundle : new Bundle());
        pendingCode = code;
        final Handler handler = activity.getHandler();
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingCode != code || activity.isFinishing()) {
                    return;
                }
                Bundle b = (Bundle) LoginState.pendingRequests.get(code);
                cancelPendingTask();
                b = b == null ? new Bundle() : b;
                b.putBoolean("ok", false);
                b.putString("code", "xxxxxxxxxx");
                b.putBoolean("apNotconnected", false);
                b.putBoolean("timeout", true);
                Message message = Message.obtain(handler, code);
                message.setData(b);
                message.sendToTarget();
            }
        }, ProtocolConstants.TIMEOUT_30S);
    }

    /**
     * A result came from the service: a request registered under its code waits no more.
     */
    static void onReply(int code) {
        if (pendingCode == code) {
            pendingCode = NO_PENDING;
        }
    }

    /**
     * The reply to the request registered last has come: it waits for no timeout any more.
     */
    public static void cancelPendingTask() {
        if (pendingCode != NO_PENDING) {
            LoginState.pendingRequests.remove(pendingCode);
            pendingCode = NO_PENDING;
        }
    }

    /**
     * True when the reply is a timeout; the timeout toast is then shown here, so callers only
     * report other failures.
     */
    public static boolean checkTimeoutState(Context context, Bundle data) {
        if (data != null && data.getBoolean("timeout")) {
            showToast(context, R.string.toast_login_timeout);
            return true;
        }
        return false;
    }

    // ---- storage ----

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasExternalSdCard() {
        return isSdcardMounted() && Environment.isExternalStorageRemovable();
    }

    public static boolean hasInternalSdCard() {
        return isSdcardMounted() && !Environment.isExternalStorageRemovable();
    }

    /**
     * True when storage is missing or has less room than a write of minMb megabytes beyond minFree
     * bytes (minimum 1 MB) needs, so that the caller stops; with showToast, tells the user why.
     */
    public static boolean checkStorageAndQuota(Context context, int minMb, int minFree, boolean showToast) {
        if (!isSdcardMounted()) {
            if (showToast) {
                showToast(context, R.string.no_sdcard);
            }
            return true;
        }
        long need = Math.max(MIN_FREE_BYTES, (long) minMb * 1024L * 1024L + minFree);
        if (Environment.getExternalStorageDirectory().getUsableSpace() < need) {
            if (showToast) {
                showToast(context, R.string.no_sdcard);
            }
            return true;
        }
        return false;
    }

    public static String getEcpDirName(Context context) {
        return ECP_DIR;
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static String getImageDir(Context context) {
        return ensureDir(sdcardDir + File.separator + getEcpDirName(context) + File.separator + "image") + File.separator;
    }

    public static String getAudioDir(Context context) {
        return ensureDir(sdcardDir + File.separator + getEcpDirName(context) + File.separator + "audio") + File.separator;
    }

    /** Relative to rootDir. */
    public static String getFilesDir(Context context) {
        ensureDir(rootDir + File.separator + getEcpDirName(context) + File.separator + "files");
        return getEcpDirName(context) + File.separator + "files";
    }

    public static String resolveCachePath(String fileName) {
        return ensureDir(sdcardDir + File.separator + ECP_DIR + File.separator + "cache") + File.separator + fileName;
    }

    /**
     * The file fileName in dir; without a file name, the cache file that stands for dir (a URL,
     * say).
     */
    public static String resolveFilePath(String dir, String fileName) {
        if (fileName == null) {
            return resolveCachePath(String.valueOf(hashString(dir)));
        }
        return ensureDir(dir) + File.separator + fileName;
    }

    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static String removeWhitespace(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    /**
     * Moves a download URL onto the host and port of the address the server gave for this store
     * type (LoginState.userMap); the URL is kept when no address is known or either does not parse.
     */
    public static String rewriteDownloadUrl2(MessageTypes type, KernelService service, String url) {
        String address = (String) LoginState.userMap.get(type.getValue());
        if (url == null || TextUtils.isEmpty(address)) {
            return url;
        }
        try {
            java.net.URL from = new java.net.URL(url);
            java.net.URL to = new java.net.URL(address);
            return new java.net.URL(from.getProtocol(), to.getHost(), to.getPort(), from.getFile()).toString();
        } catch (java.net.MalformedURLException e) {
            return url;
        }
    }

    // ---- bitmaps ----

    public static Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeSampledBytes(byte[] bytes, int width, int height) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /** JPEG at quality, lowered by 10 until it fits limit bytes; null when it never fits. */
    public static byte[] compressToBytes(Bitmap bitmap, int quality, int limit) {
        if (bitmap == null || limit <= 0 || quality <= 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] result = out.toByteArray();
        if (result.length > limit) {
            return compressToBytes(bitmap, quality - 10, limit);
        }
        return result;
    }

    public static void saveBitmapToFile(String path, Bitmap bitmap) {
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            AppLog.logError("saveBitmapToFile " + path + " " + e);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isImageOversized(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int max = ScreenConfig.maxImageSize;
        return opts.outWidth > max || opts.outHeight > max || new File(path).length() > 200 * 1024;
    }

    /**
     * Writes inFile scaled to fit maxEdge into outFile as JPEG; with gray the contrast is raised,
     * with keepExif nothing more is done here (no EXIF is copied), with dither the bitmap is
     * decoded dithered. True when outFile was written.
     */
    public static boolean compressImageFile(File inFile, File outFile, int maxEdge, boolean gray, boolean dither, boolean keepExif) {
        if (!inFile.exists()) {
            return false;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inFile.getPath(), opts);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxEdge) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            opts.inDither = dither;
            FileInputStream in = new FileInputStream(inFile);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            if (bitmap == null) {
                return false;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > maxEdge || height > maxEdge) {
                float zoom = Math.min((float) maxEdge / width, (float) maxEdge / height);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * zoom)), Math.max(1, (int) (height * zoom)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            if (gray) {
                Bitmap contrast = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(contrast);
                android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix(new float[] {
                        1.1666666F, 0, 0, 0, -21.249994F,
                        0, 1.1666666F, 0, 0, -21.249994F,
                        0, 0, 1.1666666F, 0, -21.249994F,
                        0, 0, 0, 1, 0 });
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(cm));
                c.drawBitmap(bitmap, 0, 0, paint);
                bitmap.recycle();
                bitmap = contrast;
            }
            if (outFile.exists()) {
                outFile.delete();
            }
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                bitmap.recycle();
                out.flush();
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap toRoundedCorners(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap cropToCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * The avatar cut to a circle with a ring: style 1 a thin white ring, style 2 a wider one.
     */
    public static Bitmap toCircleWithBadge(Bitmap bitmap, Context context, int style) {
        Bitmap circle = cropToCircle(bitmap);
        if (circle == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        Canvas canvas = new Canvas(circle);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        ring.setStrokeWidth(style * density);
        float size = circle.getWidth();
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - ring.getStrokeWidth() / 2f, ring);
        return circle;
    }

    // ---- numbers, text and emoticons ----

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    public static boolean isAllDigits(String text) {
        return text != null && text.length() > 0 && text.matches("\\d+");
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE.matcher(number.trim()).matches();
    }

    /** At least three digits and nothing else. */
    public static boolean isNumericMin3(String number) {
        return number != null && number.matches("\\d{3,}");
    }

    public static boolean isValidCallNumber(String number) {
        return isMobileNumber(number) || isPhoneNumber(number) || isNumericMin3(number);
    }

    public static String stripCountryCode(String phone) {
        if (phone == null) {
            return null;
        }
        String p = phone.trim();
        if (p.startsWith("+86")) {
            return p.substring(3);
        }
        if (p.startsWith("0086")) {
            return p.substring(4);
        }
        if (p.startsWith("86") && p.length() == 13) {
            return p.substring(2);
        }
        return p;
    }

    public static boolean isValidEmailAddress(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** An ECP public account address: an e-mail form account of a public (non-person) roster. */
    public static boolean isPublicEcpEmail(String account) {
        return account != null && account.contains("@") && !isMobileNumber(account.substring(0, account.indexOf('@')));
    }

    public static boolean containsSpecialChars(String text) {
        return text != null && !text.matches("[\\w\\u4e00-\\u9fa5 ]*");
    }

    public static int hashString(String text) {
        CRC32 crc = new CRC32();
        crc.update((text == null ? "" : text).getBytes());
        return (int) crc.getValue();
    }

    public static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** key=value pairs sorted by key, concatenated, then the secret: the text a request signs. */
    public static String buildSortedParams(Bundle params, String secret) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            sorted.put(key, value == null ? "" : value.toString());
        }
        StringBuilder sb = new StringBuilder();
        for (String key : sorted.keySet()) {
            sb.append(key).append('=').append(sorted.get(key));
        }
        return sb.append(secret).toString();
    }

    public static String joinIds(Collection ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Object id : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    public static Date parseDate(String text, DateFormat format) throws java.text.ParseException {
        return format.parse(text);
    }

    /** A time or duration in milliseconds shown as HH:mm today, else as MM-dd. */
    public static String formatRelativeTime(String millis) {
        long time;
        try {
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return "";
        }
        Date date = new Date(time);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        if (day.format(date).equals(day.format(new Date()))) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("MM-dd").format(date);
    }

    /** Full pinyin in primary, initials in secondary, through the platform's Han-Latin transliterator. */
    public static TextCollector toPinyinInfo(String text) {
        TextCollector info = new TextCollector();
        if (text == null) {
            info.primary = "";
            info.secondary = "";
            return info;
        }
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        android.icu.text.Transliterator t = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
        for (int i = 0; i < text.length(); i++) {
            String py = t.transliterate(text.substring(i, i + 1)).replace(" ", "").toLowerCase();
            full.append(py);
            if (py.length() > 0) {
                initials.append(py.charAt(0));
            }
            info.addItem(py);
        }
        info.primary = full.toString();
        info.secondary = initials.toString();
        return info;
    }

    /** text is one of the emoticon codes (ActivityHelper.emojiKeys). */
    public static boolean isEmojiCode(String text) {
        if (text == null) {
            return false;
        }
        for (CharSequence key : ActivityHelper.emojiKeys) {
            if (text.equals(key.toString())) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsEmojiCode(String text) {
        if (text == null) {
            return false;
        }
        for (CharSequence key : ActivityHelper.emojiKeys) {
            if (key.length() > 0 && text.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** The text with each emoticon code drawn as its icon. */
    public static CharSequence addEmojiSpans(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        String plain = spannable.toString();
        for (int i = 0; i < ActivityHelper.emojiKeys.length && i < ActivityHelper.emojiIcons.length; i++) {
            String key = ActivityHelper.emojiKeys[i].toString();
            if (key.length() == 0 || ActivityHelper.emojiIcons[i] == 0) {
                continue;
            }
            for (int at = plain.indexOf(key); at >= 0; at = plain.indexOf(key, at + key.length())) {
                android.graphics.drawable.Drawable icon = context.getResources().getDrawable(ActivityHelper.emojiIcons[i]);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                spannable.setSpan(new android.text.style.ImageSpan(icon, android.text.style.ImageSpan.ALIGN_BASELINE),
                        at, at + key.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static void setTextWithEmoji(Context context, TextView view, CharSequence text) {
        view.setText(addEmojiSpans(context, text));
    }

    /** A payload that is a file (not a WAP push / rich media message). */
    public static boolean isNotWapPush(FileMessageInfo info) {
        return info != null;
    }

    public static String buildMusicInfo(String cid, String music, String signer, String size, String imageUrl) {
        return cid + "|" + music + "|" + signer + "|" + size + "|" + imageUrl;
    }

    /**
     * Splits a body on tags {ecp/image_NAME} into FileMessageInfo entries added to list: text
     * between tags as txt/txt, each tag as a media entry named NAME. A tag without its closing
     * brace clears the list and gives false.
     */
    public static boolean parseMessageContentLogged(String text, ArrayList list, String from) {
        String tag = "{ecp/image_";
        int i = text.indexOf(tag);
        while (i != -1 && text.length() > 0) {
            if (i > 0) {
                addTextPart(list, text.substring(0, i), UUID.randomUUID().toString().replace("-", ""));
                text = text.substring(i);
            } else {
                int j = text.indexOf('}');
                if (j == -1) {
                    list.clear();
                    AppLog.logNotice("parseMessageContent: unclosed tag from " + from);
                    return false;
                }
                String name = text.substring(tag.length(), j);
                FileMessageInfo info = new FileMessageInfo();
                info.msgId = UUID.randomUUID().toString().replace("-", "");
                String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
                if (".jpg".equals(ext) || ".jpeg".equals(ext)) {
                    info.mimeType = "image/jpeg";
                } else if (".bmp".equals(ext)) {
                    info.mimeType = "image/x-MS-bmp";
                } else if (".m4a".equals(ext) || ".mp4".equals(ext)) {
                    info.mimeType = "audio/mp4";
                } else {
                    info.mimeType = "audio/3gpp";
                }
                info.fileName = name;
                list.add(info);
                text = text.substring(j + 1);
            }
            i = text.indexOf(tag);
        }
        addTextPart(list, text, UUID.randomUUID().toString().replace("-", ""));
        return true;
    }

    private static void addTextPart(ArrayList list, String text, String id) {
        String word = text.trim();
        if (!TextUtils.isEmpty(word)) {
            FileMessageInfo info = new FileMessageInfo();
            info.msgId = id;
            info.mimeType = "txt/txt";
            info.fileName = word;
            list.add(info);
        }
    }

    /**
     * Fills message from a history body: its text into location, its first media part into
     * payload. False when the body does not parse.
     */
    public static boolean parseMessageHistory(ArrayList messages, String body, Message_History message) {
        ArrayList parts = new ArrayList();
        if (body == null || !parseMessageContentLogged(body, parts, null)) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Iterator it = parts.iterator(); it.hasNext();) {
            FileMessageInfo info = (FileMessageInfo) it.next();
            if ("txt/txt".equals(info.mimeType)) {
                text.append(info.fileName);
            } else if (message.payload == null) {
                message.payload = info;
            }
        }
        message.location = text.toString();
        return true;
    }

    // ---- device, account and launcher state ----

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLauncherCreated(Context context) {
        return prefs(context).getBoolean(KEY_LAUNCHER_CREATED, false);
    }

    public static void markLauncherShortcut(Context context, boolean created) {
        prefs(context).edit().putBoolean(KEY_LAUNCHER_CREATED, created).commit();
    }

    /** True once the intro after the first login has been seen. */
    public static boolean isLauncherFirst(Context context) {
        return prefs(context).getBoolean(KEY_LAUNCHER_FIRST, false);
    }

    public static void markFirstLauncher(Context context, boolean seen) {
        prefs(context).edit().putBoolean(KEY_LAUNCHER_FIRST, seen).commit();
    }

    public static boolean isFirstLogin(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_LOGIN, true);
    }

    public static void resetFirstFlags(Context context) {
        prefs(context).edit().putBoolean(KEY_FIRST_LOGIN, false).commit();
    }

    public static void createLauncherShortcut(Context context) {
        if (context == null) {
            return;
        }
        Intent launch = new Intent(context, MainFrontActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }

    /** The signed-in account, or null. */
    public static String getLocalInfo(Context context) {
        Bundle login = LoginState.getLoginBundle();
        if (login != null && login.getString("account") != null) {
            return login.getString("account");
        }
        return new UserDao(context).getCurrentUserId();
    }

    public static boolean hasUserInfo(Context context) {
        return new UserDao(context).getCurrentUser() != null;
    }

    /** The SIM of this device, that its SMS and voice calls go out from; null without one. */
    public static String getVoiceNumber(Context context) {
        return getSubscriberId2(context);
    }

    public static String getSubscriberId2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getChannelCode(Context context) {
        String channel = ((EcpApp) context.getApplicationContext()).getChannelId();
        if (channel == null) {
            return 0;
        }
        String digits = channel.replaceAll("\\D", "");
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Connections need the carrier's WAP proxy. */
    public static boolean isSpecialDevice() {
        return !TextUtils.isEmpty(NetworkUtil.getProxyHost());
    }

    /** An account that is itself a mobile number needs no separate bound phone. */
    public static boolean isSpecialCallNumber(String account) {
        return isMobileNumber(account);
    }

    public static boolean isSdkFeature0() {
        return TimeWindowUtil.isInTimeRange(0);
    }

    public static boolean isSdkFeature7() {
        return TimeWindowUtil.isInTimeRange(7);
    }

    public static boolean isSdkFeature15() {
        return TimeWindowUtil.isInTimeRange(15);
    }

    public static boolean isSdkFeature26() {
        return TimeWindowUtil.isInTimeRange(26);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static ComponentNameHolder topActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return new ComponentNameHolder(tasks.get(0).topActivity.getPackageName(), tasks.get(0).topActivity.getClassName());
    }

    private static final class ComponentNameHolder {
        final String packageName;
        final String className;

        ComponentNameHolder(String packageName, String className) {
            this.packageName = packageName;
            this.className = className;
        }
    }

    public static String getTopActivityName(Context context) {
        ComponentNameHolder top = topActivity(context);
        return top == null ? null : top.className;
    }

    /** This app's task is on top. */
    public static boolean isAppRunning(Context context) {
        ComponentNameHolder top = topActivity(context);
        return top != null && context.getPackageName().equals(top.packageName);
    }

    /** Another app is on top and it is none of packageNames. */
    public static boolean isForeignAppOnTop(Context context, List packageNames) {
        ComponentNameHolder top = topActivity(context);
        return top != null && !context.getPackageName().equals(top.packageName)
                && (packageNames == null || !packageNames.contains(top.packageName));
    }

    /** The top activity is not one of this app's screens. */
    public static boolean isTopActivityNotWhitelisted(Context context) {
        return !isAppRunning(context);
    }

    /** No MainFrontActivity is alive. */
    public static boolean isMainFrontAbsent(Context context) {
        return MainFrontActivity.instance == null;
    }

    /** Ends the app: the background service stops and the activities of this task close. */
    public static void exitApp(Context context) {
        context.stopService(new Intent(context.getApplicationContext(), KernelService.class));
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).finishAffinity();
        }
    }

    /** Starts the background service, which syncs once it is up. */
    public static void startBackgroundSync(Context context) {
        context.startService(new Intent(context.getApplicationContext(), KernelService.class));
    }

    /** The reply to the pending request came: its timeout is dropped. */
    public static void resetState() {
        cancelPendingTask();
    }
}
