package com.a.a.reporting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SyncTask
        implements Runnable {
    public final void run() {
        try {
            com.stat.sdk.storage.ReportDatabase database = com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context);
            List events = database.loadEvents();
            List errors = database.loadErrors();
            List startups = database.loadStartups();
            if (((events != null) && (events.size() > 0)) || ((errors != null) && (errors.size() > 0)) || ((startups != null) && (startups.size() > 0))) {
                String response = com.stat.sdk.net.HttpSender.post(StatAgent.context, "http://upload.stats.example/statisGether/androidGzipGether.html", com.stat.sdk.util.PayloadBuilder.build(startups, events, errors));
                if (com.stat.sdk.util.ResponseChecker.isSuccess(response)) {
                    database.clearReports();
                    long policy = 0L;
                    int flowLimit = 0;
                    try {
                        JSONObject json = new JSONObject(response);
                        policy = json.optLong("reportPolicy");
                        flowLimit = json.optInt("flowLimit");
                    } catch (JSONException ignored) {
                    }
                    if (flowLimit > 0) {
                        StatAgent.state.flowLimit = (flowLimit << 10 << 10);
                    }
                    if ((policy == 0L) && (StatAgent.reportMode == 1)) {
                        policy = StatAgent.defaultPolicy;
                    }
                    StatAgent.state.reportPolicy = policy;
                    StatAgent.state.lastSyncTime = System.currentTimeMillis();
                    com.stat.sdk.storage.ReportDatabase.getInstance(StatAgent.context).updateState(StatAgent.state);
                }
            }
            events.clear();
            errors.clear();
            startups.clear();
        } catch (Exception ignored) {
        }
    }
}
