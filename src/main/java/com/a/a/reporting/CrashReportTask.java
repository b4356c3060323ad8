package com.a.a.reporting;

import java.util.ArrayList;
import java.util.Date;

final class CrashReportTask
        implements Runnable {

    private CrashHandler handler;
    private final String message;

    CrashReportTask(CrashHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    public final void run() {
        try {
            ArrayList records = new ArrayList();
            com.stat.sdk.model.ErrorRecord record = new com.stat.sdk.model.ErrorRecord();
            record.time = com.stat.sdk.util.TimeFormat.format(new Date());
            record.name = "crashReport";
            record.message = "error log";
            record.detail = this.message;
            records.add(record);
            // mode 2 sends right away; a record that is not sent is stored
            if (StatAgent.reportMode == 2) {
                if (!com.stat.sdk.util.ResponseChecker.isSuccess(com.stat.sdk.net.HttpSender.post(this.handler.context, this.handler.uploadUrl,
                        com.stat.sdk.util.PayloadBuilder.build(null, null, records)))) {
                    com.stat.sdk.storage.ReportDatabase.getInstance(this.handler.context).saveError(record);
                }
            } else {
                com.stat.sdk.storage.ReportDatabase.getInstance(this.handler.context).saveError(record);
            }
        } catch (Exception ignored) {
        }
    }
}
