package com.stat.sdk.model;

/**
 * Stand-in (the statistics SDK is not served by a registry): one error report.
 */
public class ErrorRecord {
	public String time;
	public String name;
	public String message;
	public String detail;
}
