/*
 * Builds and runs a custom alert dialog inside a given Window. Callers first store title, message,
 * icon, buttons, list and custom view through the setters; bindContent then inflates the dialog
 * layout into the window, and setupAll locates its views and fills them, after which the title,
 * message and icon setters also update the live views. setButton keeps each button's text and
 * Message, with Messages built from an AlertHandler wrapped around the DialogInterface. The static
 * accessors give the AlertButtonClickListener in buttonHandler and other helpers access to the
 * buttons, Messages, handler and list state.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import unnamed.AlertButtonClickListener;
import unnamed.AlertHandler;

/**
 * 弹出框统一封装类
 *
 */
public class BaseAlertController {
	private final Context context;
	private final DialogInterface dialogInterface;
	private final Window window;

	private CharSequence title;
	private CharSequence message;
	private ListView listView;
	private View customTitleView;
	private View customView;
	/**
	 * True only after setView, which also stores the four padding values applied to the custom
	 * panel; setCustomView resets it.
	 */
	private boolean hasViewPadding = false;
	private boolean cancelable;
	private int viewPaddingLeft;
	private int viewPaddingTop;
	private int viewPaddingRight;
	private int viewPaddingBottom;

	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	private CharSequence positiveText;
	private CharSequence negativeText;
	private CharSequence neutralText;
	/**
	 * Message stored by setButton; stays null when setButton got neither a Message nor a listener.
	 */
	private Message positiveMessage;
	private Message negativeMessage;
	private Message neutralMessage;
	private Handler handler;

	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	private ScrollView scrollView;
	/**
	 * -1 means no icon chosen, so the default icon shows; a positive value is a drawable resource
	 * id, and 0 hides the icon.
	 */
	private int iconId = -1;
	private Drawable iconDrawable;
	private ListAdapter listAdapter;
	/**
	 * Negative means no list item is preselected.
	 */
	private int checkedItem = -1;

	public BaseAlertController(Context context, DialogInterface di, Window window) {
		this.context = context;
		this.dialogInterface = di;
		this.window = window;
		// Messages obtained from this handler for buttons carry it as their target.
		handler = new AlertHandler(di);
	}

	public final void setCustomTitle(View customTitleView) {
		this.customTitleView = customTitleView;
	}

	public final ListView getListView() {
		return listView;
	}

	/**
	 * Returns null for an unknown index or before setupButtons has looked the buttons up.
	 */
	public final Button getButton(int whichButton) {
		Button button = null;
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			button = positiveButton;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			button = negativeButton;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			button = neutralButton;
			break;
		default:
		}
		return button;
	}

	/**
	 * Before setupTitle has found the icon view the id is only stored; afterwards a positive id
	 * replaces the image, 0 hides the icon, and negative ids change nothing.
	 */
	public final void setIconId(int iconId) {
		this.iconId = iconId;
		if (iconView != null) {
			if (iconId > 0) {
				iconView.setImageResource(this.iconId);
			} else if (iconId == 0) {
				iconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null drawable is stored but leaves the current image in place.
	 */
	public final void setIconDrawable(Drawable icon) {
		this.iconDrawable = icon;
		if (iconView != null && this.iconDrawable != null) {
			iconView.setImageDrawable(icon);
		}
	}

	public final void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public final void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/**
	 * The window flag is set before setContentView, and the layout must be in place before
	 * setupAll, which finds every part by id. Call this after the setters whose values setupAll
	 * reads, such as buttons, list and custom view.
	 */
	public final void bindContent() {
		if (customView == null || !containsTextEditor(customView)) {
			// Without a text editor in the custom view the dialog sets FLAG_ALT_FOCUSABLE_IM,
			// which for a focusable window means it does not need to interact with the input
			// method.
			window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		window.setContentView(R.layout.scramble_alert_dialog);
		setupAll();
	}

	/**
	 * Depth-first search: the view itself is tested first, then children from the last index down,
	 * stopping at the first hit. A group holding [TextView, EditText] starts with i = 2, tests
	 * child 1 and returns true.
	 */
	private static boolean containsTextEditor(View view) {
		if (view.onCheckIsTextEditor()) {
			return true;
		}
		if (!(view instanceof ViewGroup)) {
			return false;
		}
		ViewGroup vg = (ViewGroup) view;
		int i = vg.getChildCount();
		do {
			if (i <= 0) {
				return false;
			}
			i--;
		} while (!containsTextEditor(vg.getChildAt(i)));
		return true;
	}

	/** 按钮居中*/
	private void centerButton(Button button) {
		// The cast needs the button to sit in a LinearLayout. With weight 0.5 and both spacers
		// shown, a lone button is centered between them instead of filling the row.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.weight = 0.5f;
		button.setLayoutParams(params);
		window.findViewById(R.id.leftSpacer).setVisibility(View.VISIBLE);
		window.findViewById(R.id.rightSpacer).setVisibility(View.VISIBLE);
	}

	/**
	 * 绑定消息显示的View
	 */
	private void setupAll() {
		boolean hasTitle = true;
		// 消息
		LinearLayout contentPanel = (LinearLayout) window.findViewById(R.id.contentPanel);
		scrollView = (ScrollView) window.findViewById(R.id.scrollView);
		scrollView.setFocusable(false);
		messageView = (TextView) window.findViewById(R.id.message);
		// With a message the text shows at 20sp. Without one the message view is removed; a list
		// then replaces the scroll view and the content panel gets height 0 with weight 1 to fill
		// the spare height, while with no list the whole content panel is hidden.
		if (messageView != null) {
			if (message != null) {
				messageView.setText(message);
				messageView.setTextSize(20.0f);
			} else {
				messageView.setVisibility(View.GONE);
				scrollView.removeView(messageView);
				if (listView != null) {
					contentPanel.removeView(window.findViewById(R.id.scrollView));
					contentPanel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					contentPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,
							1.0f));
				} else {
					contentPanel.setVisibility(View.GONE);
				}
			}
		}

		// 绑定btn数量,选择按钮样式
		boolean hasButtons = setupButtons();
		LinearLayout topPanel = (LinearLayout) window.findViewById(R.id.topPanel);
		// if no title exists,set title visibility
		hasTitle = setupTitle(topPanel);
		View divider = window.findViewById(R.id.titleDivider);
		// When no button has text the title divider is hidden.
		if (!hasButtons) {
			divider.setVisibility(View.GONE);
		}

		// The custom view fills customPanel; padding applies only when given through setView. With
		// a list present the custom frame's weight becomes 0, so the weighted height goes to the
		// list.
		if (customView != null) {
			FrameLayout custom = (FrameLayout) window.findViewById(R.id.custom);
			FrameLayout newPanel = (FrameLayout) window.findViewById(R.id.customPanel);
			newPanel.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (hasViewPadding) {
				newPanel.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);
			}
			if (listView != null) {
				((LinearLayout.LayoutParams) custom.getLayoutParams()).weight = 0;
			}
		} else {
			window.findViewById(R.id.custom).setVisibility(View.GONE);
		}

		// titleDivider2 turns INVISIBLE, keeping its space, when a title is shown together with a
		// message or custom view.
		if (hasTitle && (message != null || customView != null)) {
			window.findViewById(R.id.titleDivider2).setVisibility(View.INVISIBLE);
		}

		// 如果是列表，适配列表
		if (listView != null && listAdapter != null) {
			// The adapter is attached only when both list view and adapter were set; a
			// non-negative checkedItem is both checked and scrolled to.
			listView.setAdapter(listAdapter);
			if (checkedItem >= 0) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
	}

	/** 使用另一布局绑定弹出框内容*/
	private void setupContentLayout(Boolean isMobile) {
		// Same steps as bindContent, but inflating scramble_alert_dialog_hm instead.
		if (customView == null || !containsTextEditor(customView)) {
			window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		window.setContentView(R.layout.scramble_alert_dialog_hm);
		setupAll();
	}

	/**
	 * 绑定列表消息
	 */
	private void setupListLayout(LinearLayout topPanel, LinearLayout contentPanel, View customPanel, boolean hasTitle,
			TypedArray attributes, boolean hasButtons, View divider) {
		// Only the adapter and checked-item step of setupAll.
		if (listView != null && listAdapter != null) {
			listView.setAdapter(listAdapter);
			if (checkedItem >= 0) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
	}

	/**
	 * 绑定按钮数量
	 */
	private boolean setupButtons() {
		// Bit flags record which buttons have text, and a single button is centered. Positive
		// alone gives 1 and is centered, while positive plus negative gives 3 and neither is
		// centered.
		int BIT_BUTTON_POSITIVE = 1;
		int BIT_BUTTON_NEGATIVE = 2;
		int BIT_BUTTON_NEUTRAL = 4;
		int whichButtons = 0;
		positiveButton = (Button) window.findViewById(R.id.button1);
		// Each button gets the shared buttonHandler, even when hidden.
		positiveButton.setOnClickListener(buttonHandler);

		// TextUtils.isEmpty treats both null and an empty string as no text, so such a button is
		// hidden.
		if (TextUtils.isEmpty(positiveText)) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(positiveText);
			positiveButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
		}

		negativeButton = (Button) window.findViewById(R.id.button2);
		negativeButton.setOnClickListener(buttonHandler);

		if (TextUtils.isEmpty(negativeText)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(negativeText);
			negativeButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
		}

		neutralButton = (Button) window.findViewById(R.id.button3);
		neutralButton.setOnClickListener(buttonHandler);

		if (TextUtils.isEmpty(neutralText)) {
			neutralButton.setVisibility(View.GONE);
		} else {
			neutralButton.setText(neutralText);
			neutralButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
		}
		if (whichButtons == BIT_BUTTON_POSITIVE) {
			centerButton(positiveButton);
		} else if (whichButtons == BIT_BUTTON_NEGATIVE) {
			centerButton(negativeButton);
		} else if (whichButtons == BIT_BUTTON_NEUTRAL) {
			centerButton(neutralButton);
		}
		if (whichButtons != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 绑定标题
	 */
	private boolean setupTitle(LinearLayout topPanel) {
		// A custom title view wins: it is added to topPanel, the title template is hidden, and
		// hasTitle stays true even with no title text. Otherwise an empty title hides the
		// template, icon and whole top panel and returns false.
		boolean hasTitle = true;
		if (customTitleView != null) {
			// Add the custom title view directly to the topPanel layout
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			topPanel.addView(customTitleView, lp);

			// Hide the title template
			View titleTemplate = window.findViewById(R.id.title_template);
			titleTemplate.setVisibility(View.GONE);
		} else {
			// Check if there is actually a title string to display
			hasTitle = !TextUtils.isEmpty(title);
			iconView = (ImageView) window.findViewById(R.id.icon);
			if (hasTitle) {
				titleView = (TextView) window.findViewById(R.id.alertTitle);
				titleView.setTextColor(Color.rgb(255, 255, 255));
				titleView.setText(title);
				// The default icon is set first and then replaced: a positive iconId wins over
				// iconDrawable, and iconId 0 takes effect only when no drawable is set, hiding the
				// icon and giving its padding to the title at 21sp.
				iconView.setImageResource(R.drawable.icon_fullscreen);
				titleView.setTextSize(22.0f);
				titleView.setGravity(Gravity.CENTER);
				if (iconId > 0) {
					iconView.setImageResource(iconId);
				} else if (iconDrawable != null) {
					iconView.setImageDrawable(iconDrawable);
				} else if (iconId == 0) {
					titleView.setTextSize(21.0f);
					titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(),
							iconView.getPaddingRight(), iconView.getPaddingBottom());
					iconView.setVisibility(View.GONE);
				}
			} else {
				// Hide the title template
				View titleTemplate = window.findViewById(R.id.title_template);
				titleTemplate.setVisibility(View.GONE);
				iconView.setVisibility(View.GONE);
				topPanel.setVisibility(View.GONE);
			}
		}
		return hasTitle;
	}

	/**
	 * 绑定消息内容
	 */
	private void setupMessage(LinearLayout contentPanel) {
		// Repeats the message part of setupAll on its own.
		scrollView = (ScrollView) window.findViewById(R.id.scrollView);
		scrollView.setFocusable(false);

		messageView = (TextView) window.findViewById(R.id.message);
		if (messageView != null) {
			if (message != null) {
				messageView.setText(message);
				messageView.setTextSize(20.0f);
			} else {
				messageView.setVisibility(View.GONE);
				scrollView.removeView(messageView);

				if (listView != null) {
					contentPanel.removeView(window.findViewById(R.id.scrollView));
					contentPanel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					contentPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,
							1.0f));
				} else {
					contentPanel.setVisibility(View.GONE);
				}
			}
		}
	}

	public final void setCustomView(View view) {
		customView = view;
		// Clears padding from any earlier setView call.
		hasViewPadding = false;
	}

	public final void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
			int viewSpacingBottom) {
		customView = view;
		hasViewPadding = true;
		viewPaddingLeft = viewSpacingLeft;
		viewPaddingTop = viewSpacingTop;
		viewPaddingRight = viewSpacingRight;
		viewPaddingBottom = viewSpacingBottom;
	}

	public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener,
			Message msg) {

		// A listener without a Message gets one from the handler with what set to whichButton and
		// obj set to the listener; an explicit Message takes priority, and with neither the button
		// keeps a null Message.
		if (msg == null && listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}

		// Only the three DialogInterface button constants are accepted; calling again for the same
		// button replaces its text and Message.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			positiveText = text;
			positiveMessage = msg;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			negativeText = text;
			negativeMessage = msg;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			neutralText = text;
			neutralMessage = msg;
			break;
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	public final void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Created during field initialization with a reference to this controller, before the
	 * constructor assigns handler.
	 */
	View.OnClickListener buttonHandler = new AlertButtonClickListener(this);

	public final boolean dispatchScrollKey(int keyCode, KeyEvent event) {
		// Returns false until setupAll has found the scroll view; after that the ScrollView's
		// executeKeyEvent decides.
		return scrollView != null && scrollView.executeKeyEvent(event);
	}

	public final boolean dispatchScrollKeyEvent(int keyCode, KeyEvent event) {
		return scrollView != null && scrollView.executeKeyEvent(event);
	}

	/**
	 * 列表显示数据的ListView
	 */
	public static class RecycleListView extends ListView {
		/**
		 * Defaults to true and is public, so it can be switched directly.
		 */
		public boolean recycleEnabled = true;

		public RecycleListView(Context context) {
			super(context);
		}

		public RecycleListView(Context context, android.util.AttributeSet attrs) {
			super(context, attrs);
		}

		public RecycleListView(Context context, android.util.AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		private boolean isRecycleEnabled() {
			return this.recycleEnabled;
		}
	}

	private boolean forceInverseBackground;
	private boolean flag;

	public final void setInverseBackgroundForced(boolean forceInverseBackground) {
		this.forceInverseBackground = forceInverseBackground;
	}

	public final void setFlag(boolean flag) {
		this.flag = flag;
	}

	public static void setListAdapter(BaseAlertController controller, ListAdapter adapter) {
		// setupAll reads the list state once, so adapter, checked item and list view must be set
		// before bindContent.
		controller.listAdapter = adapter;
	}

	public static void setCheckedItem(BaseAlertController controller, int checkedItem) {
		controller.checkedItem = checkedItem;
	}

	public static void setListView(BaseAlertController controller, ListView listView) {
		controller.listView = listView;
	}

	public static Button getPositiveButton(BaseAlertController controller) {
		// The button getters return null until setupButtons has run.
		return controller.positiveButton;
	}

	public static Message getPositiveMessage(BaseAlertController controller) {
		return controller.positiveMessage;
	}

	public static Button getNegativeButton(BaseAlertController controller) {
		return controller.negativeButton;
	}

	public static Message getNegativeMessage(BaseAlertController controller) {
		return controller.negativeMessage;
	}

	public static Button getNeutralButton(BaseAlertController controller) {
		return controller.neutralButton;
	}

	public static Message getNeutralMessage(BaseAlertController controller) {
		return controller.neutralMessage;
	}

	public static Handler getHandler(BaseAlertController controller) {
		return controller.handler;
	}

	public static DialogInterface getDialogInterface(BaseAlertController controller) {
		return controller.dialogInterface;
	}
}
