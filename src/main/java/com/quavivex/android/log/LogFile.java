/*
 * Builds a timestamped log file path in an ecp/log folder on external storage and creates that
 * folder; the file itself is not created.
 */
package com.quavivex.android.log;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 在扩展SD卡根目录下 ecp/log/ 生成日志文件路径, 并创建所需目录
 */

public final class LogFile {

    private static String tag = "Quavivex";
    private static boolean enabled = false;
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.ms");
    /**
     * Empty until createLogFile runs, then holds the last path it built.
     */
    private static String logFilePath = "";

    public static void createLogFile() {
        enabled = false;
        String fileSuffix = "ecplog_";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = formatter.format(new Date());
        // The name is ecplog_ plus a 14-digit yyyyMMddHHmmss stamp; java.io.File collapses the
        // doubled separators.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "ecp" + File.separator
                + File.separator + "log" + File.separator + File.separator + fileSuffix + date + ".txt";

        // 创建日志目录
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        logFilePath = filePath;
    }
}
