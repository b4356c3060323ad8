package com.stat.sdk.model;

/**
 * Stand-in (the statistics SDK is not served by a registry): one timed event.
 */
public class EventRecord {
	public String eventId;
	public String startTime;
	public String endTime;
}
