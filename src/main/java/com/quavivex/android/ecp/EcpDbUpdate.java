/*
 * Bridges database upgrades for the app's provider. At class load it looks up two column indexes
 * by name, and the upgrade runs the message-table migration when the stored version is below 2.
 * Each step and the result are logged through LegacyDataImporter.
 */
package com.quavivex.android.ecp;

import android.database.sqlite.SQLiteDatabase;

import unnamed.ProviderConfig;
import unnamed.ContactFieldIndex;
import unnamed.ChatField;
import unnamed.FuseMessageDbUpgrade;
import unnamed.LegacyDataImporter;

public class EcpDbUpdate {
    /**
     * Both values are unboxed from the name-to-index map. If either name is missing, the cast
     * throws NullPointerException and class initialisation fails.
     */
    protected final static int ecpInfoVersion;
    protected final static int ecpGroupVersion;

    static {
        ecpInfoVersion = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue());
        ecpGroupVersion = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue());
    }

    /**
     * log输出
     */
    private static void logDbMessage(String msg) {
        LegacyDataImporter.logInfo(msg);
    }

    /**
     * 数据库升级，始终返回 false
     */
    public static boolean upgradeDatabase(ProviderConfig config,
                                          SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean result = false;
        LegacyDataImporter.logInfo("数据库升级：oldv=" + oldVersion + " newv=" + newVersion);

        // 信息升级
        if (oldVersion < 2) {
            result = new FuseMessageDbUpgrade().accept(config, db);
        }


        LegacyDataImporter.logInfo("数据库升级结果：" + result);
        // The migration result is only logged and does not change the return value.
        return false;
    }
}
