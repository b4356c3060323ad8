/*
 * A composer view for a short post: it inflates weibo_view into itself, wires its buttons, text
 * field and attached image to one shared WeiboViewClickListener and one WeiboTextWatcher, and lets
 * an emoji panel insert codes into the text. The character budget maxLength is 140, minus a
 * reserved length (75 in image mode), minus 4 more while sync is on; the sync toggle changes it
 * and moves the count text by 4. Listeners reach private state through the static accessors and
 * the *For methods. Submitting writes the text, plus an at-tag when sync is on, into the static
 * HelpPage.shareContent, publishes according to mode, and then dismisses the page's share dialog.
 */
package com.obdenix.android.framework.helper.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.EmojiView;
import com.quavivex.android.ecp.customview.ScrollLayout;
import com.quavivex.android.ecp.impl.IEmojiSelectedListener;

import unnamed.ActivityContext;
import unnamed.CommonUtils;
import unnamed.HelpPage;
import unnamed.StringUtils;
import unnamed.WeiboHelper;
import unnamed.WeiboTextWatcher;
import unnamed.WeiboViewClickListener;

public class WeiboView extends LinearLayout implements IEmojiSelectedListener {

	/**
	 * Total budget before the reserved length and the sync tag's 4 characters are taken off.
	 */
	private static final int MAX_LENGTH = 140;

	public static final int MODE_TEXT = 1;

	public static final int MODE_IMAGE = 2;

	public ActivityContext activity;

	private HelpPage page;
	/**
	 * 视图模式
	 */
	private int mode = MODE_TEXT;

	private EditText contentEdit;

	private TextView countText;

	private RelativeLayout emojiPanel;

	protected LinearLayout emojiContainer;

	protected ScrollLayout emojiScroll;

	private Button syncButton;

	private Button sendButton;

	private int maxLength = MAX_LENGTH;

	/**
	 * Passed to WeiboHelper.getAtTag to pick the tag appended on submit while sync is on.
	 */
	private int suffixType = 0;

	private int targetId = -1;

	/**
	 * Characters kept back from the budget: 75 in image mode, 0 in text mode.
	 */
	private int reservedLength = 0;

	private ImageButton emojiButton, topicButton;

	private ImageView attachImage;

	/**
	 * 配图
	 */
	private Bitmap bitmap;

	/**
	 * Field initializers run before constructor bodies, so both listeners already hold this when
	 * initViews attaches them.
	 */
	private View.OnClickListener clickListener = new WeiboViewClickListener(this);

	/**
	 * While true, maxLength is 4 lower and submit appends the at-tag.
	 */
	private boolean syncEnabled = true;

	private TextWatcher textWatcher = new WeiboTextWatcher(this);

	private WeiboView(Context context) {
		super(context);
	}

	/**
	 * The body sets mode to MODE_IMAGE before the check, so reservedLength is always 75 here. mode
	 * and reservedLength must be set before initViews, which reads them; with sync on, maxLength
	 * becomes 140 - 75 - 4 = 61.
	 */
	public WeiboView(ActivityContext activityContext, HelpPage bookInteActivity, int viewType, int targetId,
            int suffixType) {
		super(activityContext);
		this.suffixType = suffixType;
		activity = activityContext;
		mode = MODE_IMAGE;
		if (mode == MODE_IMAGE) {
			reservedLength = 75;
		} else {
			reservedLength = 0;
		}
		page = bookInteActivity;
		this.targetId = targetId;

		initViews(activityContext);
	}

	/**
	 * Text mode: reservedLength is 0, so maxLength starts at 140 - 0 - 4 = 136. The bitmap is
	 * stored before initViews so that initViews can show it, and targetId is always -1 whatever
	 * argument is passed.
	 */
	public WeiboView(ActivityContext activityContext, HelpPage bookInteActivity, int viewType, Bitmap bitmap,
            int targetId, int suffixType) {
		super(activityContext);
		this.suffixType = suffixType;
		activity = activityContext;
		mode = MODE_TEXT;
		page = bookInteActivity;
		if (mode == MODE_IMAGE) {
			reservedLength = 75;
		} else {
			reservedLength = 0;
		}
		this.bitmap = bitmap;
		this.targetId = -1;

		initViews(activityContext);
	}

	@Override
	public final void onEmojiSelected(String key, int oripos, int newpos) {
		// The cursor is captured before any edit because the text is rewritten below.
		int selectionStart = contentEdit.getSelectionStart();
		Editable editable = contentEdit.getText();
		// Delete key: removes a whole emoji code before the cursor when the tail starting at the
		// last slash passes CommonUtils.isEmojiCode, otherwise one character. Example: with
		// "ab/xy" before the cursor and "/xy" accepted, 3 characters go and "ab" remains; if it is
		// rejected, only "y" goes.
		if ("/DEL".equals(key)) {
			// 删除光标前的一个表情或一个字符
			String contentText = editable.toString();
			String firstHalf = (String) contentText.subSequence(0, contentEdit.getSelectionStart());
			String secondHalf = (String) contentText.subSequence(contentEdit.getSelectionStart(), editable.length());
			// With nothing before the cursor, the text is kept and the cursor lands at 0.
			if (StringUtils.isNotEmpty(firstHalf)) {
				String emojiAtEnd = null;
				if (firstHalf.lastIndexOf("/") != -1) {
					emojiAtEnd = firstHalf.substring(firstHalf.lastIndexOf("/"), firstHalf.length());
				}
				if ((emojiAtEnd != null) && CommonUtils.isEmojiCode(emojiAtEnd)) {
					firstHalf = firstHalf.substring(0, firstHalf.length() - emojiAtEnd.length());
				} else {
					firstHalf = firstHalf.substring(0, firstHalf.length() - 1);
				}
				contentText = firstHalf + secondHalf;
			}
			// The text is rewritten through setTextWithEmoji so the emoji codes render again, then
			// the cursor goes to the end of the trimmed first half.
			CommonUtils.setTextWithEmoji(activity, contentEdit, contentText.toString());
			contentEdit.setSelection(firstHalf.length());

		} else {
			// Inserts only if the result fits maxLength. Example: length 130 with a 4-character
			// key gives 134, which fits a budget of 136; otherwise the key is dropped and the
			// cursor moves to the end.
			if ((editable.length() + key.length()) <= maxLength) {
				editable.insert(selectionStart, key);
				CommonUtils.setTextWithEmoji(activity, contentEdit, editable.toString());
				// Read the field again after setTextWithEmoji so the cursor is set on the text now
				// shown.
				editable = contentEdit.getText();
				if (editable instanceof Spannable) {
					Spannable spannable = (Spannable) editable;
					// Below the limit, the cursor sits just after the inserted key; at exactly
					// maxLength it goes to the end.
					if (editable.length() <= (maxLength - 1)) {
						Selection.setSelection(spannable, selectionStart + key.length());
					} else {
						Selection.setSelection(spannable, spannable.length());
					}
				}
			} else {
				Selection.setSelection(editable, editable.length());
			}
		}
	}

	/**
	 * 根据mode初始化视图本身，生成默认的提交内容
	 */
	private void initViews(Context context) {
		// 通用的视图初始化
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// inflate attaches the layout to this view and returns this, so every lookup below
		// searches its children.
		View v = layoutInflater.inflate(R.layout.weibo_view, this, true);
		emojiButton = (ImageButton) v.findViewById(R.id.weibo_emoji_button);
		topicButton = (ImageButton) v.findViewById(R.id.weibo_topic_button);
		contentEdit = (EditText) v.findViewById(R.id.weibo_content_edit);
		countText = (TextView) v.findViewById(R.id.weibo_count_text);
		sendButton = (Button) v.findViewById(R.id.weibo_send_button);
		syncButton = (Button) v.findViewById(R.id.weibo_sync_button);
		attachImage = (ImageView) v.findViewById(R.id.weibo_attach_image);

		emojiPanel = (RelativeLayout) v.findViewById(R.id.weibo_emoji_panel);
		emojiContainer = (LinearLayout) v.findViewById(R.id.weibo_emoji_container);
		emojiScroll = (ScrollLayout) v.findViewById(R.id.weibo_emoji_scroll);

		syncEnabled = true;
		// Matches the sync-on state set just above: 136 in text mode and 61 in image mode.
		maxLength = MAX_LENGTH - reservedLength - 4;
		syncButton.setBackgroundResource(R.drawable.weibo_sync_enabled);
		syncButton.setTextColor(0xFF448FE3);

		syncButton.setOnClickListener(this.clickListener);
		sendButton.setOnClickListener(this.clickListener);
		emojiButton.setOnClickListener(this.clickListener);
		topicButton.setOnClickListener(this.clickListener);
		contentEdit.addTextChangedListener(this.textWatcher);
		attachImage.setOnClickListener(clickListener);

		// Image mode shows hint_share_book_text and the attach_image drawable; text mode shows
		// hint_share_book_image and the stored bitmap, but only when one was given.
		if (mode == MODE_IMAGE) {
			contentEdit.setText(R.string.hint_share_book_text);
			attachImage.setImageResource(R.drawable.attach_image);
		} else {
			contentEdit.setText(R.string.hint_share_book_image);
			if (bitmap != null) {
				attachImage.setImageBitmap(bitmap);
			}
		}
		// Puts the cursor after the default text so typing appends to it.
		Spannable text = contentEdit.getText();
		if (text instanceof Spannable) {
			Spannable spannable = text;
			Selection.setSelection(spannable, text.length());
		}
	}

	/**
	 * Static accessors expose private fields to listener classes declared outside this one.
	 */
	public static int getMaxLength(WeiboView object) {
	    return object.maxLength;
    }

	public static Bitmap getImageBitmap(WeiboView object) {
	    return object.bitmap;
    }

	public static int getMode(WeiboView object) {
	    return object.mode;
    }

	public static int getTargetId(WeiboView object) {
	    return object.targetId;
    }

	public static TextView getCountText(WeiboView object) {
	    return object.countText;
    }

	private void toggleEmojiPanel() {
		if (emojiPanel.getVisibility() == VISIBLE) {
			emojiPanel.setVisibility(GONE);
		} else {
			emojiPanel.setVisibility(VISIBLE);
			// Clearing EmojiView.instance makes getInstance build a fresh emoji view bound to this
			// composer and its containers, and not reuse one bound elsewhere.
			EmojiView.instance = null;
			EmojiView.getInstance(activity, this, emojiScroll, emojiContainer);
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		}
	}

	/**
	 * 切换是否同步
	 */
	private void toggleSync() {
		// The count text is parsed as an integer, so a non-numeric value throws
		// NumberFormatException. Turning sync off gives back the tag's 4 characters; turning it on
		// takes them away only if at least 4 remain. Example: 10 goes to 14 and back to 10.
		if (syncEnabled) {
			syncEnabled = false;
			maxLength = MAX_LENGTH - reservedLength;
			countText.setText(Integer.valueOf(countText.getText().toString()) + 4 + "");
			syncButton.setBackgroundResource(R.drawable.weibo_sync_disabled);
			syncButton.setTextColor(0xFF818181);
		} else {
			syncEnabled = true;
			maxLength = MAX_LENGTH - reservedLength - 4;
			if ((Integer.valueOf(countText.getText().toString())) >= 4) {
				countText.setText(Integer.valueOf(countText.getText().toString()) - 4 + "");
			}
			syncButton.setBackgroundResource(R.drawable.weibo_sync_enabled);
			syncButton.setTextColor(0xFF448FE3);
		}
	}

	private void submitContent() {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

		// send
		HelpPage.shareContent = contentEdit.getText().toString();
		if (syncEnabled) {
			HelpPage.shareContent += WeiboHelper.getAtTag(suffixType);
		}
		// A mode other than the two constants publishes nothing, but the dialog is still
		// dismissed.
		if (MODE_TEXT == mode) {
			page.publishWeibo();
		} else if (MODE_IMAGE == mode) {
			page.publishReply(true);
		}
		// dismiss parent dialog
		page.shareDialog.dismiss();
	}

	public static EditText getContentEdit(WeiboView object) {
	    return object.contentEdit;
    }

	/**
	 * Static copy of toggleEmojiPanel, so a listener can drive the private panel.
	 */
	public static void toggleEmojiPanelFor(WeiboView object) {
		if (object.emojiPanel.getVisibility() == VISIBLE) {
			object.emojiPanel.setVisibility(GONE);
		} else {
			object.emojiPanel.setVisibility(VISIBLE);
			EmojiView.instance = null;
			EmojiView.getInstance(object.activity, object, object.emojiScroll, object.emojiContainer);
			((InputMethodManager) object.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(object.contentEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Static copy of submitContent for listeners; the steps run in the same order.
	 */
	public static void submitFor(WeiboView object) {
		InputMethodManager inputMethodManager = (InputMethodManager) object.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(object.contentEdit.getWindowToken(), 0);

		// send
		HelpPage.shareContent = object.contentEdit.getText().toString();
		if (object.syncEnabled) {
			HelpPage.shareContent += WeiboHelper.getAtTag(object.suffixType);
		}
		if (MODE_TEXT == object.mode) {
			object.page.publishWeibo();
		} else if (MODE_IMAGE == object.mode) {
			object.page.publishReply(true);
		}
		// dismiss parent dialog
		object.page.shareDialog.dismiss();
	}

	/**
	 * Static copy of toggleSync, with the same count adjustment of 4.
	 */
	public static void toggleSyncFor(WeiboView object) {
		if (object.syncEnabled) {
			object.syncEnabled = false;
			object.maxLength = MAX_LENGTH - object.reservedLength;
			object.countText.setText(Integer.valueOf(object.countText.getText().toString()) + 4 + "");
			object.syncButton.setBackgroundResource(R.drawable.weibo_sync_disabled);
			object.syncButton.setTextColor(0xFF818181);
		} else {
			object.syncEnabled = true;
			object.maxLength = MAX_LENGTH - object.reservedLength - 4;
			if ((Integer.valueOf(object.countText.getText().toString())) >= 4) {
				object.countText.setText(Integer.valueOf(object.countText.getText().toString()) - 4 + "");
			}
			object.syncButton.setBackgroundResource(R.drawable.weibo_sync_enabled);
			object.syncButton.setTextColor(0xFF448FE3);
		}
	}

	public static HelpPage getPage(WeiboView object) {
		return object.page;
	}

}
