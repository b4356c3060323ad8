/*
 * Builds the row view for each message-history entry in the chat list. createItemView inflates the
 * row and attaches a new MessageViewHolder3. It sets the row gravity from the chat type held in
 * thumbPath, always adds the hidden greeting view and the time/status views, and then adds one
 * content view chosen from the payload's MIME type and the message source in fileName. The holder
 * fields filled here are the ones MessageViewHolder3.bind later dereferences for the same message,
 * so the two dispatches must choose the same branch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.AudioReciveView;
import com.quavivex.android.ecp.customview.AudioSendView;
import com.quavivex.android.ecp.customview.GifReceiveLayout;
import com.quavivex.android.ecp.customview.GifSendLayout;
import com.quavivex.android.ecp.customview.ImageReciveLayout;
import com.quavivex.android.ecp.customview.ImageSendLayout;
import com.quavivex.android.ecp.customview.MessageListItem;
import com.quavivex.android.ecp.customview.RichMediaReciveLayout;
import com.quavivex.android.ecp.customview.TextReciveLayout;
import com.quavivex.android.ecp.customview.TextSendLayout;
import com.quavivex.android.ecp.impl.IContentItemCommand;
import com.quavivex.android.ecp.impl.IMessageItemCommand;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public final class MessageListAdapter extends MessageListAdapter2 {
	private Context context;

	public MessageListAdapter(Context context, ArrayList child,
			IMessageItemCommand messageItemCommand,
			IContentItemCommand contentItemCommand) {
		// The super constructor receives the two command objects in the opposite order to this
		// constructor's parameters.
		super(context, child, contentItemCommand, messageItemCommand);
		this.context = context;
	}

	/**
	 * Adds the image view for incoming or outgoing image messages.<br>
	 * 
	 */
	private static void bindImageHolder(Message_History message, MessageListItem parent, MessageViewHolder3 into) {
		// Only incoming images (type I) get the receive layout; every other type takes the send
		// branch and also sets bubbleView, which bind() then skins.
		if (message.thumbPath.equals(ChatType.I.getValue())) {
			into.imageReceiveView = (ImageReciveLayout) parent.inflateLayoutB(R.layout.sms_mms_image_in_view);
		} else {
			into.imageSendView = (ImageSendLayout) parent.inflateLayoutB(R.layout.sms_mms_image_out_view);
			into.bubbleView = into.imageSendView.findViewById(R.id.ContentContainer);
		}
	}

	/**
	 * Adds the audio view for incoming or outgoing audio messages.<br>
	 * 
	 */
	private static void bindAudioHolder(Message_History message, MessageListItem parent, MessageViewHolder3 into) {
		if (message.thumbPath.equals(ChatType.I.getValue())) {
			into.audioReceiveView = (AudioReciveView) parent.inflateLayoutB(R.layout.sms_mms_audio_in_view);
		} else {
			into.audioSendView = (AudioSendView) parent.inflateLayoutB(R.layout.sms_mms_audio_out_view);
			into.bubbleView = into.audioSendView.findViewById(R.id.audioContentContainer);
		}
	}

	/**
	 * Builds text based views (normal text, and link text), and sets
	 * the skin background of incoming text.<br>
	 * 
	 * @param message
	 *            Message information data.
	 * @param parent
	 *            ListView item the views are inflated into, based on
	 *            message type.
	 * @param into
	 *            Message view holder.
	 * 
	 */
	private void bindTextHolder(Message_History message, MessageListItem parent, MessageViewHolder3 into) {
		// Types I, N and E share the incoming text layout. Their background is set here from the
		// skin, since no bubbleView is assigned for them.
		if (ChatType.I.getValue().equals(message.thumbPath) 
				|| ChatType.N.getValue().equals(message.thumbPath)
				|| ChatType.E.getValue().equals(message.thumbPath)) {
			into.textReceiveView = (TextReciveLayout) parent.inflateLayoutB(R.layout.sms_mms_text_in_view);

			Bundle loginData = LoginState.getLoginBundle();

			// Without a login bundle no background is set, and the layout keeps its own.
			if (loginData != null) {
				String currentSkin = SkinManager.getInstance(context,
							LoginState.getLoginBundle().getString("account"))
							.getCurrentSkin();

				// Uses the skin's "sms_message_in_bg_free" drawable when the current skin provides
				// one, and otherwise falls back to the bundled selector.
				if (SkinManager.getInstance(context, LoginState.getLoginBundle().getString("account"))
							.getDrawable2("sms_message_in_bg_free", currentSkin) != null) {

					// skin drawable
					into.textReceiveView.findViewById(R.id.SmsMmsContentViewFrame)
							.setBackgroundDrawable(SkinManager.getInstance(context, 
									LoginState.getLoginBundle().getString("account"))
										.getDrawable2("sms_message_in_bg_free", currentSkin));
				} else {

					// default drawable
					into.textReceiveView.findViewById(R.id.SmsMmsContentViewFrame).setBackgroundResource(
									R.drawable.sms_mms_text_in_view___selector);
				}
			}

		} else if (ChatType.O.getValue().equals(message.thumbPath)) {
			into.textSendView = (TextSendLayout) parent.inflateLayoutB(R.layout.sms_mms_text_out_view);
			into.bubbleView = into.textSendView.findViewById(R.id.SmsMmsOutContentViewFrame);

		} else if (ChatType.T.getValue().equals(message.thumbPath)) {
			// Type T messages reuse the same layout as the greeting title, but they are inflated
			// through inflateLayoutB and keep only the LinkText view.
			View view = parent.inflateLayoutB(R.layout.engine_message_al5);
			into.linkText = (TextView) view.findViewById(R.id.LinkText);

		} else if (ChatType.TD.getValue().equals(message.thumbPath)) {
			// Type TD rows hold four labels; bind() attaches the click listener only to the third.
			View tdView = parent.inflateLayoutB(R.layout.engine_message_al8);
			into.tdLabelOne = (TextView) tdView.findViewById(R.id.td_label_one);
			into.tdLabelTwo = (TextView) tdView.findViewById(R.id.td_label_two);
			into.tdLabelThree = (TextView) tdView.findViewById(R.id.td_label_three);
			into.tdLabelFour = (TextView) tdView.findViewById(R.id.td_label_four);

		}
	}

	/**
	 * GIF incoming and outgoing message views are added to parent.<br>
	 * 
	 */
	private static void bindGifHolder(Message_History message, MessageListItem parent, MessageViewHolder3 into) {

		if (ChatType.I.getValue().equals(message.thumbPath)) {

			into.gifReceiveView = (GifReceiveLayout) parent.inflateLayoutB(R.layout.engine_message_gif_in);

		} else {

			into.gifSendView = (GifSendLayout) parent.inflateLayoutB(R.layout.engine_message_gif_out);
		}
	}

	private static void bindEmptyHolder(Message_History message, MessageListItem parent, MessageViewHolder3 into) {
		
	}

	/**
	 * Adds the greeting title view, hidden.
	 * <br>
	 * 
	 */
	private static void bindHiddenTime(Message_History message, MessageListItem parent, MessageViewHolder3 into) {
		// The greeting title is added hidden to every row; bind() shows it only for
		// greeting-source messages of type N or E.
		View view = parent.inflateLayoutA(R.layout.engine_message_al5);
		into.greetingTitle = (TextView) view.findViewById(R.id.LinkText);
		into.greetingTitle.setVisibility(View.GONE);
	}

	/**
	 * Assigns the time and status views of the parent.
	 * 
	 * <br>
	 * 
	 */
	private static void bindSenderInfo(Message_History message, MessageListItem parent, MessageViewHolder3 into) {
		View timeIdView = parent.inflateLayoutC(R.layout.sms_mms_time_view);
		into.timeContainer = timeIdView.findViewById(R.id.TimeContainerLayout);
		into.timeText = (TextView) timeIdView.findViewById(R.id.TimeTextView);
		into.statusText = (TextView) timeIdView.findViewById(R.id.StatusTextView);
		into.greetingSubtitle = (TextView) timeIdView.findViewById(R.id.GreetingSubtitleText);
	}

	/**
	 * Inflates the rich media view for incoming messages.<br>
	 * 
	 */
	private static void bindRichMediaHolder(Message_History message, MessageListItem parent, MessageViewHolder3 into) {
		// Only incoming rich media is built; for other types nothing is added, so bind() finds no
		// rich media view to fill.
		if (ChatType.I.getValue().equals(message.thumbPath)) {
			into.richMediaReceiveView = (RichMediaReciveLayout) parent.inflateLayoutB(R.layout.engine_message_legbo_media_in_view);
		}
	}

	/**
	 * Initializes views based on message information.<br>
	 * 
	 */
	@Override
	protected final MessageListItem createItemView(Message_History message) {

		MessageListItem listItem;
		
		listItem = (MessageListItem) inflater.inflate(
				R.layout.sms_mms_message_view, 
				null);

		MessageViewHolder3 viewHolder = new MessageViewHolder3(this.context);
		listItem.setIMListItemMsgManager(viewHolder);
		
		// Incoming messages on the left, outgoing on the right, others centered.
		if (ChatType.I.getValue().equals(message.thumbPath))
		{
			listItem.setGravity(Gravity.LEFT);
		}
		else if(ChatType.O.getValue().equals(message.thumbPath))
		{
			listItem.setGravity(Gravity.RIGHT);
		}
		else if(ChatType.T.getValue().equals(message.thumbPath))
		{
			listItem.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else if(ChatType.TD.getValue().equals(message.thumbPath))
		{
			listItem.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		
		// Bind hidden greeting views
		bindHiddenTime(message, listItem, viewHolder);

		// Set associated message information view
		bindSenderInfo(message, listItem, viewHolder);

		FileMessageInfo attachment = message.payload;

		// For an ordinary attachment, images and audio return early. Any MIME type other than
		// "txt/txt" (including "music/love") also returns with no content view, so only "txt/txt"
		// falls through to the text views.
		if (CommonUtils.isNotWapPush(attachment)) {

			// Image
			if (attachment.mimeType.startsWith("image")) {
				bindImageHolder(message, listItem, viewHolder);
				return listItem;
			}

			// Audio
			if (attachment.mimeType.startsWith("audio")) {
				bindAudioHolder(message, listItem, viewHolder);
				return listItem;
			}

			// Only plain text attachments get the text views
			if (attachment.mimeType.equals("music/love") || !attachment.mimeType.equals("txt/txt")) {
				return listItem;
			}

		} else {
			// Publicly sourced message?
			if (MessageSource.publicrichmedia.getValue().equals(message.fileName)) {
				bindRichMediaHolder(message, listItem, viewHolder);
				return listItem;
			}

			if (ShareUtils.isSmsOrImSource(message.fileName) && ShareUtils.lookupCode(message.location) != 0) {
				bindGifHolder(message, listItem, viewHolder);
				return listItem;
			}
		}

		// The text dispatch itself may add nothing when the type is not I, N, E, O, T or TD.
		bindTextHolder(message, listItem, viewHolder);
		return listItem;
	}

	@Override
	public final void updateState() {
		
	}
}
