/*
 * List row view for one chat message. bindMessage shows the time and, for group or temp chats, the
 * sender name. It then picks either the web/SMS tip line or the status icon from sendState.
 * Finally it fills the body: for image and audio attachments, progress, size or content views are
 * chosen by direction and attachment status; otherwise text is shown and styled by direction. The
 * static playAudio keeps one MediaPlayer, plus the playing path, icon view and progress bar, on
 * the owning MultiMediaActivity, so starting a clip in one row resets the previous row's controls.
 * Decoded pictures are cached on that activity by record id.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ScreenConfig;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.DeliveryState;

import java.io.IOException;

/**
 * No view field is assigned in this class. bindMessage null-checks only nameText, statusIcon and
 * the tip pair, and uses the others directly for whichever attachment type and direction it is
 * showing.
 */
public class IMListItem extends MessageListItem {

	public View headerView;
	public TextView nameText;
	public MessageTextView messageText;
	public FrameLayout audioContainer;

	public LinearLayout pictureSizeLayout;
	public ProgressBar pictureProgress;
	public ImageView pictureImage;

	public LinearLayout audioDownloadLayout;
	public LinearLayout audioProgressLayout;
	public ProgressBar sendingAudioProgress;
	public TextView fileSizeText;
	public ProgressBar receivedAudioProgress;

	public LinearLayout imageDownloadLayout;
	public ProgressBar sendingProgress;
	public ProgressBar receivedProgress;
	public TextView downloadButton;
	public ImageView receivedImage;

	public ImageView statusIcon;
	public TextView resendButton;
	public View smsTipContainer;
	public TextView smsTipText;

	public ImageView audioIcon;
	public TextView durationText;
	public ImageView audioPlayButton;

	public View footerView;

	public View wrapperView;
	public View dividerView;

	public View bubbleView;

	/**
	 * Holds the shared player state (mediaPlayer, playingPath, pictureView, loadingBar,
	 * playHandler) and bitmapCache used by every row.
	 */
	public MultiMediaActivity activity;
	
	public IMListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException unless the row is inflated with a MultiMediaActivity
		// as its context.
		activity = (MultiMediaActivity) context;
	}

	// 播放或停止语音；再次点击正在播放的语音时停止
	static void playAudio(IMListItem item, ImageView view, String path, ProgressBar bar) {
		// An empty or null path only shows a toast; the player state is untouched.
		if (TextUtils.isEmpty(path)) {
			CommonUtil.showToast(item.activity, R.string.play_error);
		} else if (item.activity.mediaPlayer != null) {
			// Tapping the clip that is playing stops and releases the player and sets it to null,
			// so the next tap takes the creation branch. The IllegalStateException from stop is
			// only logged, so the release still happens.
			if (path.equals(item.activity.playingPath)) {
				try {
					item.activity.mediaPlayer.stop();
				} catch (IllegalStateException ex) {
					ex.printStackTrace();
				}
				item.activity.mediaPlayer.release();
				item.activity.mediaPlayer = null;
				bar.setVisibility(View.GONE);
				// Clears any pending message with what 1 on playHandler.
				item.activity.playHandler.removeMessages(1);
				view.setImageResource(R.drawable.talk_play);
			} else {
				// Another clip is playing: the previous row's bar and icon are reset before this
				// row's view, bar and path become the current ones.
				item.activity.loadingBar.setVisibility(View.GONE);
				item.activity.playHandler.removeMessages(1);
				item.activity.pictureView.setImageResource(R.drawable.talk_play);
				item.activity.pictureView = view;
				item.activity.loadingBar = bar;
				item.activity.playingPath = path;
				bar.setIndeterminate(true);
				bar.setVisibility(View.VISIBLE);
				view.setImageResource(R.drawable.talk_stop);
				// reset() returns the reused player to its idle state, which setDataSource needs.
				item.activity.mediaPlayer.reset();
				item.activity.mediaPlayer.setLooping(false);
				item.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				item.activity.mediaPlayer.setOnPreparedListener(new VoiceReadyListener(item, bar));
				item.activity.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(item, bar, view));
				item.activity.mediaPlayer.setOnErrorListener(new AudioErrorListener(item, bar, view));
				try {
					item.activity.mediaPlayer.setDataSource(path);
					// prepare() is synchronous, so start() follows at once. If any of the three
					// exceptions is caught, only the icon and bar are reset; the player and
					// playingPath stay set, so the next tap on this row takes the stop branch.
					item.activity.mediaPlayer.prepare();
					item.activity.mediaPlayer.start();
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					item.activity.pictureView.setImageResource(R.drawable.talk_play);
					bar.setVisibility(View.GONE);
				} catch (IllegalStateException ex) {
					ex.printStackTrace();
					item.activity.pictureView.setImageResource(R.drawable.talk_play);
					bar.setVisibility(View.GONE);
				} catch (IOException ex) {
					ex.printStackTrace();
					item.activity.pictureView.setImageResource(R.drawable.talk_play);
					bar.setVisibility(View.GONE);
				}
			}
		} else {
			// No player exists yet, so this row becomes the current one and a fresh player is
			// created with its own listener classes.
			item.activity.pictureView = view;
			item.activity.loadingBar = bar;
			item.activity.playingPath = path;
			bar.setIndeterminate(true);
			bar.setVisibility(View.VISIBLE);
			view.setImageResource(R.drawable.talk_stop);
			item.activity.mediaPlayer = new MediaPlayer();
			item.activity.mediaPlayer.setLooping(false);
			item.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			item.activity.mediaPlayer.setOnPreparedListener(new VoicePreparedListener(item, bar));
			item.activity.mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(item, bar, view));
			item.activity.mediaPlayer.setOnErrorListener(new VoicePlayErrorListener(item, bar, view));
			try {
				item.activity.mediaPlayer.setDataSource(path);
				item.activity.mediaPlayer.prepare();
				item.activity.mediaPlayer.start();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
				view.setImageResource(R.drawable.talk_play);
				bar.setVisibility(View.GONE);
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
				view.setImageResource(R.drawable.talk_play);
				bar.setVisibility(View.GONE);
			} catch (IOException ex) {
				ex.printStackTrace();
				view.setImageResource(R.drawable.talk_play);
				bar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected final void bindMessage(CallRecord record) {
		
		timeStampView.setText(timeFormat.format(record.time));
		((LinearLayout) findViewById(R.id.only_time)).setVisibility(View.VISIBLE);
		
		// In group or temp chats, incoming rows get "<senderName or senderId>说：". For example, a
		// null senderName and a senderId of 1001 give "1001说：". Outgoing rows hide nameText.
		if(CommonUtil.isGroupOrTempType(record.chatType)){
			if(record.type.equals(Direction.I.getCode())){
				if(nameText != null){
					String name = new String();
					
					if(record.senderName != null){
						name += record.senderName;
					}else{
						name += record.senderId;
					}
					name += "说：";
					nameText.setText(name);
				}
			}else{
				if(nameText != null){
					nameText.setVisibility(View.GONE);
				}
			}
		}

		if (record.sendState != null) {
			// The tip is shown when the record id matches the static selection for its chat type
			// (ECPUserIMActivity.selectedId for im, TelSMSActivity.currentAddress for telsms), or
			// whenever sendState is fail.
			boolean isWebCurrentSession = (
						(record.chatType.equals(ChannelType.im.getCode())
								&& ECPUserIMActivity.selectedId != null
								&& record.id.equals(ECPUserIMActivity.selectedId))
						||(record.chatType.equals(ChannelType.telsms.getCode())
								&& TelSMSActivity.currentAddress != null
								&& record.id.equals(TelSMSActivity.currentAddress)
								)
					) || record.sendState.equals(DeliveryState.fail.getValue());
			if (smsTipContainer != null && smsTipText != null && isWebCurrentSession) {
				smsTipContainer.setVisibility(View.VISIBLE);
				smsTipText.setVisibility(View.VISIBLE);
				// Only sent and fail set the tip text; any other state leaves the text the view
				// already had.
				if (record.sendState.equals(DeliveryState.sent.getValue())) {
					smsTipText.setText(R.string.web_sms_push_tip);
				} else if (record.sendState.equals(DeliveryState.fail.getValue())) {
					smsTipText.setText(R.string.web_sms_push_fail);
				}
				if (statusIcon != null) {
					statusIcon.setVisibility(View.GONE);
				}
			} else if (statusIcon != null
					&& !record.sendState.equals(DeliveryState.unsent.getValue())) {
				statusIcon.setVisibility(View.VISIBLE);
				if (smsTipContainer != null && smsTipText != null) {
					smsTipContainer.setVisibility(View.GONE);
					smsTipText.setVisibility(View.GONE);
				}
			} else{
				if (statusIcon != null) {
					statusIcon.setVisibility(View.GONE);
				}
				if (smsTipContainer != null && smsTipText != null) {
					smsTipContainer.setVisibility(View.GONE);
					smsTipText.setVisibility(View.GONE);
				}
			}
		} else {
			if (statusIcon != null) {
				statusIcon.setVisibility(View.GONE);
			}
			if (smsTipContainer != null && smsTipText != null) {
				smsTipContainer.setVisibility(View.GONE);
				smsTipText.setVisibility(View.GONE);
			}
		}

		MessageAttachment attachment = record.attachment;

		if (attachment != null) {
			final String direction = record.type;
			// The mimeType prefix picks the layout. An attachment that is neither image nor audio
			// changes no body views.
			if (attachment.mimeType.startsWith("image")) {
				if (direction.equals(Direction.I.getCode())) {
					showAsIncoming();
					// Incoming image: status 4 shows the progress bar over the default picture; 5
					// shows the cached or decoded picture; 6 shows the formatted file size over
					// the default picture. Any other status also shows the picture.
					if (attachment.status == 4) {
						pictureProgress.setVisibility(View.VISIBLE);
						pictureSizeLayout.setVisibility(View.GONE);
						// The default picture is decoded from resources on every bind and is not
						// cached.
						Bitmap defaultPic = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.attachment_default_pic);
						pictureImage.setImageBitmap(defaultPic);
					} else if (attachment.status == 5) {
						pictureProgress.setVisibility(View.GONE);
						pictureSizeLayout.setVisibility(View.GONE);
						// Bitmaps are cached by record id so a rebind does not decode again.
						// Decoding uses half of ScreenConfig.maxImageSize, and the default picture
						// is used if decoding fails.
						Bitmap bitmap = (Bitmap) activity.bitmapCache.get(record.id);
						if(bitmap != null){
							pictureImage.setImageBitmap(bitmap);
						} else {
							// The size limit uses integer division, so a maxImageSize of 801
							// passes 400.
							bitmap = CommonUtil.loadScaledBitmap(attachment.localPath, ScreenConfig.maxImageSize / 2);
							if (bitmap != null) {
								pictureImage.setImageBitmap(bitmap);
								activity.bitmapCache.put(record.id, bitmap);
							} else {
								pictureImage
										.setImageResource(R.drawable.attachment_default_pic);
							}
						}
					} else if (attachment.status == 6) {
						pictureProgress.setVisibility(View.GONE);
						pictureSizeLayout.setVisibility(View.VISIBLE);
						Bitmap defaultPic = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.attachment_default_pic);
						pictureImage.setImageBitmap(defaultPic);	
						String size = Formatter.formatFileSize(activity, attachment.fileSize);
						fileSizeText.setText(size);
					} else {
						pictureProgress.setVisibility(View.GONE);
						pictureSizeLayout.setVisibility(View.GONE);
						Bitmap bitmap = (Bitmap) activity.bitmapCache.get(record.id);
						if(bitmap != null){
							pictureImage.setImageBitmap(bitmap);
						}else{
							bitmap = CommonUtil.loadScaledBitmap(attachment.localPath, ScreenConfig.maxImageSize / 2);
							if (bitmap != null) {
								pictureImage.setImageBitmap(bitmap);
								activity.bitmapCache.put(record.id, bitmap);
							} else {
								pictureImage.setImageResource(R.drawable.attachment_default_pic);
							}
						}
					}

					// On incoming images the download handler is attached to resendButton.
					resendButton.setOnClickListener(new DownloadClickListener(this,record));
				} else {
					showAsOutgoing();
					// Outgoing image: status 1 shows the sending bar and status 3 shows
					// imageDownloadLayout; any other status hides both. The picture goes to
					// receivedImage, not pictureImage.
					if (attachment.status == 1) {
						sendingProgress.setVisibility(View.VISIBLE);
						imageDownloadLayout.setVisibility(View.GONE);
					} else if (attachment.status == 3) {
						imageDownloadLayout.setVisibility(View.VISIBLE);
						sendingProgress.setVisibility(View.GONE);
						audioContainer.setVisibility(View.GONE);
					} else {
						sendingProgress.setVisibility(View.GONE);
						imageDownloadLayout.setVisibility(View.GONE);
					}
					
					Bitmap bitmap = (Bitmap) activity.bitmapCache.get(record.id);
					if(bitmap != null){
						receivedImage.setImageBitmap(bitmap);
					} else {
						bitmap = CommonUtil.loadScaledBitmap(attachment.localPath, ScreenConfig.maxImageSize / 2);
						if (bitmap != null) {
							receivedImage.setImageBitmap(bitmap);
							activity.bitmapCache.put(record.id, bitmap);
						} else {
							receivedImage.setImageResource(R.drawable.attachment_default_pic);
						}
					}
					// Throws if record.status is not one of the five known values.
					updateStatusIcons(record);
					downloadButton.setOnClickListener(new MessageRetryClickListener(this, record));
				}
			} else if (attachment.mimeType.startsWith("audio")) {
				if (direction.equals(Direction.I.getCode())) {
					showAsIncoming();
					// Incoming audio: status 4 shows only the bar, and 6 shows the download layout
					// with the size, in both cases with the clip controls hidden or invisible.
					// Status 5 shows the icon and duration; any other status shows the duration
					// with the icon invisible.
					if (attachment.status == 4) {
						sendingAudioProgress.setVisibility(View.VISIBLE);
						audioDownloadLayout.setVisibility(View.GONE);
						audioContainer.setVisibility(View.GONE);
						audioIcon.setVisibility(View.INVISIBLE);
						durationText.setVisibility(View.INVISIBLE);
						
					} else if (attachment.status == 5) {
						sendingAudioProgress.setVisibility(View.GONE);
						audioDownloadLayout.setVisibility(View.GONE);
						audioContainer.setVisibility(View.VISIBLE);
						audioIcon.setVisibility(View.VISIBLE);
						durationText.setText(formatDuration(
								attachment.mediaLength));
						durationText.setVisibility(View.VISIBLE);
					} else if (attachment.status == 6) {
						sendingAudioProgress.setVisibility(View.GONE);
						audioDownloadLayout.setVisibility(View.VISIBLE);
						String size = Formatter.formatFileSize(activity, attachment.fileSize);
						fileSizeText.setText(size);
						audioContainer.setVisibility(View.GONE);
						audioIcon.setVisibility(View.INVISIBLE);
						durationText.setVisibility(View.INVISIBLE);
					} else {
						sendingAudioProgress.setVisibility(View.GONE);
						audioDownloadLayout.setVisibility(View.GONE);
						audioContainer.setVisibility(View.VISIBLE);
						audioIcon.setVisibility(View.INVISIBLE);
						durationText.setText(formatDuration(
								attachment.mediaLength));
						durationText.setVisibility(View.VISIBLE);
					}
					// Play taps go to FileDownloadClickListener with the attachment, and
					// resendButton gets the record's download handler.
					audioPlayButton.setOnClickListener(new FileDownloadClickListener(this, attachment));
					resendButton.setOnClickListener(new MessageDownloadClickListener(this, record));
				} else {
					showAsOutgoing();
					// Outgoing audio: status 1 shows the bar and status 3 shows
					// audioProgressLayout. In every case the clip controls and duration stay
					// visible.
					if (attachment.status == 1) {
						receivedAudioProgress.setVisibility(View.VISIBLE);
						audioProgressLayout.setVisibility(View.GONE);
					} else if (attachment.status == 3) {
						receivedAudioProgress.setVisibility(View.GONE);
						audioProgressLayout.setVisibility(View.VISIBLE);
					} else {
						receivedAudioProgress.setVisibility(View.GONE);
						audioProgressLayout.setVisibility(View.GONE);
					}

					audioContainer.setVisibility(View.VISIBLE);

					durationText.setText(formatDuration(
							attachment.mediaLength));
					durationText.setVisibility(View.VISIBLE);

					updateStatusIcons(record);

					audioPlayButton.setOnClickListener(new FileRetryClickListener(this, attachment));
					downloadButton.setOnClickListener(new MessageRetryClickListener(this, record));
				}
			}
		} else {// 文本消息
			// The raw content is set first, and direction R overwrites it below.
			messageText.setText(record.content);
			if (record.type.equals(Direction.I.getCode())) {
				showAsIncoming();
			}else if(record.type.equals(Direction.R.getCode())){
				showAsIncoming();
				// Direction R shows the body after TelSMSActivity.needsCompression instead of raw.
				messageText.setText(TelSMSActivity.needsCompression(record.content));
			} else if (record.type.equals(Direction.O.getCode())) {
				showAsOutgoing();
				// Only unsent and sent set the bubble background. Fail, received and readed keep
				// whatever background messageContent already has.
				if (record.status.equals(MessageStatus.unsent.getValue())) {
					messageContent.setBackgroundResource(R.drawable.sms_message_out_unsent_bg);
					unsentStatusView.setVisibility(View.VISIBLE);
					sentStatusView.setVisibility(View.GONE);
					smsSentStatusView.setVisibility(View.GONE);
					simFailStatusView.setVisibility(View.GONE);
					deliveredStatusView.setVisibility(View.GONE);
					readStatusView.setVisibility(View.GONE);
				} else if (record.status.equals(MessageStatus.sent.getValue())) {
					messageContent.setBackgroundResource(R.drawable.sms_message_out_bg);
					unsentStatusView.setVisibility(View.GONE);
					// This branch runs only when the attachment is null, so chatType alone
					// decides: sms and telsms show smsSentStatusView, every other chat type shows
					// sentStatusView.
					if ((record.chatType.equals(ChannelType.telsms.getCode()) || record.chatType
							.equals(ChannelType.sms.getCode()))
							&& record.attachment == null) {
						sentStatusView.setVisibility(View.GONE);
						smsSentStatusView.setVisibility(View.VISIBLE);
					} else {
						sentStatusView.setVisibility(View.VISIBLE);
						smsSentStatusView.setVisibility(View.GONE);
					}
					simFailStatusView.setVisibility(View.GONE);
					deliveredStatusView.setVisibility(View.GONE);
					readStatusView.setVisibility(View.GONE);
				} else if (record.status.equals(MessageStatus.fail.getValue())) {
					unsentStatusView.setVisibility(View.GONE);
					sentStatusView.setVisibility(View.GONE);
					smsSentStatusView.setVisibility(View.GONE);
					simFailStatusView.setVisibility(View.VISIBLE);
					deliveredStatusView.setVisibility(View.GONE);
					readStatusView.setVisibility(View.GONE);
				} else if (record.status.equals(MessageStatus.received.getValue())) {
					unsentStatusView.setVisibility(View.GONE);
					sentStatusView.setVisibility(View.GONE);
					smsSentStatusView.setVisibility(View.GONE);
					simFailStatusView.setVisibility(View.GONE);
					deliveredStatusView.setVisibility(View.VISIBLE);
					readStatusView.setVisibility(View.GONE);
				} else if (record.status.equals(MessageStatus.readed.getValue())) {
					unsentStatusView.setVisibility(View.GONE);
					sentStatusView.setVisibility(View.GONE);
					smsSentStatusView.setVisibility(View.GONE);
					simFailStatusView.setVisibility(View.GONE);
					deliveredStatusView.setVisibility(View.GONE);
					readStatusView.setVisibility(View.VISIBLE);
				} else {
					// An unknown status throws a RuntimeException carrying the value, and the rest
					// of the bind is skipped.
					IllegalThreadStateException ex = new IllegalThreadStateException(
							"ServiceCapabilityHistory.status is unexperted:"
									+ record.status);
					throw ex;
				}
			} else if (record.type.equals(Direction.T.getCode())){
				// Direction T is a centred tip line. Its text is measured at messageText's size
				// and centred when narrower than the screen width minus 25dp. For example, a 1080
				// px screen where 25dp is 75 px gives a 1005 px threshold.
				Paint p=new Paint();
				p.setTextSize(messageText.getTextSize());
				float textWidth=p.measureText(record.content);
				if(textWidth<(ScreenConfig.screenWidth-ScreenConfig.dipToPx(25.0F))){
					// 提示文字较短时居中显示
					messageText.setGravity(Gravity.CENTER);
				}
				IMListItem.this.setGravity(Gravity.CENTER);
				leftPadding.setVisibility(View.GONE);
				rightPadding.setVisibility(View.GONE);
				messageContent.setBackgroundResource(R.drawable.msg_tip_bg);
				messageText.setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * Turns milliseconds into mm:ss. Minutes wrap at 60, so 125000 gives "02:05", and 3725000 (62
	 * minutes 5 seconds) also gives "02:05".
	 */
	private static String formatDuration(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d", (seconds / 60) % 60, seconds % 60);
	}

	/**
	 * Same mapping as outgoing text, used by outgoing image and audio rows. Because those rows
	 * always have an attachment, the sent state here always shows sentStatusView, never
	 * smsSentStatusView.
	 */
	private void updateStatusIcons(CallRecord record){
		if (record.status.equals(MessageStatus.unsent.getValue())) {
			messageContent.setBackgroundResource(R.drawable.sms_message_out_unsent_bg);
			unsentStatusView.setVisibility(View.VISIBLE);
			sentStatusView.setVisibility(View.GONE);
			smsSentStatusView.setVisibility(View.GONE);
			simFailStatusView.setVisibility(View.GONE);
			deliveredStatusView.setVisibility(View.GONE);
			readStatusView.setVisibility(View.GONE);
		} else if (record.status.equals(MessageStatus.sent.getValue())) {
			messageContent.setBackgroundResource(R.drawable.sms_message_out_bg);
			unsentStatusView.setVisibility(View.GONE);
			if ((record.chatType.equals(ChannelType.telsms.getCode()) || record.chatType
					.equals(ChannelType.sms.getCode())
					) && record.attachment == null) {
				sentStatusView.setVisibility(View.GONE);
				smsSentStatusView.setVisibility(View.VISIBLE);
			} else {
				sentStatusView.setVisibility(View.VISIBLE);
				smsSentStatusView.setVisibility(View.GONE);
			}
			simFailStatusView.setVisibility(View.GONE);
			deliveredStatusView.setVisibility(View.GONE);
			
			readStatusView.setVisibility(View.GONE);
		} else if (record.status.equals(MessageStatus.fail.getValue())) {
			unsentStatusView.setVisibility(View.GONE);
			sentStatusView.setVisibility(View.GONE);
			smsSentStatusView.setVisibility(View.GONE);
			simFailStatusView.setVisibility(View.VISIBLE);
			deliveredStatusView.setVisibility(View.GONE);
			readStatusView.setVisibility(View.GONE);
		} else if (record.status.equals(MessageStatus.received.getValue())) {
			unsentStatusView.setVisibility(View.GONE);
			sentStatusView.setVisibility(View.GONE);
			smsSentStatusView.setVisibility(View.GONE);
			simFailStatusView.setVisibility(View.GONE);
			deliveredStatusView.setVisibility(View.VISIBLE);
			readStatusView.setVisibility(View.GONE);
		} else if (record.status.equals(MessageStatus.readed.getValue())) {
			unsentStatusView.setVisibility(View.GONE);
			sentStatusView.setVisibility(View.GONE);
			smsSentStatusView.setVisibility(View.GONE);
			simFailStatusView.setVisibility(View.GONE);
			deliveredStatusView.setVisibility(View.GONE);
			readStatusView.setVisibility(View.VISIBLE);
		} else {
			IllegalThreadStateException ex = new IllegalThreadStateException(
					"ServiceCapabilityHistory.status is unexperted:"
							+ record.status);
			throw ex;
		}
	}

}
