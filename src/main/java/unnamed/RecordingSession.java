package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import com.quavivex.android.ecp.customview.RecordingView;

import java.io.File;

/**
 * One voice recording: RecordTask prepares and starts the recorder in the background, RecordHandler
 * drives the level ring and the seconds counter of the RecordingView, and the callback gets the
 * file path on start and the outcome on stop.
 */
public final class RecordingSession {

	/** Recorder settings; RecordTask falls back to the defaults (0) when the device refuses them. */
	static int OUTPUT_FORMAT = MediaRecorder.OutputFormat.MPEG_4;

	static int AUDIO_ENCODER = MediaRecorder.AudioEncoder.AAC;

	final Context context;

	MediaRecorder recorder;

	RecordingView indicator;

	RecordCallback callback;

	final RecordHandler handler;

	String outputPath;

	/** Set when the recording window is closed without sending: the file is then not kept. */
	boolean cancelled;

	public RecordingSession(Context context) {
		this.context = context;
		this.handler = new RecordHandler(this);
	}

	static void setOutputFormat(int format) {
		OUTPUT_FORMAT = format;
	}

	static void setAudioEncoder(int encoder) {
		AUDIO_ENCODER = encoder;
	}

	public void setRecordingView(RecordingView view) {
		this.indicator = view;
	}

	public void setCallback(RecordCallback callback) {
		this.callback = callback;
	}

	/** Starts recording into a new file of the audio folder (sent as audio/mp4). */
	public void start() {
		outputPath = CommonUtils.getAudioDir(context) + System.currentTimeMillis() + ".mp4";
		new RecordTask(this).execute(new String[] {outputPath});
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void stop() {
		stopRecording();
	}

	/**
	 * Stops the recorder and the indicator loops, then reports whether a non-empty file was
	 * written.
	 */
	void stopRecording() {
		handler.sendEmptyMessage(2);
		boolean recorded = false;
		if (recorder != null) {
			try {
				recorder.stop();
				recorded = true;
			} catch (RuntimeException e) {
				AppLog.logVerbose("RecordingSession", e);
			}
			recorder.release();
			recorder = null;
		}
		if (indicator != null) {
			indicator.showProcessing();
		}
		File file = outputPath == null ? null : new File(outputPath);
		recorded = recorded && !cancelled && file.exists() && file.length() > 0;
		if (callback != null) {
			callback.onStateChanged(recorded);
		}
	}
}
