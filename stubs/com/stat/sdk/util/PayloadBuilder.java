package com.stat.sdk.util;

import com.stat.sdk.model.ErrorRecord;
import com.stat.sdk.model.EventRecord;
import com.stat.sdk.model.StartRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in (the statistics SDK is not served by a registry): the JSON body of an upload; a null
 * list gives an empty array.
 */
public class PayloadBuilder {
	public static String build(List startups, List events, List errors) {
		try {
			JSONObject payload = new JSONObject();
			JSONArray array = new JSONArray();
			if (startups != null) {
				for (Object item : startups) {
					StartRecord record = (StartRecord) item;
					array.put(new JSONObject().put("startTime", record.startTime)
							.put("lastReportTime", record.lastReportTime).put("deviceInfo", record.deviceInfo));
				}
			}
			payload.put("startups", array);
			array = new JSONArray();
			if (events != null) {
				for (Object item : events) {
					EventRecord record = (EventRecord) item;
					array.put(new JSONObject().put("eventId", record.eventId).put("startTime", record.startTime)
							.put("endTime", record.endTime));
				}
			}
			payload.put("events", array);
			array = new JSONArray();
			if (errors != null) {
				for (Object item : errors) {
					ErrorRecord record = (ErrorRecord) item;
					array.put(new JSONObject().put("time", record.time).put("name", record.name)
							.put("message", record.message).put("detail", record.detail));
				}
			}
			payload.put("errors", array);
			return payload.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
