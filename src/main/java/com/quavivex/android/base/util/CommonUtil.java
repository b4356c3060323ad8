/*
 * Static helpers for the messaging client: storage paths and free space, bitmap sampling, scaling,
 * contrast and JPEG output, splitting message text into attachments, contact and group display
 * names, phone and email checks, pinyin conversion, toasts, keyboard, dialer and SMS intents,
 * broadcasts and task queries. The bitmap loaders first call buildSampleOptions for a coarse
 * inSampleSize, then scale the decoded image so its longer side fits the limit. splitTextAndImages
 * and consumePendingImage share the static pendingImages list: the first registers each media tag
 * it parses, the second later matches a JPEG attachment by content and takes over its id and
 * msgId. Group and contact lookups read ECPService caches first and fill them from EcpContactDao
 * on a miss.
 */
package com.quavivex.android.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.a.a.reporting.StatAgent;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;
import com.quavivex.android.ecp.database.EcpContactDao;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.ECPApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtil {

    /**
     * True only when the storage state equals MEDIA_MOUNTED exactly, so a read-only mount counts
     * as not mounted.
     */
    public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns 0 when storage is not mounted; otherwise available blocks times block size, for
     * example 1000 free blocks of 4096 bytes give 4,096,000. Both factors are held as long before
     * multiplying, so large volumes do not overflow int.
     */
    public static long getSdcardAvailableBytes() {
        long size = 0L;
        if (!CommonUtil.isSdcardMounted()) {
            return 0;
        }
        // Queries the directory captured in externalStorageDir when the class was initialised, not
        // a fresh lookup.
        File temp = externalStorageDir;
        StatFs statfs = new StatFs(temp.getPath());
        long blocks = statfs.getBlockSize();
        long count = statfs.getBlockCount();
        long avail = statfs.getAvailableBlocks();
        size = avail * blocks;
        return size;
    }

    /**
     * Writes the bitmap as a quality-90 JPEG only when no file exists at filename; an existing
     * file is left untouched and its length returned. Throws IllegalStateException when storage is
     * not mounted. The image is compressed fully into memory first, so a failed compress creates
     * no file and the result is 0, since File.length reports 0 for a missing file.
     */
    public static long saveBitmapAsJpeg(String filename, Bitmap bm) {
        if (!isSdcardMounted()) {
            throw new IllegalStateException("sdcard is not exist");
        }
        File file = new File(filename);
        try {
            if (!file.exists()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                boolean compressed = bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);

                if (compressed) {
                    BufferedOutputStream bufferedImage = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        bufferedImage.write(baos.toByteArray());
                        bufferedImage.flush();
                    } finally {
                        bufferedImage.close();
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
        }
        // An IOException during the write is caught before this point and the partial file is
        // removed, so the length returned is 0.
        return file.length();
    }

    /**
     * 根据群数据判断群所属的通道类型，临时群及查不到群数据时为tgpim，否则为gpim
     * @param groupId 群ID
     * @return 当前群是属于那个通道的群
     */
    public static ChannelType getGroupType(EcpContactDao contactDao, String account, String groupId) {
        // Looks in ECPService.groupCache first and asks the DAO only on a miss, storing a
        // found record back so later calls for the same groupId skip the database. A group unknown
        // to both sources is treated as tgpim, the same as a temporary group.
        ClusterGroupInfo clusterGroupInfo = ECPService.groupCache.get(groupId);
        if (clusterGroupInfo == null) {
            clusterGroupInfo = contactDao.getClusterGroup(account, groupId);
            if (clusterGroupInfo == null) {
                String msg = "\u6ca1\u6709\u76f8\u5e94\u7fa4\u6570\u636eid=" + groupId;
                return ChannelType.tgpim;
            } else {
                ECPService.groupCache.put(groupId, clusterGroupInfo);
            }
        }
        // The null test comes first, so a record without a type falls through to gpim instead of
        // throwing.
        if (clusterGroupInfo.groupType != null && clusterGroupInfo.groupType.equals("temporary")) {
            return ChannelType.tgpim;
        } else {
            return ChannelType.gpim;
        }
    }

    /**
     * Returns null for an empty path, a non-positive max, a missing file, a failed decode or any
     * exception; otherwise a bitmap whose longer side is at most max.
     */
    public static Bitmap loadScaledBitmap(String imageUrl, int max) {
        if (StringUtils.isEmpty(imageUrl) || max <= 0) {
            return null;
        }

        File imageFile = new File(imageUrl);
        if (!imageFile.exists()) {
            return null;
        }

        String desc = "path=" + imageUrl + ";max=" + String.valueOf(max);

        Bitmap bg = null;
        try {
            // Decoding with the sample options shrinks the image by an integer factor while
            // reading, so the exact scaling below works on a smaller bitmap.
            FileInputStream imageStream = new FileInputStream(imageUrl);
            try {
                bg = BitmapFactory.decodeStream(imageStream, null, buildSampleOptions(imageUrl, max));
            } finally {
                imageStream.close();
            }
            if (bg == null) {
                return null;
            }
            int width = bg.getWidth();
            int height = bg.getHeight();
            float zoom = 1f;
            float scaleX = 1f;
            float scaleY = 1f;

            // The smaller of the two ratios becomes the zoom so both sides fit: 1000x500 with max
            // 400 gives scaleX 0.4, scaleY 0.8, zoom 0.4 and a 400x200 result. An image already
            // within max keeps zoom 1 and is returned as decoded.
            if (width > max || height > max) {
                scaleX = (float) max / width;
                scaleY = (float) max / height;

                if (scaleX > scaleY) {
                    zoom = scaleY;
                } else {
                    zoom = scaleX;
                }
            }

            if (zoom != 1f) {
                Matrix matrix = new Matrix();
                matrix.postScale(zoom, zoom);

                Bitmap resizeBmp = Bitmap.createBitmap(bg, 0, 0, width, height, matrix, true);
                // The sampled source is recycled once the scaled copy exists, so only the scaled
                // bitmap stays in use.
                if (!bg.isRecycled()) {
                    bg.recycle();
                }
                bg = resizeBmp;
            }
        } catch (Exception e) {
            bg = null;
        }
        return bg;
    }

    /**
     * Accepts only the five exact mime strings listed, compared case-sensitively; a null
     * attachment gives false. The result is a boxed Boolean.
     */
    public static Boolean isSupportedMediaType(MessageAttachment att) {
        if (att == null) {
            return false;
        } else if (att.mimeType.equals("image/x-MS-bmp") || att.mimeType.equals("image/jpeg")
                || att.mimeType.equals("audio/3gpp") || att.mimeType.equals("audio/mp4")
                || att.mimeType.equals("audio/m4a")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for an attachment that is a plain file rather than an image, a recording or a text
     * part; a null attachment or one without a mime type gives false.
     */
    public static boolean isFileAttachment(MessageAttachment att) {
        return att != null && att.mimeType != null && !att.mimeType.startsWith("image")
                && !att.mimeType.startsWith("audio") && !att.mimeType.startsWith("txt");
    }

    /**
     * Reads inFile, shrinks it to fit maxEdge, optionally applies a fixed contrast matrix, and
     * writes a quality-90 JPEG to outFile, replacing any existing file. Returns true only when
     * every step completed; a missing input, a failed decode or any exception gives false. Each
     * intermediate bitmap is recycled as soon as the next exists, and the last one right after
     * compressing.
     */
    public static Boolean compressImageFile(File inFile, File outFile, int maxEdge, Boolean gray, Boolean dither) {
        Boolean result = false;
        Bitmap bg;
        Bitmap scaledBg = null;
        Bitmap grayBg;

        if (inFile.exists()) {
            try {
                FileInputStream inStream = new FileInputStream(inFile);
                try {
                    bg = BitmapFactory.decodeStream(
                        inStream,
                        null,
                        buildSampleOptions(inFile.getPath(),
                            maxEdge));
                } finally {
                    inStream.close();
                }
                if (bg == null) {
                    return result;
                }
                int width = bg.getWidth();
                int height = bg.getHeight();
                float zoom = 1f;
                float scaleX = 1f;
                float scaleY = 1f;
                // Same fit rule as loadScaledBitmap: the smaller ratio wins, so 300x1200 with
                // maxEdge 600 gives scaleX 2, scaleY 0.5, zoom 0.5 and a 150x600 result.
                if (width > maxEdge || height > maxEdge) {
                    scaleX = (float) maxEdge / width;
                    scaleY = (float) maxEdge / height;
                    if (scaleX > scaleY) {
                        zoom = scaleY;
                    } else {
                        zoom = scaleX;
                    }
                }

                // 根据情况进行缩放和对比度处理
                if (zoom != 1f) {
                    // 缩放位图
                    Matrix matrix = new Matrix();
                    matrix.postScale(zoom, zoom);
                    scaledBg = Bitmap.createBitmap(bg,
                        0,
                        0,
                        width,
                        height,
                        matrix,
                        true);
                    if (!bg.isRecycled()) {
                        bg.recycle();
                    }
                } else {
                    // Without scaling, scaledBg is the same object as bg, so a later recycle of
                    // scaledBg or grayBg frees the decoded bitmap exactly once.
                    scaledBg = bg;
                }
                if (gray) {
                    // 按照固定参数调整位图的对比度
                    grayBg = Bitmap.createBitmap(scaledBg.getWidth(),
                        scaledBg.getHeight(),
                        Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(grayBg);
                    ColorMatrix cm = new ColorMatrix();
                    float contrast = 1.1666666F;
                    float offset = -21.249994F;
                    // Each colour channel becomes channel times contrast plus offset, clamped to
                    // 0..255, with alpha passed through: 0 stays 0, 128 stays about 128, and 255
                    // maps to about 276, clamped to 255.
                    cm.set(new float[] {
                            contrast, 0, 0, 0, offset,
                            0, contrast, 0, 0, offset,
                            0, 0, contrast, 0, offset,
                            0, 0, 0, 1, 0
                    });
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    c.drawBitmap(scaledBg, 0, 0, paint);
                    if (!scaledBg.isRecycled()) {
                        // 已经缩放过的位图不再使用,手动释放资源
                        scaledBg.recycle();
                    }
                } else {
                    // Without the contrast step grayBg is the same object as scaledBg, which may
                    // itself be the original bg.
                    grayBg = scaledBg;
                }

                // 保存位图到图片文件,回收位图资源
                if (dither) {
                }
                if (outFile.exists()) {
                    outFile.delete();
                }
                BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(outFile));
                try {
                    grayBg.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                    // The bitmap is recycled as soon as compress has written its bytes into the
                    // buffered stream; the stream is flushed and closed after that.
                    if (!grayBg.isRecycled()) {
                        grayBg.recycle();
                    }
                    outStream.flush();
                } finally {
                    outStream.close();
                }

                result = true;
            } catch (Exception e) {
                // 压缩异常
            }
        }
        return result;
    }

    /**
     * Splits text on tags of the form {ecp/image_NAME} into MessageAttachment entries appended to
     * list. Non-blank text between tags becomes a txt/txt attachment with a random id, and each
     * tag becomes a media attachment whose content is NAME: 'hi {ecp/image_a.jpg} bye' adds txt
     * 'hi', image/jpeg 'a.jpg', then txt 'bye'. When a tag has no closing brace, the whole list is
     * cleared, including entries present before the call, and false is returned.
     */
    public static Boolean splitTextAndImages(String text, ArrayList list, String from) {
        ArrayList attachments = list;
        MessageAttachment att;
        int i = text.indexOf("{ecp/image_"); // 发现图片标签开始
        int k;
        int j = -1;
        // Each pass either cuts off the text before the next tag, leaving that tag at index 0, or
        // consumes one tag up to its closing brace. i is recomputed after every cut, so the loop
        // ends once no tag remains.
        while (i != -1 && text.length() > 0) {
            if (i > 0) {
                String word = text.substring(0, i); // 标签之前的文本作为文本附件
                word = word.trim();
                if (!TextUtils.isEmpty(word)) {
                    att = new MessageAttachment();
                    att.id = IdUtils.randomUuidNoHyphens();
                    att.mimeType = ("txt/txt");
                    att.content = (word);
                    attachments.add(att);
                }
                text = text.substring(i);
                i = text.indexOf("{ecp/image_");
                j = -1;
            } else if ((j = text.indexOf("}")) == -1) {
                attachments.clear();
                return false;
            } else {
                // k skips the tag prefix, so NAME is the text between the prefix and the closing
                // brace.
                k = "{ecp/image_".length();
                String filename = text.substring(k, j);
                att = new MessageAttachment();
                att.id = IdUtils.randomUuidNoHyphens();
                // The extension keeps its dot and runs from the last '.' in NAME to the end.
                int dot = filename.lastIndexOf(".");
                String ext = dot >= 0 ? filename.substring(dot) : null;
                String mediaType;
                // Each literal is tested with contains, case-sensitively and in this order: '.jpg'
                // gives image/jpeg, '.mp4' gives audio/mp4, and an extension matching none falls
                // to audio/3gpp.
                if (ext == null) {
                    mediaType = "audio/3gpp";
                } else if (".jpg".contains(ext)) {
                    mediaType = "image/jpeg";
                } else if (".3gp".contains(ext)) {
                    mediaType = "audio/3gpp";
                } else if (".m4a".contains(ext)) {
                    mediaType = "audio/mp4";
                } else if (".bmp".contains(ext)) {
                    mediaType = "image/x-MS-bmp";
                } else if (".mp4".contains(ext)) {
                    mediaType = "audio/mp4";
                } else {
                    mediaType = "audio/3gpp";
                }
                att.mimeType = mediaType;
                att.content = filename;

                // Every type chosen above is in isSupportedMediaType's list, so each parsed tag
                // goes both into the result and into pendingImages for consumePendingImage to
                // match later.
                if (isSupportedMediaType(att)) {
                    attachments.add(att);
                    pendingImages.add(att);
                }

                text = text.substring(j + 1);
                i = text.indexOf("{ecp/image_");
            }
        }
        // Text after the last tag becomes a final txt/txt attachment; unlike the earlier text
        // pieces, its id is the from argument instead of a random one.
        if (text.length() > 0) {
            String word = text.trim();
            if (!TextUtils.isEmpty(word)) {
                att = new MessageAttachment();
                att.id = from;
                att.mimeType = ("txt/txt");
                att.content = (word);
                attachments.add(att);
            }
        }
        return true;
    }

    /**
     * Shared by all callers for the life of the class: filled by splitTextAndImages and drained
     * one entry at a time by consumePendingImage. It is a plain ArrayList with no locking.
     */
    private static ArrayList pendingImages = new ArrayList();

    /**
     * Matches only image/jpeg attachments, by equal content, against the pending entries. The
     * first match gives att its id and msgId and is removed, so a second identical attachment
     * needs a second pending entry. Returns false when the list is empty, att is null, the type
     * differs or nothing matches.
     */
    public static Boolean consumePendingImage(MessageAttachment att) {
        if (pendingImages.size() == 0) {
            return false;
        }
        if (att == null) {
            return false;
        }
        if (att.mimeType.equals("image/jpeg")) {
            for (Iterator i = pendingImages.iterator(); i.hasNext();) {
                MessageAttachment attc = (MessageAttachment) i.next();
                if (att.content.equals(attc.content)) {
                    att.id = (attc.id);
                    att.messageId = (attc.messageId);
                    // Removing from the list while iterating works only because the method returns
                    // at once, before the iterator advances again.
                    pendingImages.remove(attc);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Captured once when the class initialises; the free-space query and every directory builder
     * use this value.
     */
    private static File externalStorageDir = Environment.getExternalStorageDirectory();

    /**
     * Takes the part of the package name after its last dot, so a.b.c yields c. A name without
     * dots is returned whole, because lastIndexOf gives -1 and substring then starts at 0.
     */
    public static String getAppName(Context context) {
        String appName = context.getPackageName();
        appName = appName.substring(appName.lastIndexOf(".") + 1);
        return appName;
    }

    /**
     * The path ends with a separator, as in external directory, app name, image, separator, so
     * callers append a filename directly. getAudioDir, getLogDir and getAvatarDir use the same
     * layout with their own last segment.
     */
    public static String getImageDir(Context context) {
        return new StringBuilder().append(externalStorageDir).append(File.separator).append(getAppName(context))
                .append(File.separator).append("image").append(File.separator).toString();
    }

    public static String getAudioDir(Context context) {
        return new StringBuilder().append(externalStorageDir).append(File.separator).append(getAppName(context))
                .append(File.separator).append("audio").append(File.separator).toString();
    }

    public static String getLogDir(Context context) {
        return new StringBuilder().append(externalStorageDir).append(File.separator).append(getAppName(context))
                .append(File.separator).append("log").append(File.separator).toString();
    }

    public static String getAvatarDir(Context context) {
        return externalStorageDir + File.separator + getAppName(context) + File.separator + "avatar" + File.separator;
    }

    /**
     * Only null counts as missing here, so an empty nickName is returned as it is; the fallback
     * order is nickName, name, account.
     */
    public static String getUserDisplayName(ECPUser self) {
        if (self.nickname != null) {
            return self.nickname;
        } else if (self.realName != null) {
            return self.realName;
        } else {
            return self.account;
        }
    }

    /**
     * Order is remarkName, nickName, account, with TextUtils.isEmpty treating null and empty
     * alike. A null contact yields the empty string.
     */
    public static String getRosterDisplayName(RosterContactInfo fri) {
        String friName = "";
        if (fri != null) {
            if (TextUtils.isEmpty(fri.remarkName)) {
                friName = fri.nickName;
                if (TextUtils.isEmpty(fri.nickName)) {
                    friName = fri.account;
                }
            } else {
                friName = fri.remarkName;
            }
        }
        return friName;
    }

    /**
     * Order differs from getRosterDisplayName: nickName, displayName, remarkName, then account; a null
     * contact gives the empty string.
     */
    public static String getRosterFallbackName(RosterContactInfo fri) {
        String friName = "";
        if (fri != null) {
            if (TextUtils.isEmpty(fri.nickName)) {
                friName = fri.displayName;
                if (TextUtils.isEmpty(fri.displayName)) {
                    friName = fri.remarkName;
                    if (TextUtils.isEmpty(fri.remarkName)) {
                        friName = fri.account;
                    }
                }
            } else {
                friName = fri.nickName;
            }
        }
        return friName;
    }

    /**
     * Order is remarkName, nickName, userName, account, skipping null or empty values; a null
     * contact gives the empty string.
     */
    public static String getContactDisplayName(ContactRecord contact) {
        String displayName = "";
        if (contact != null) {
            if (TextUtils.isEmpty(contact.remarkName)) {
                displayName = contact.nickName;
                if (TextUtils.isEmpty(contact.nickName)) {
                    displayName = contact.userName;
                    if (TextUtils.isEmpty(contact.userName)) {
                        displayName = contact.account;
                    }
                }
            } else {
                displayName = contact.remarkName;
            }
        }
        return displayName;
    }

    /**
     * Same cache-then-DAO lookup as getGroupType. An unknown group gives the empty string, while a
     * found group returns its name even when that name is null.
     */
    public static String getGroupName(EcpContactDao contactDao, String account, String groupId) {
        String groupName = "";
        ClusterGroupInfo clusterGroupInfo = ECPService.groupCache.get(groupId);
        if (clusterGroupInfo == null) {
            clusterGroupInfo = contactDao.getClusterGroup(account, groupId);
            if (clusterGroupInfo == null) {
                // 没有相应群数据id
                return groupName;
            } else {
                ECPService.groupCache.put(groupId, clusterGroupInfo);
            }
        }
        groupName = clusterGroupInfo.groupName;
        return groupName;
    }

    /**
     * True only when type equals the code of gpim or of tgpim.
     */
    public static Boolean isGroupOrTempType(String type) {
        if ((type.equals(ChannelType.gpim.getCode())) || (type.equals(ChannelType.tgpim.getCode()))) {
            return true;
        }
        return false;
    }

    /**
     * Same cache-then-DAO lookup, returning null when neither source knows the group.
     */
    public static ClusterGroupInfo loadClusterGroupInfo(EcpContactDao contactDao, String userAccount, String groupId) {
        ClusterGroupInfo clusterGroupInfo = ECPService.groupCache.get(groupId);
        if (clusterGroupInfo == null) {
            clusterGroupInfo = contactDao.getClusterGroup(userAccount, groupId);
            if (clusterGroupInfo == null) {
                String msg = "\u6ca1\u6709\u76f8\u5e94\u7fa4\u6570\u636eid=" + groupId;
            } else {
                ECPService.groupCache.put(groupId, clusterGroupInfo);
            }
        }
        return clusterGroupInfo;
    }

    /**
     * Returns contactAccount itself when neither ECPService.pendingCache nor the DAO has the
     * member; a DAO hit is cached under contactAccount. A cached or stored name is returned even
     * if it is null.
     */
    public static String getClusterContactName(EcpContactDao contactDao, String account, String contactAccount) {
        String name = contactAccount;
        ClusterContactInfo clusterContactInfo = ECPService.pendingCache.get(contactAccount);
        if (clusterContactInfo != null) {
            name = clusterContactInfo.name;
        } else {
            clusterContactInfo = contactDao.getClusterContact(contactAccount);
            if (clusterContactInfo != null) {
                ECPService.pendingCache.put(contactAccount, clusterContactInfo);
                name = clusterContactInfo.name;
            }
        }
        return name;
    }

    /**
     * Checks only that a file named filename exists directly under getAvatarDir; it is not opened
     * or decoded.
     */
    public static Boolean isAvatarCached(Context context, String filename) {
        File avatarFile = null;
        avatarFile = new File(new StringBuilder(String.valueOf(getAvatarDir(context))).append(filename)
                .toString());
        if (avatarFile.exists()) {
            return true;
        }
        return false;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static Bitmap loadBitmap(String path) {
        return FileUtil.decodeBitmapFile(path);
    }

    /**
     * Toggles the soft keyboard rather than only showing it, so calling this while it is visible
     * can hide it. The manager is returned for a later hideSoftKeyboard call.
     */
    public static InputMethodManager showSoftKeyboard(Context context) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_NOT_ALWAYS);
        return m;
    }

    /**
     * Does nothing when either argument is null; the view supplies the window token to hide from.
     */
    public static void hideSoftKeyboard(InputMethodManager manager, View view) {
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Positive button goes to OpenSettingsListener, negative to CancelClickListener; the dialog is
     * created but not shown.
     */
    public static ConfirmDialog buildTerminalSettingDialog(Context context) {
        return new DialogBuilder(context).setCancelable(true).setMessage(R.string.dialog_message_set_terminal)
                .setTitle(R.string.dialog_title_set_terminal)
                .setPositiveButton(R.string.tab_more_menu_setting, new OpenSettingsListener(context))
                .setNegativeButton(R.string.alert_userstatechange_dialog_cancel, new CancelClickListener()).create();
    }

    /**
     * Adds one character per entry: entries of type 2 contribute the first character of raw, all
     * others the first letter of their pinyin, and the result is lower-cased. API levels from
     * ICE_CREAM_SANDWICH on use PinyinHelper, older ones LegacyPinyinHelper. Entries with pinyin
     * zhang and san give zs; a null or empty entry list gives the empty string.
     */
    public static String getPinyinInitialsLower(String sequence) {
        StringBuilder sb = new StringBuilder();
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before the
        // comparison.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ArrayList array = PinyinHelper.getInstance().toEntries(sequence);
            if (array != null && array.size() > 0) {
                for (Iterator i = array.iterator(); i.hasNext();) {
                    PinyinEntry entry = (PinyinEntry) i.next();
                    if (2 == entry.type) {
                        sb.append(entry.raw.substring(0, 1));
                        continue;
                    }
                    sb.append(entry.pinyin.substring(0, 1));
                }
            }
        } else {
            ArrayList array = LegacyPinyinHelper.getInstance().toEntries(sequence);
            if (array != null && array.size() > 0) {
                for (Iterator i = array.iterator(); i.hasNext();) {
                    LegacyPinyinEntry entry = (LegacyPinyinEntry) i.next();
                    if (2 == entry.type) {
                        sb.append(entry.raw.substring(0, 1));
                        continue;
                    }
                    sb.append(entry.pinyin.substring(0, 1));
                }
            }
        }

        return sb.toString().toLowerCase();
    }

    /**
     * Same walk as getPinyinInitialsLower, but the result is upper-cased, so zhang and san give
     * ZS.
     */
    public static String getPinyinInitialsUpper(String sequence) {
        StringBuilder sb = new StringBuilder();
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ArrayList array = PinyinHelper.getInstance().toEntries(sequence);
            if (array != null && array.size() > 0) {
                for (Iterator i = array.iterator(); i.hasNext();) {
                    PinyinEntry entry = (PinyinEntry) i.next();
                    if (2 == entry.type) {
                        sb.append(entry.raw.substring(0, 1));
                        continue;
                    }
                    sb.append(entry.pinyin.substring(0, 1));
                }
            }
        } else {
            ArrayList array = LegacyPinyinHelper.getInstance().toEntries(sequence);
            if (array != null && array.size() > 0) {
                for (Iterator i = array.iterator(); i.hasNext();) {
                    LegacyPinyinEntry entry = (LegacyPinyinEntry) i.next();
                    if (2 == entry.type) {
                        sb.append(entry.raw.substring(0, 1));
                        continue;
                    }
                    sb.append(entry.pinyin.substring(0, 1));
                }
            }
        }

        return sb.toString().toUpperCase();
    }

    /**
     * Joins whole pinyin, or the raw text for type 2 entries, with no separators, then
     * lower-cases: zhang and san give zhangsan.
     */
    public static String getPinyinFull(String sequence) {
        StringBuilder sb = new StringBuilder();
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ArrayList array = PinyinHelper.getInstance().toEntries(sequence);
            if (array != null && array.size() > 0) {
                for (Iterator i = array.iterator(); i.hasNext();) {
                    PinyinEntry entry = (PinyinEntry) i.next();
                    if (2 == entry.type) {
                        sb.append(entry.raw);
                        continue;
                    }
                    sb.append(entry.pinyin);
                }
            }
        } else {
            ArrayList array = LegacyPinyinHelper.getInstance().toEntries(sequence);
            if (array != null && array.size() > 0) {
                for (Iterator i = array.iterator(); i.hasNext();) {
                    LegacyPinyinEntry entry = (LegacyPinyinEntry) i.next();
                    if (2 == entry.type) {
                        sb.append(entry.raw);
                        continue;
                    }
                    sb.append(entry.pinyin);
                }
            }
        }

        return sb.toString().toLowerCase();
    }

    public static void showToast(Context context, int toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a long toast centred vertically, whose content is the view inflated from
     * toast_submit_successful instead of text.
     */
    public static void showSubmitSuccessToast(Context context) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        new View(context);
        toast.setView(View.inflate(context, R.layout.toast_submit_successful, null));
        toast.show();
    }

    /**
     * Walks from the end, so each deleteCharAt shifts only characters already examined. Spaces,
     * newlines, tabs and carriage returns are removed anywhere: ' 138 0000\n' becomes '1380000'.
     * Null in gives null out.
     */
    public static String removeWhitespace(String msg) {
        if (msg != null) {
            int i;
            StringBuffer sb = new StringBuffer();
            sb.append(msg);
            for (i = sb.length() - 1; i >= 0; i--) {
                if (' ' == sb.charAt(i) || '\n' == sb.charAt(i) || '\t' == sb.charAt(i) || '\r' == sb.charAt(i)) {
                    sb.deleteCharAt(i);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Accepts 11 digits starting with 1 followed by 3, 5 or 8. When '+86' occurs anywhere, the
     * first three characters are dropped, then one leading '0', then whitespace is removed before
     * matching, so '+86 138 0000 0000' becomes '13800000000' and passes. Null or empty input is
     * false.
     */
    public static boolean isValidMobileNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // 对前缀+86的类型进行兼容处理
            if (phoneNumber.indexOf("+86") >= 0) {
                int prefixLen = "+86".length();
                phoneNumber = phoneNumber.substring(prefixLen, phoneNumber.length());
            }

            if (phoneNumber.charAt(0) == '0') {
                phoneNumber = phoneNumber.substring(1, phoneNumber.length());
            }
            phoneNumber = CommonUtil.removeWhitespace(phoneNumber);
            return phoneNumber.matches("^1[358]\\d{9}$");
        }
        return false;
    }

    /**
     * A mobile number is tried after one leading zero is stripped and is accepted outright. A
     * landline keeps its leading zero, so it is tested on the original string and is valid only
     * while time range 2 is open; any other non-empty number depends on range 6.
     */
    public static boolean isPhoneContactValid(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        String stripPhone = stripLeadingZero(phoneNumber);
        if (isValidMobileNumber(stripPhone)) {
            return true;
        } else if (isLandlineNumber(phoneNumber)) {
            return isCurrentTimeInRange(2);
        } else {
            return isCurrentTimeInRange(6);
        }
    }

    /**
     * Formats the current local time as four-digit HHmm text, so 09:05 becomes 0905, and compares
     * it as a string with the entry stored under bound in ECPUser.codePairs. The entry is one
     * Pair or a List of Pairs, and the time must lie strictly after first and strictly before
     * second, so the bounds themselves fail. A missing entry, another type or any throwable gives
     * false.
     */
    public static boolean isCurrentTimeInRange(int bound) {
        try {
            Object v = ECPUser.codePairs.get(bound);
            if (v == null) {
                return false;
            } else {
                Date d = Calendar.getInstance().getTime();
                String hour = String.valueOf(d.getHours());
                String min = String.valueOf(d.getMinutes());
                // Zero padding keeps every value four digits so that string order equals time
                // order; unpadded, 9:05 would read 95 and sort after 1000.
                if (hour.length() <= 1) {
                    hour = "0" + hour;
                }
                if (min.length() <= 1) {
                    min = "0" + min;
                }
                String datestr = new StringBuilder(String.valueOf(hour)).append(min).toString();
                if (v instanceof Pair) {
                    Pair vv = (Pair) v;
                    if (datestr.compareTo((String) vv.first) > 0 && datestr.compareTo((String) vv.second) < 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (v instanceof List) {
                    List vvv = (List) v;
                    for (Iterator iterator = vvv.iterator(); iterator.hasNext();) {
                        Pair vv = (Pair) iterator.next();
                        if (datestr.compareTo((String) vv.first) > 0 && datestr.compareTo((String) vv.second) < 0) {
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * matches requires the whole string to fit: word characters joined by '-' or '.', an @, one or
     * more domain labels, then a final label of two or three lowercase letters. a.b@c-d.com
     * passes, while an upper-case ending such as .COM fails.
     */
    public static boolean isValidEmail(String email) {
        Pattern emailPattern = Pattern
                .compile("\\w+([-.]\\w+)*@\\w+([-]\\w+)*\\.(\\w+([-]\\w+)*\\.)*[a-z]{2,3}$");
        Matcher matcher = emailPattern.matcher(email);
        boolean isValidEmail = matcher.matches();
        return isValidEmail;

    }

    /**
     * Returns primary if it is a valid mobile number, otherwise secondary if that is, otherwise
     * the empty string.
     */
    public static String pickValidPhone(String primary, String secondary) {
        String result = "";
        if (isValidMobileNumber(primary)) {
            result = primary;
        } else if (isValidMobileNumber(secondary)) {
            result = secondary;
        }
        return result;
    }

    /**
     * Returns primary unchanged when it is a valid mobile number; otherwise the first of the other
     * four that is, checked in order, or the empty string. Empty candidates are skipped before
     * validation.
     */
    public static String pickFirstValidPhone(String primary, String secondary, String tertiary,
            String quaternary, String quinary) {
        String result = "";
        if (TextUtils.isEmpty(primary) || !isValidMobileNumber(primary)) {
            if (!TextUtils.isEmpty(secondary) && isValidMobileNumber(secondary)) {
                primary = secondary;
            } else if (!TextUtils.isEmpty(tertiary) && isValidMobileNumber(tertiary)) {
                primary = tertiary;
            } else if (!TextUtils.isEmpty(quaternary) && isValidMobileNumber(quaternary)) {
                primary = quaternary;
            } else if (!TextUtils.isEmpty(quinary) && isValidMobileNumber(quinary)) {
                primary = quinary;
            } else {
                primary = result;
            }
        }
        return primary;
    }

    /**
     * A landline here is only digits, starts with 0 and has 10 to 12 digits: 01012345678 passes,
     * while 1012345678 and 0101234 fail. Separators and a + prefix are rejected by the digit test.
     */
    public static boolean isLandlineNumber(String tele) {
        if (!tele.matches("^\\d{3,}$")) {
            return false;
        }
        if (tele.charAt(0) != '0') {
            return false;
        }
        int l = tele.length();
        if (l < 10 || l > 12) {
            return false;
        }
        return true;
    }

    /**
     * Applies at most one rewrite: a leading +86 or 86 is removed, and hyphens are removed only
     * when neither prefix matched. So 010-1234 becomes 0101234, +86138-0000 keeps its hyphen, and
     * any number that starts with the digits 86 loses them.
     */
    public static String normalizePhoneNumber(String phone) {
        if (phone.indexOf("+86") == 0) {
            phone = phone.substring(3);
        } else if (phone.indexOf("86") == 0) {
            phone = phone.substring(2);
        } else if (phone.indexOf("-") != -1) {
            phone = phone.replace("-", "");
        }
        return phone;
    }

    /**
     * The star lets the empty string match, so an empty argument returns true.
     */
    public static boolean isAllDigits(String string) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(string);
        return isNum.matches();
    }

    /**
     * Opens an SMS composer addressed through an sms: URI, with the text pre-filled through the
     * sms_body extra.
     */
    public static void sendSmsIntent(String number, String message, Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", number,
                null));
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    /**
     * Reports the action to StatAgent, then drops a leading 0 only when the remainder is a valid
     * mobile number: 013800000000 dials 13800000000, while a landline keeps its zero. ACTION_DIAL
     * opens the dialer without placing the call, and a device without a dialer gets a toast
     * instead of an exception.
     */
    public static void dialNumberDirect(Context context, String number) {
        StatAgent.reportError("0080020006", "\u672c\u673a\u62e8\u53f7",
                "\u901a\u8fc7\u672c\u673a\u62e8\u6253\u7535\u8bdd");
        if ((number.charAt(0) == '0')) {
            String temp = number.substring(1);
            if (!StringUtils.isEmpty(temp) && isValidMobileNumber(temp)) {
                number = temp;
            }
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anotfe) {
            showToast(context, R.string.device_no_dial_function);
        }
    }

    /**
     * Reports to StatAgent, then opens an SMS composer through an smsto: URI with no body; unlike
     * dialNumberDirect, a missing handler is not caught.
     */
    public static void sendSmsDirect(Context context, String to) {
        StatAgent.reportError("0080020008", "\u672c\u673a\u77ed\u4fe1",
                "\u901a\u8fc7\u672c\u673a\u53d1\u9001\u77ed\u4fe1");
        Uri smsUri = Uri.parse("smsto:" + to);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        context.startActivity(smsIntent);
    }

    /**
     * Like isLandlineNumber, except that a digit string starting with 1 and then 3, 5 or 8 is
     * judged as a mobile number and must be exactly 11 digits long. Empty input, non-digits or
     * fewer than three digits fail.
     */
    public static boolean isLikelyPhoneNumber(String tele) {
        if (TextUtils.isEmpty(tele)) {
            return false;
        }
        if (!tele.matches("^\\d{3,}$")) {
            return false;
        }

        // 手机号须为11位，固话须以0开头且为10到12位
        if (tele.matches("^1[358]\\d*")) {
            if (tele.length() != 11) {
                return false;
            }
        } else {
            if (tele.charAt(0) != '0') {
                return false;
            }
            int l = tele.length();
            if (l < 10 || l > 12) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes the arguments straight to dialNumberDirect.
     */
    public static void dialNumber(Context context, String number) {
        dialNumberDirect(context, number);
    }

    /**
     * Passes the arguments straight to sendSmsDirect.
     */
    public static void sendSmsTo(Context context, String number) {
        sendSmsDirect(context, number);
    }

    /**
     * Compresses to JPEG at quality and, while the output exceeds limit bytes, retries at quality
     * minus 10. From 90 it tries 90, 80, 70 and so on; once quality reaches 0 or below the
     * recursion returns null, so the caller gets null instead of oversized data. A null bitmap or
     * a non-positive limit also gives null.
     */
    public static byte[] compressBitmapToLimit(Bitmap bitmap, int quality, int limit) {
        byte[] result = null;
        if (bitmap == null || limit <= 0) {
            String desc = "photo err bitmap=null;limitSize=" + limit;
            return null;
        } else if (quality <= 0) {
            String desc = "photo err limitSize=" + limit + ";" + "quality="
                    + quality
                    + ";width=" + bitmap.getWidth() + ";height=" + bitmap.getHeight();
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        result = baos.toByteArray();

        String desc = "photo limitSize=" + limit + ";" + "length="
                + result.length + ";quality="
                + quality + ";width=" + bitmap.getWidth() + ";height=" + bitmap.getHeight();

        // Each retry recompresses the original bitmap, not the previous output, so losses from
        // earlier attempts do not stack.
        if (result.length > limit) {
            result = compressBitmapToLimit(bitmap, quality - 10, limit);
        }

        return result;
    }

    /**
     * Removes a single leading 0 only when something follows it: '0' stays '0' and '00123' becomes
     * '0123'.
     */
    public static String stripLeadingZero(String phone) {
        if (phone.startsWith("0")) {
            if (phone.length() < 2) {
            } else {
                return phone.substring(1, phone.length());
            }
        }

        return phone;
    }

    /**
     * Counts the app as in the background unless the top activity of the first running task
     * belongs to this package; a null or empty task list also counts as background.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return true;
        }
        if (!context.getPackageName().equals(
                runningTaskInfos.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the class name of the first running task's top activity, or null when the task list
     * is null.
     */
    public static String getTopActivityClassName(Context context) {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return runningTasks != null ? runningTasks.get(0).topActivity.getClassName() : null;
    }

    /**
     * Reads only the image bounds, then returns options with decoding re-enabled and inSampleSize
     * set from the width alone: unit is max/10, outWidth/unit is rounded up to a multiple of ten,
     * then divided by ten. For max 480 and width 2000, unit 48 gives 41, raised to 51, so sample
     * 5; width 960 gives exactly 20, so 2. A failed bounds read leaves outWidth negative and the
     * factor falls to 1. A max below 10 makes unit 0 and the division throws ArithmeticException.
     */
    public static BitmapFactory.Options buildSampleOptions(String path, int max) {
        // 计算采样的比例
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;

        // 设置采样参数
        final int unit = max / 10;
        int sample = opts.outWidth / unit;
        if (sample % 10 != 0) {
            sample += 10;
        }
        sample /= 10;
        if (sample <= 0) {
            sample = 1;
        }

        opts.inSampleSize = sample;

        return opts;
    }

    /**
     * Copies only when srcFile is a regular file; otherwise nothing happens and nothing is thrown.
     * An existing destFile is deleted first, then bytes are streamed through an 8 KB buffer until
     * read returns -1.
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        if (srcFile.isFile()) {
            if (destFile.exists()) {
                destFile.delete();
            }
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(srcFile));
            try {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destFile));
                try {
                    byte[] buffer = new byte[8192];
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * Resolves each item of default_smiley_imgs to its resource id, 0 for an item that is not a
     * resource, and recycles the TypedArray after reading, as that class requires.
     */
    public static int[] getDefaultSmileyImages(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.default_smiley_imgs);
        int length = array.length();
        int[] ids = new int[length];
        for (int i = 0; i < length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }
    
    /**
     * Logs, then broadcasts the test.mode.radio.off action to whatever receivers are registered
     * for it.
     */
    public static void sendStopRadioBroadcast(Context context) {
		StringUtils.log("CommonUtil---->sendBroad_StopFM");
		context.sendBroadcast(new Intent("test.mode.radio.off"));
	}

    /**
     *
     * 方法描述：结束应用进程并发送退出广播
     *
     * @param context
     */
    public static void killAndRestartApp(Context context) {
        ((ECPApplication) context.getApplicationContext()).onTerminate();
        // Calls the application's onTerminate first, then asks ActivityManager to restart this
        // package, and only then sends the quit broadcast.
        ActivityManager amgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        amgr.restartPackage(context.getPackageName());
        context.sendBroadcast(new Intent("com.quavivex.android.action.quitApp"));// 通知退出应用
    }

    /**
     * Returns the subscriber id exactly as TelephonyManager reports it, which can be null, for
     * example when no SIM is present.
     */
    public static String getSimSubscriberId(Context context) {
        String id = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        id = manager.getSubscriberId();
        return id;
    }

    /**
     * Returns TelephonyManager's device id unchanged, null included.
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * A fresh English-locale formatter per call lets day and month names parse whatever the device
     * locale is, and no SimpleDateFormat is shared between threads. Input that does not fit the
     * pattern throws ParseException.
     */
    public static Date parseHttpDate(String dateString) throws ParseException {
        SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        return httpDateFormat.parse(dateString);
    }

    /**
     *
     * 方法描述：发送刷新关联好友广播
     *
     * @param context
     * @param friAcc
     * @return void
     */
    public static void sendRelateFriendBroadcast(Context context, String friAcc) {
        // Receivers read the friend's account from the refresh_relate_friend_acc extra.
        Intent intent = new Intent("refresh_relate_friend");
        intent.putExtra("refresh_relate_friend_acc", friAcc);
        context.sendBroadcast(intent);
    }

    /**
     *
     * 方法描述：判断通讯录好友是否缺失
     *
     * @param contactDao 用户数据库
     * @param contactAcc 当前被查人acc
     * @param currentUserAcc 当前用户acc
     * @return boolean
     */
    public static boolean isContactAbsent(EcpContactDao contactDao, String contactAcc,
            String currentUserAcc) {
        // Empty accounts count as not absent; otherwise the contact is absent exactly when
        // queryRosterContact finds nothing.
        if (TextUtils.isEmpty(contactAcc) || TextUtils.isEmpty(currentUserAcc)) {
            return false;
        }
        return (contactDao.queryRosterContact(contactAcc, currentUserAcc) == null) ? true : false;
    }

    /**
     *
     * 方法描述：刷新会话item中显示名
     *
     * @param context
     * @param contactDao 用户数据库
     * @param self 当前用户
     * @param contactAcc 被选显示的acc
     * @param displayName 要显示的名字
     * @return void
     */
    public static void notifyConversationNameChanged(Context context, EcpContactDao contactDao, ECPUser self, String contactAcc, String displayName) {
        // Broadcasts the new name first, then writes it through updateRemarkName and renameGroup,
        // then patches any ContactRecord held in ECPService.contactCache or userCache, setting
        // remarkName and marking source as ROSTER. The cached records are changed in place rather
        // than replaced, so code already holding them sees the new name.
        Intent intent = new Intent("refresh_conversation_item_displayname_action");
        intent.putExtra("conversation_item_useracc", contactAcc);
        intent.putExtra("conversation_item_displayname", displayName);
        context.sendBroadcast(intent);
        contactDao.updateRemarkName(displayName, self.account, contactAcc);
        contactDao.renameGroup(displayName, self.account, contactAcc);
        if (ECPService.contactCache.containsKey(contactAcc)) {
            ECPService.contactCache.get(contactAcc).remarkName = displayName;
            ECPService.contactCache.get(contactAcc).source = ContactSource.ROSTER.getValue();
        }
        if (ECPService.userCache.containsKey(contactAcc)) {
            ECPService.userCache.get(contactAcc).remarkName = displayName;
            ECPService.userCache.get(contactAcc).source = ContactSource.ROSTER.getValue();
        }
    }

    /**
     *
     * 方法描述：判断apk是否在最近浏览列表中显示
     *
     * @return boolean
     */
    public static boolean isAppRecentlyUsed(Context context) {
        // Looks only at the single most recent task and compares the package of its base intent
        // with this app's package.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> appTask;
        appTask = am.getRecentTasks(1, 0);
        if (appTask != null
                && appTask.get(0).baseIntent.getComponent().getPackageName()
                .equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

}
