package com.a.a.reporting;

import java.util.List;

final class UploadErrorTask
        implements Runnable {
    private final List records;
    private final com.stat.sdk.model.ErrorRecord record;

    UploadErrorTask(List records, com.stat.sdk.model.ErrorRecord record) {
        this.records = records;
        this.record = record;
    }

    public final void run() {
        try {
            if (StatAgent.reportMode == 2) {
                if (!com.stat.sdk.util.ResponseChecker.isSuccess(com.stat.sdk.net.HttpSender.post(StatAgent.context, "http://upload.stats.example/statisGether/androidGzipGether.html",
                        com.stat.sdk.util.PayloadBuilder.build(null, null, this.records)))) {
                    com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context).saveError(this.record);
                }
            } else {
                com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context).saveError(this.record);
            }
        } catch (Exception ignored) {
        }
    }
}
