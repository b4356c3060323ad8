package com.a.a.reporting;

final class FlushTask
        implements Runnable {
    public final void run() {
        try {
            com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context).clearAll();
        } catch (Exception ignored) {
        }
    }
}
