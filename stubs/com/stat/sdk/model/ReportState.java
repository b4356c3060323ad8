package com.stat.sdk.model;

/**
 * Stand-in (the statistics SDK is not served by a registry): the device and the reporting policy.
 */
public class ReportState {
	public int version;
	public String subscriberId;
	public String deviceId;
	public String deviceKey;
	public String model;
	public String osVersion;
	public String resolution;
	public long flowLimit;
	public long reportPolicy;
	public long lastSyncTime;

	public ReportState copy() {
		ReportState copy = new ReportState();
		copy.version = version;
		copy.subscriberId = subscriberId;
		copy.deviceId = deviceId;
		copy.deviceKey = deviceKey;
		copy.model = model;
		copy.osVersion = osVersion;
		copy.resolution = resolution;
		copy.flowLimit = flowLimit;
		copy.reportPolicy = reportPolicy;
		copy.lastSyncTime = lastSyncTime;
		return copy;
	}
}
