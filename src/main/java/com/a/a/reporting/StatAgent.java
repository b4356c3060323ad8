package com.a.a.reporting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.stat.sdk.model.ErrorRecord;
import com.stat.sdk.model.EventRecord;
import com.stat.sdk.model.ReportState;
import com.stat.sdk.model.StartRecord;
import com.stat.sdk.storage.ReportDatabase;
import com.stat.sdk.util.DeviceInfo;
import com.stat.sdk.util.TimeFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StatAgent {
    private static String subscriberId;
    private static String deviceKey;
    static int reportMode = 0;
    static Context context;
    static int defaultPolicy = 86400;
    public static ReportState state;
    public static String lastReportTime = "";
    public static short enabled;
    public static int sdkVersion;
    private static String startTime = "";
    private static String pendingTime;
    static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void reportStartup() {
        if (isDisabled()) {
            return;
        }
        startTime = TimeFormat.format(new Date());
        List records = new ArrayList();
        StartRecord record = new StartRecord();
        record.lastReportTime = lastReportTime;
        record.startTime = startTime;
        record.deviceInfo = DeviceInfo.collect(context);
        records.add(record);
        executor.execute(new UploadRecordTask(records, record));
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException ignored) {
        }
    }

    public static void installHandler(Context appContext) {
        if (isDisabled()) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appContext));
    }

    public static void init(Context appContext, int mode) {
        if (appContext != null) {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
            subscriberId = telephonyManager.getSubscriberId();
        }
        enabled = 8;
        sdkVersion = 18;
        context = appContext;
        if (isDisabled()) {
            return;
        }
        try {
            deviceKey = DeviceInfo.getDeviceKey(appContext);
            state = ReportDatabase.getInstance(appContext).loadState();
            if (state == null) {
                state = new ReportState();
                state.version = 8;
                state.subscriberId = subscriberId;
                state.deviceId = ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId();
                state.model = Build.MODEL;
                if ("sdk".equals(state.model)) {
                    state.model = "XT800";
                }
                state.osVersion = ("android" + Build.VERSION.RELEASE);
                ReportState newState = state;
                newState.model = (newState.model == null ? "" : state.model);
                newState.deviceId = (newState.deviceId == null ? "" : state.deviceId);
                state.deviceKey = deviceKey;
                WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
                state.resolution = (windowManager.getDefaultDisplay().getHeight() + "*" + windowManager.getDefaultDisplay().getWidth());
                state.flowLimit = 2097152L;
                ReportDatabase.getInstance(appContext).saveState(state);
            } else if ((!subscriberId.equals(state.subscriberId)) || (!deviceKey.equals(state.deviceKey))) {
                try {
                    ReportState copy = state.copy();
                    if (copy != null) {
                        copy.subscriberId = subscriberId;
                        copy.deviceKey = deviceKey;
                        ReportDatabase.getInstance(context).updateState(copy);
                        state = copy;
                    }
                } catch (Exception ignored) {
                }
                executor.execute(new FlushTask());
            } else {
                if (state.reportPolicy > 0L) {
                    mode = 1;
                }
            }
            reportMode = mode;
            lastReportTime = TimeFormat.format(new Date());
            // in mode 1, sync only once the reported interval has passed
            if (reportMode == 1) {
                long now = System.currentTimeMillis();
                if (now - state.lastSyncTime < state.reportPolicy * 1000L) {
                    return;
                }
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
            boolean connected = false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.isConnected())) {
                connected = true;
            }
            if (!connected) {
                return;
            }
            executor.execute(new SyncTask());
        } catch (Exception ignored) {
        }
    }

    public static void reportEvent(String eventId) {
        if (isDisabled()) {
            return;
        }
        if (pendingTime == null) {
            return;
        }
        List records = new ArrayList();
        EventRecord record = new EventRecord();
        record.eventId = eventId;
        record.startTime = pendingTime;
        record.endTime = TimeFormat.format(new Date());
        records.add(record);
        pendingTime = null;
        executor.execute(new UploadEventTask(records, record));
    }

    public static void reportError(String className, String message, String version) {
        if (isDisabled()) {
            return;
        }
        List records = new ArrayList();
        ErrorRecord record = new ErrorRecord();
        record.time = TimeFormat.format(new Date());
        record.name = className;
        record.message = truncate(message);
        record.detail = truncate(version);
        records.add(record);
        executor.execute(new UploadErrorTask(records, record));
    }

    private static String truncate(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else if (text.length() > 30) {
            text = text.substring(0, 30);
        }
        return text;
    }

    public static void markEventStart() {
        if (isDisabled()) {
            return;
        }
        pendingTime = TimeFormat.format(new Date());
    }

    private static boolean isDisabled() {
        return (enabled == 0) || (context == null) || (reportMode < 0) || (reportMode > 2) || (TextUtils.isEmpty(subscriberId));
    }
}
