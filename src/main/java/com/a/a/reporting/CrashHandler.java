package com.a.a.reporting;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

final class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {
    String uploadUrl = "http://upload.stats.example/statisGether/androidGzipGether.html";
    Context context;
    private java.lang.Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public final void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        String stackTrace = stringWriter.toString();
        printWriter.close();
        if (this.uploadUrl != null) {
            Thread reportThread = new Thread(new CrashReportTask(this, stackTrace));
            reportThread.start();
            try {
                reportThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        this.defaultHandler.uncaughtException(thread, throwable);
    }
}
