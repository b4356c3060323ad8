package com.a.a.reporting;

import java.util.List;

final class UploadEventTask
        implements Runnable {
    private final List records;
    private final com.stat.sdk.model.EventRecord record;

    UploadEventTask(List records, com.stat.sdk.model.EventRecord record) {
        this.records = records;
        this.record = record;
    }

    public final void run() {
        try {
            if (StatAgent.reportMode == 2) {
                if (!com.stat.sdk.util.ResponseChecker.isSuccess(com.stat.sdk.net.HttpSender.post(StatAgent.context, "http://upload.stats.example/statisGether/androidGzipGether.html",
                        com.stat.sdk.util.PayloadBuilder.build(null, this.records, null)))) {
                    com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context).saveEvent(this.record);
                }
            } else {
                com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context).saveEvent(this.record);
            }
        } catch (Exception ignored) {
        }
    }
}
