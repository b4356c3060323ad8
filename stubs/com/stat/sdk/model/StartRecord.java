package com.stat.sdk.model;

/**
 * Stand-in (the statistics SDK is not served by a registry): one start of the app.
 */
public class StartRecord {
	public String startTime;
	public String lastReportTime;
	public String deviceInfo;
}
