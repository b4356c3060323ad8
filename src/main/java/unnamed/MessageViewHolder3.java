/*
 * Holds the views of one chat row and fills them from a message history entry. The adapter's bind
 * helpers assign the fields, and bind(message) then reads them along the same dispatch: it first
 * skins the bubble background, then fills the image, audio, rich-media, GIF, text, link or TD
 * views. For example, an image message dereferences imageReceiveView or imageSendView, so bind
 * expects createItemView to have built the row for that same kind of message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.AudioReciveView;
import com.quavivex.android.ecp.customview.AudioSendView;
import com.quavivex.android.ecp.customview.GifReceiveLayout;
import com.quavivex.android.ecp.customview.GifSendLayout;
import com.quavivex.android.ecp.customview.ImageReciveLayout;
import com.quavivex.android.ecp.customview.ImageSendLayout;
import com.quavivex.android.ecp.customview.RichMediaReciveLayout;
import com.quavivex.android.ecp.customview.RichMediaSendLayout;
import com.quavivex.android.ecp.customview.TextReciveLayout;
import com.quavivex.android.ecp.customview.TextSendLayout;

import java.text.SimpleDateFormat;

import logic.extenal.android.bean.Message_History;

public final class MessageViewHolder3 {
	public MessageViewHolder3(Context context) {
		// The context must be an ActivityContext instance, or this cast throws ClassCastException.
		this.host = (ActivityContext) context;
	}

	public ImageView avatarView;

	public TextReciveLayout textReceiveView;
	public TextSendLayout textSendView;

	/**
	 * Set by the adapter only for outgoing image, audio and text rows; when it is null, bind()
	 * skips skinning.
	 */
	public View bubbleView;

	public ImageReciveLayout imageReceiveView;

	public ImageSendLayout imageSendView;

	public GifReceiveLayout gifReceiveView;
	public GifSendLayout gifSendView;

	
	public AudioReciveView audioReceiveView;
	public AudioSendView audioSendView;
	
	
	public RichMediaReciveLayout richMediaReceiveView;
	public RichMediaSendLayout richMediaSendView;

	public TextView timeText;
	public TextView statusText;

	public View timeContainer;

	TextView greetingTitle;
	TextView greetingSubtitle;

	TextView tdLabelOne;
	TextView tdLabelTwo;
	TextView tdLabelThree;
	TextView tdLabelFour;

	TextView linkText;
	/**
	 * Gravity of linkText as first seen, cached so a reused holder can undo an earlier CENTER.
	 */
	private Integer linkDefaultGravity;
	public ActivityContext host;

	public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd HH:mm";
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_PATTERN);

	/**
	 * No action.
	 * <br>
	 * 
	 */
	public static void reset() {
		
	}

	private static void prepareView(Activity activity, Message_History message) {

	}

	static boolean handleTdLabelClick(MessageViewHolder3 holder) {
		return false;
	}

	private static void prepareEmptyView(Message_History message) {

	}

	/**
	 * Always returns false.<br>
	 * 
	 */
	@SuppressWarnings("unused")
	private static boolean canShowLink() {
		boolean isHyperlink = false;
		return isHyperlink;
	}

	/**
	 * Setup a hyperlink style.<br>
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void showLinkStyle() {
		this.linkText.setVisibility(View.VISIBLE);
		this.linkText.setBackgroundResource(R.drawable.bg_btn_select);
		this.linkText.setTextColor(Color.WHITE);
		this.linkText.setLinkTextColor(Color.WHITE);
	}

	/**
	 * Underlines and colors part of the caption text to indicate a hyperlink.<br>
	 * 
	 */
	private SpannableString buildUnderlinedText() {

		UnderlineSpan underlineSpan;

		SpannableString hyperlink = new SpannableString(this.host.getString(
				R.string.sms_mms_sms_view_read_rule_hyperlink_title));

		underlineSpan = new UnderlineSpan();
		// Underlines and colours characters 22 through 27 of the string resource (the end index 28
		// is exclusive), so that string must be at least 28 characters long, or setSpan throws.
		hyperlink.setSpan(underlineSpan, 22,
				28,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		hyperlink.setSpan(new ForegroundColorSpan(0xff1c45d3),
				22,
				28,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return hyperlink;
	}

	/**
	 * Fills the views of this holder with the message.<br>
	 * 
	 */
	public final void bind(final Message_History message) {

		if (this.bubbleView != null) {
			String user;
			String skin;

			// Assign skin + login user
			if (LoginState.getLoginBundle() != null 
					&& LoginState.getLoginBundle().getString("account") != null) {
				user = LoginState.getLoginBundle().getString("account");

				skin = SkinManager.getInstance(this.host,
						LoginState.getLoginBundle().getString("account")).getCurrentSkin();
			} else {
				user = new UserDao(this.host).getCurrentUser().account;
				skin = SkinManager.getInstance(this.host, user).getCurrentSkin();
			}

			String[] bubbleBackgrounds = { "sms_message_in_bg_free",
					"sms_message_out_bg_free", "sms_message_out_bg_local" };

			// Background choice: incoming (I) uses index 0; sms, ecpsms and batchmsgsms sources
			// use the "local" outgoing background at index 2; everything else uses index 1.
			if (message.thumbPath.equals(ChatType.I.getValue())) {

				this.bubbleView.setBackgroundDrawable(SkinManager.getInstance(this.host, 
						user).getDrawable2(bubbleBackgrounds[0], skin));

			} else if (message.fileName.equals(MessageSource.sms.getValue()) 
					|| message.fileName.equals(MessageSource.ecpsms.getValue())
					|| message.fileName.equals(MessageSource.batchmsgsms.getValue())) {
				
				this.bubbleView.setBackgroundDrawable(SkinManager.getInstance(this.host, 
						user).getDrawable2(bubbleBackgrounds[2], skin));
			} else {

				this.bubbleView.setBackgroundDrawable(SkinManager.getInstance(this.host, 
						user).getDrawable2(bubbleBackgrounds[1], skin));
			}
		}


		// Attachment messages
		FileMessageInfo attachment = message.payload;

		// Mirrors createItemView's dispatch. "music/love" is matched but left empty, and other
		// MIME types of an ordinary attachment bind nothing here.
		if (CommonUtils.isNotWapPush(attachment)) {

			if (attachment.mimeType.startsWith("image")) {
				if (message.thumbPath.equals(ChatType.I.getValue())) {
					this.imageReceiveView.bindHistory(message);
				} else {
					this.imageSendView.bindHistory(message);
				}

			} else if (attachment.mimeType.startsWith("audio")) {
				if (message.thumbPath.equals(ChatType.I.getValue())) {
					this.audioReceiveView.bindMessage(message);
				} else {
					this.audioSendView.bindMessage(message);
				}
				
			// Music
			} else if (attachment.mimeType.equals("music/love")) {

			}

		// Public rich media messages template
		} else if (MessageSource.publicrichmedia.getValue().equals(message.fileName)) {
			if (message.thumbPath.equals(ChatType.I.getValue())) {
				this.richMediaReceiveView.bindHistory(message);
			}

		// GIF message template
		} else if (ShareUtils.isSmsOrImSource(message.fileName) && ShareUtils.lookupCode(message.location) != 0) {
			if (message.thumbPath.equals(ChatType.I.getValue())) {
				this.gifReceiveView.showGif(message);
			} else {
				this.gifSendView.bindHistory(message);
			}

		// Incoming text message template
		} else if (ChatType.I.getValue().equals(message.thumbPath) 
				|| ChatType.N.getValue().equals(message.thumbPath)
				|| ChatType.E.getValue().equals(message.thumbPath)) {
			
			// Null-checked because this view is created only for types I, N and E through the text
			// path.
			if (null != this.textReceiveView) {
				this.textReceiveView.bindMessage(message);
			}

			// Customized greeting (title)
			if (MessageSource.greeting.getValue().equals(message.fileName)) {

				if (ChatType.N.getValue().equals(message.thumbPath) 
						|| ChatType.E.getValue().equals(message.thumbPath)) {
					
					this.greetingTitle.setVisibility(View.VISIBLE);
					this.greetingSubtitle.setVisibility(View.VISIBLE);
					
					if (ChatType.E.getValue().equals(message.thumbPath)) {
						this.greetingTitle.setText(R.string.app_ui_feng_card_first);
					} else {			
						this.greetingTitle.setText(R.string.app_ui_feng_card_second);
					}
				} else {					
					this.greetingTitle.setVisibility(View.GONE);
					this.greetingSubtitle.setVisibility(View.GONE);
				}
			}

		// Outgoing message template
		} else if (ChatType.O.getValue().equals(message.thumbPath)) {
			
			if (null != this.textSendView) {
				this.textSendView.bindMessage(message);
			}

		// Hyperlink template
		} else if (ChatType.T.getValue().equals(message.thumbPath)) {

			this.linkText.setText(message.location);

			Paint paint = new Paint();
			paint.setTextSize(this.linkText.getTextSize());

			// The width is measured with a Paint at linkText's text size, so it matches what the
			// view will draw.
			float linkTextWidth = paint.measureText(message.location);

			if (this.linkDefaultGravity == null) {
				this.linkDefaultGravity = this.linkText.getGravity();
			}

			// Text narrower than the screen width less a 25-dip margin is centred; wider text
			// returns to the cached original gravity.
			if (linkTextWidth < ScreenConfig.screenWidth - ScreenConfig.dipToPx(25.0F)) {
				this.linkText.setGravity(Gravity.CENTER);
			} else {
				this.linkText.setGravity(this.linkDefaultGravity);
			}

			this.linkText.setLinksClickable(false);
			this.linkText.setVisibility(View.VISIBLE);
			this.linkText.setBackgroundResource(R.drawable.bg_btn_select);
			this.linkText.setTextColor(Color.WHITE);
			this.linkText.setLinkTextColor(Color.WHITE);

		} else if (ChatType.TD.getValue().equals(message.thumbPath)) {
			// A new listener is attached on every bind; its click handler returns false without
			// acting.
			this.tdLabelThree.setOnClickListener(new TdClickListener(this));
		}
	}
}
