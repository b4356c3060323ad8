/*
 * Adapter between the screen and Recording that decides what happens to the output file when a
 * take ends. Each start installs a fresh listener that remembers the output path and deletes the
 * file whenever the end is reported as not worth keeping. isRecordEnd is set by that listener on
 * error or end, so a later stop does nothing.
 */
package com.telrovik;

import android.content.Context;

import java.io.File;

public class Record {
	private File mAudioFile;
	private boolean isRecordEnd=false;//是否录制结束
	private Context context;
	private Recording mRecording;
	public Record(Recording mRecording){
		this.mRecording=mRecording;
	}
	
	/**
	 * 停止录制。
	 */
	public void stopRecord() {
		// Setting the cancel flag first forces Recording.stopRecord into its branch that always
		// reports onEndRecord(false), which deletes the file below.
		mRecording.setAudioCancle(true);
		if (!isRecordEnd) {
			if (mRecording != null)
				mRecording.stopRecord();
		}
	}
	
	/**
	 * 开始录制。
	 */
	public void startRecord() {
		// Reset so stop works again after an earlier take ended or failed.
		isRecordEnd = false;

		if (mRecording == null)
			mRecording = new Recording(context);
		// Replaces any listener from a previous start, so callbacks always refer to the current
		// take's file.
		mRecording.setOnRecordListener(new Recording.OnRecordListener() {
			@Override
			public void onPreRecord() {
			}

			@Override
			public void onInitRecord(String path) {
				// Called on the background setup thread, before the recorder is configured.
				mAudioFile = new File(path);
			}

			@Override
			public void onStartRecord() {
			}

			@Override
			public void onError(String msg) {	    	
				isRecordEnd = true;
			}

			@Override
			public void onEndRecord(boolean isNeedShort) {
				isRecordEnd = true;
				// false means a cancelled, failed or under-500 ms take.
				if (!isNeedShort) {//删除无效文件
					if (mAudioFile != null && mAudioFile.exists()) {
						mAudioFile.delete();
					}
				}
				
			}
		});
		mRecording.startRecord();
	}
	
	/**
	 * 完成录制。
	 */
	public void completeRecord() {
		// Bypasses the listener's end callback, so isRecordEnd stays false and the file is kept
		// unless Recording fails to stop.
		mRecording.completeRecord();
	}
}
