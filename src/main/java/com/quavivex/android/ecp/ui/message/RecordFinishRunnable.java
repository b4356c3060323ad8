/*
 * Cancels a recording. It waits for the record task, posts what==2 to the level handler, stops and
 * releases the recorder, deletes the audio file and hides the recording indicator.
 */
package com.quavivex.android.ecp.ui.message;

import android.os.Message;
import android.view.View;

import java.util.concurrent.ExecutionException;

/**
 * 录音结束操作
 */
final class RecordFinishRunnable implements Runnable {

	private MultiMediaActivity activity;

	RecordFinishRunnable (MultiMediaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.isRecording = false;
			// Blocks until recordTask completes; an interruption or a failure inside the task is
			// only logged, and teardown continues.
			activity.recordTask.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// With no play handler, the recorder and the audio file are left as they are.
		if (activity.uiHandler == null) {
			return;
		}
		activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 2));
		// 录音器为空时只隐藏录音提示
		if (activity.mediaRecorder == null) {
			activity.recordingTagLayout.setVisibility(View.GONE);
			return;
		}
		// 抛弃本次录音
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
			// after a very short press, so the error is swallowed and release still runs in
			// finally.
			activity.mediaRecorder.stop();
		} catch (Throwable t) {
		} finally {
			activity.mediaRecorder.release();
			activity.mediaRecorder = null;
		}
		if (activity.audioFile != null && activity.audioFile.exists()) {
			activity.audioFile.delete();
		}
		activity.recordingTagLayout.setVisibility(View.GONE);
		if (activity.hintView != null) {
			activity.hintView.setTag(0);
		}
	}

}
