package com.a.a.reporting;

import java.util.List;

final class UploadRecordTask
        implements Runnable {
    private final List records;
    private final com.stat.sdk.model.StartRecord record;

    UploadRecordTask(List records, com.stat.sdk.model.StartRecord record) {
        this.records = records;
        this.record = record;
    }

    public final void run() {
        try {
            if (!com.stat.sdk.util.ResponseChecker.isSuccess(com.stat.sdk.net.HttpSender.post(StatAgent.context, "http://upload.stats.example/statisGether/androidGzipGether.html",
                    com.stat.sdk.util.PayloadBuilder.build(this.records, null, null)))) {
                com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context).saveStartup(this.record);
            }
        } catch (Exception ignored) {
        }
    }
}
