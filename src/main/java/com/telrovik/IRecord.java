/*
 * Callbacks a host implements to receive elapsed time, voice level and file events.
 */
package com.telrovik;

public interface IRecord {
	
	public void updateTime(String time);
	public void fileReachMax(String msg);
	public void getVoiceLevel(int msg);
	public void sendRecord(String filePath);
}
