/*
 * Wraps MediaRecorder for one output path: startRecord configures and starts it on an AsyncTask
 * worker, then on the main thread starts handler loops that sample loudness and count seconds into
 * IRecord. A take ends through stopRecord, whose result depends on the cancel flag and on the
 * recorded length, or through completeRecord, which also runs automatically at the 60 second
 * limit. Lifecycle events go to an OnRecordListener. Encoder and format are static, so a fallback
 * to the platform defaults after a failure carries over to every later recording in the process.
 */
package com.telrovik;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class Recording {
	private Context mContext;
	private OnRecordListener mListener;
	private String mFilePath; // 录音存放路径
	/**
	 * Static, so setFileMessage or a failure fallback on any instance changes the value used by
	 * all instances.
	 */
	private static int sAudioEncoder = MediaRecorder.AudioEncoder.AAC; // 格式
	private static int sAudioFormat = MediaRecorder.OutputFormat.MPEG_4; // 采样格式
	private boolean isOver;
	private AsyncTask<String, Integer, Boolean> mAsyncTask;
	private MediaRecorder mMediaRecorder;
	/**
	 * START and RESTART alternate to poll the amplitude, COUNT ticks the seconds display, END
	 * cancels all three.
	 */
	private final static int WHAT_RESTART_RECORD = 0;
	private final static int WHAT_START_RECORD = 1;
	private final static int WHAT_END_RECORD = 2;
	private final static int WHAT_COUNT_RECORD = 3;

	/**
	 * Passed to setMaxDuration in milliseconds and also caps the seconds counter.
	 */
	private final int MAX_MEDIARECORDER_DURATION = 60;// 最大录制时长,单位s

	private IRecord mIRecord;

	public Recording(Context mContext) {
		isOver=false;
		this.mContext = mContext;
	}

	public void setOnRecordListener(OnRecordListener listener) {
		mListener = listener;
	}

	/**
	 * Must be called before startRecord; the handler calls mIRecord without a null check once
	 * messages start.
	 */
	public void setFileMessage(String filePath, int encoder, int format, IRecord iRecord) {
		mFilePath = filePath;
		sAudioEncoder = encoder;
		sAudioFormat = format;
		mIRecord = iRecord;
	}

	public void startRecord() {
		// Here the listener is used without a null check, so one must be set before a start with
		// no path.
		if (mFilePath == null) {
			mListener.onError(null);
		} else {
			mAsyncTask = new AsyncTask<String, Integer, Boolean>() {
				@Override
				protected void onPreExecute() {
					if (mListener != null)
						mListener.onPreRecord();
				}

				@Override
				protected Boolean doInBackground(String... params) {
					try {
						// An empty path returns false, which onPostExecute turns into onError.
						if (TextUtils.isEmpty(mFilePath))
							return false;

						// A recorder left from an earlier take is reset and reused instead of
						// created anew.
						if (mMediaRecorder == null)
							mMediaRecorder = new MediaRecorder();
						else
							mMediaRecorder.reset();

						if (mListener != null)
							mListener.onInitRecord(mFilePath);

						mMediaRecorder
								.setAudioSource(MediaRecorder.AudioSource.MIC);
						// If the requested format or encoder is rejected, both fall back to
						// DEFAULT; being static, the fallback persists for later takes.
						try {
							mMediaRecorder.setOutputFormat(sAudioFormat);
							mMediaRecorder.setAudioEncoder(sAudioEncoder);
						} catch (Exception e) {
							sAudioEncoder = MediaRecorder.AudioEncoder.DEFAULT;
							sAudioFormat = MediaRecorder.OutputFormat.DEFAULT;
							mMediaRecorder.setOutputFormat(sAudioFormat);
							mMediaRecorder.setAudioEncoder(sAudioEncoder);
						}

						// 60 * 1000 = 60000 ms; reaching it raises MAX_DURATION_REACHED in the
						// info listener below.
						mMediaRecorder
								.setMaxDuration(MAX_MEDIARECORDER_DURATION * 1000);

						mMediaRecorder.setOutputFile(mFilePath);
						mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
							@Override
							public void onError(MediaRecorder mr, int what,
									int extra) {
								// After a recorder error the field is null, so polling stops
								// itself and later stop or complete calls skip the recorder.
								mMediaRecorder.release();
								mMediaRecorder = null;
							}
						});
						mMediaRecorder
								.setOnInfoListener(new MediaRecorder.OnInfoListener() {
									@Override
									public void onInfo(MediaRecorder mr,
											int what, int extra) {
										switch (what) {
										// The duration limit finalizes and keeps the file; a size
										// limit goes through stopRecord, whose result depends on
										// the cancel flag.
										case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
											completeRecord();
											break;
										case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
											stopRecord();
											break;
										}
									}
								});
						mMediaRecorder.prepare();
						mMediaRecorder.start();
						return true;
					} catch (Throwable ex) {
						ex.printStackTrace();
						mMediaRecorder.release();
						mMediaRecorder = null;
						sAudioEncoder = MediaRecorder.AudioEncoder.DEFAULT;
						sAudioFormat = MediaRecorder.OutputFormat.DEFAULT;
						return false;
					}

				}

				@Override
				protected void onPostExecute(Boolean result) {
					// onPostExecute runs on the main thread, so the polling and counting messages
					// start there with the counter at 0.
					if (result) {
						recordHandler
								.sendEmptyMessage(Recording.WHAT_START_RECORD);
						Message countMessage = Message.obtain(recordHandler,
								Recording.WHAT_COUNT_RECORD);
						countMessage.arg1 = 0;
						recordHandler.sendMessage(countMessage);
						if (mListener != null)
							mListener.onStartRecord();
					} else {
						if (mListener != null)
							mListener.onError(null);
					}

				}
			}.execute();
		}

	}

	/**
	 * true makes every later stopRecord discard the take; nothing in this class sets it back to
	 * false.
	 */
	public void setAudioCancle(boolean isOver) {
		this.isOver = isOver;
	}

	/**
	 * Does nothing if no start ran; otherwise always releases the recorder and reports
	 * onEndRecord, with true only when a take that finished setup lasts over 500 ms.
	 */
	public void stopRecord() {
		if (mAsyncTask != null) {
			if (isOver) {
				if (mMediaRecorder == null) {
					if (mListener != null)
						mListener.onEndRecord(false);
				} else {
					// The END message clears pending poll and count messages once it is handled.
					recordHandler.sendMessage(Message.obtain(recordHandler,
							WHAT_END_RECORD));
					try {
						// stop() throws when nothing usable was recorded; the error is ignored,
						// and finally still releases the recorder.
						mMediaRecorder.stop();
					} catch (Throwable ex) {
					} finally {
						mMediaRecorder.release();
						mMediaRecorder = null;
					}
					if (mListener != null)
						mListener.onEndRecord(false);
				}
			} else {
				if (AsyncTask.Status.FINISHED != mAsyncTask.getStatus()) {
					try {
						// get() blocks the calling thread until setup finishes, so the recorder
						// field is final before it is checked.
						mAsyncTask.get();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
					if (mMediaRecorder == null) {
						if (mListener != null)
							mListener.onEndRecord(false);
					} else {
						recordHandler.sendMessage(Message.obtain(recordHandler,
								WHAT_END_RECORD));
						try {
							mMediaRecorder.stop();
						} catch (Throwable ex) {
						} finally {
							mMediaRecorder.release();
							mMediaRecorder = null;
						}
						if (mListener != null)
							mListener.onEndRecord(false);
					}
				} else {
					// This branch sends no END message: pending START polls stop once they see the
					// null recorder, and COUNT stops rescheduling itself.
					if (mMediaRecorder == null) {
						if (mListener != null)
							mListener.onEndRecord(false);
					} else {
						try {
							mMediaRecorder.stop();
						} catch (Throwable ex) {
						} finally {
							mMediaRecorder.release();
							mMediaRecorder = null;
						}
						// MediaPlayer.create returns null when the file cannot be opened, which is
						// treated as a take not worth keeping.
						MediaPlayer player = MediaPlayer.create(
								mContext, Uri.fromFile(new File(mFilePath)));
						if (player == null) {
							if (mListener != null)
								mListener.onEndRecord(false);
						} else {
							int mediaLen = player.getDuration();
							player.release();
							System.out.println("--------"+mediaLen);
							// Example: a 400 ms take gives false and is deleted by Record; a 1200
							// ms take gives true and is kept.
							if (mediaLen <= 500) {// 不能小于500毫秒
								if (mListener != null)
									mListener.onEndRecord(false);
							} else {
								if (mListener != null)
									mListener.onEndRecord(true);
							}
						}
					}
				}
			}
		}
	}

	public void completeRecord() {
		// Waits for background setup to finish so the recorder being stopped is fully initialized.
		if (mAsyncTask != null && AsyncTask.Status.FINISHED != mAsyncTask.getStatus()) {
			try {
				mAsyncTask.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		// Removes pending messages directly instead of posting END, so polling stops before the
		// recorder is released.
		recordHandler.removeMessages(WHAT_START_RECORD);
		recordHandler.removeMessages(WHAT_RESTART_RECORD);
		recordHandler.removeMessages(WHAT_COUNT_RECORD);
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			} catch (Throwable ex) {
				// A failed stop leaves an unusable file, which is deleted before onError is
				// reported.
				new File(mFilePath).delete();
				if (mListener != null)
					mListener.onError(null);
			} finally {
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		}
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs Recording; here
	 * that is the activity's main thread.
	 */
	Handler recordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each cycle reports 0, waits 50 ms, samples, then waits 100 ms, so real levels arrive
			// about every 150 ms.
			case WHAT_RESTART_RECORD:
				mIRecord.getVoiceLevel(0);
				sendEmptyMessageDelayed(WHAT_START_RECORD, 50);
				break;
			case WHAT_START_RECORD:
				if (mMediaRecorder != null) {
					int maxAmp = 0;
					try {
						// getMaxAmplitude returns the peak since the previous call, so each
						// reading covers the last interval.
						maxAmp = mMediaRecorder.getMaxAmplitude();
					} catch (RuntimeException e) {
						// 获取失败时按0处理
					}
					// Square root scaling to 0..9: 32767 gives 9.99, truncated to 9; 8192 gives
					// sqrt(0.25)*10 = 5; 0 gives 0.
					maxAmp = (int) (Math.sqrt(((double) maxAmp) / 32768) * 10);
					mIRecord.getVoiceLevel(maxAmp);
					sendEmptyMessageDelayed(WHAT_RESTART_RECORD, 100);
				}
				break;
			case WHAT_END_RECORD:
				removeMessages(WHAT_START_RECORD);
				removeMessages(WHAT_RESTART_RECORD);
				removeMessages(WHAT_COUNT_RECORD);
				break;
			case WHAT_COUNT_RECORD:
				int count = msg.arg1;
				// Example: arg1 7 becomes "07" and 42 stays "42"; past the limit the next arg1 is
				// 61, clamped back, so the display holds at "60".
				count = Math.min(count, MAX_MEDIARECORDER_DURATION);
				String countString = count < 10 ? "0" + count : count + "";
				Message countMessage = Message.obtain(recordHandler,
						WHAT_COUNT_RECORD);
				countMessage.arg1 = count + 1;
				// Ticks continue only while a recorder exists; the final value is still passed to
				// updateTime below.
				if (mMediaRecorder != null)
					recordHandler.sendMessageDelayed(countMessage, 1000);
				else {
					countMessage.arg1 = 0;
				}
				mIRecord.updateTime(countString);
				break;
			}
		}
	};

	/**
	 * onPreRecord runs on the main thread, onInitRecord on the worker thread during setup,
	 * onStartRecord or onError after setup, and onEndRecord from stopRecord.
	 */
	public interface OnRecordListener {

		void onPreRecord();

		void onInitRecord(String path);

		void onStartRecord();

		void onError(String msg);

		/**
		 * true only when stopRecord judged the finished file longer than 500 ms.
		 */
		void onEndRecord(boolean isNeedShow);
	}
}
