package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.obdenix.android.framework.page.dial.DialMainPage;
import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.obdenix.android.framework.page.message.ConversationPage;
import com.quavivex.android.ecp.MainFrontActivity;

import unnamed.AppLog;
import unnamed.CommonUtils;
import unnamed.LoginState;
import unnamed.MainTabClickListener;
import unnamed.StringUtils;
import unnamed.TabSelectionListener;

/**
 * 首页底部tab栏
 */
public class MainTabBottomView {

	// 底部导航栏的四个tab
	public static final int TAB_ONE = 1;
	public static final int TAB_TWO = 2;
	public static final int TAB_THREE = 3;
	public static final int TAB_FOUR = 4;

	// 有新消息未读
	public static final String HAS_NEW_MESSAGE = "has_new_message";

	// 有新的应用
	public static final String HAS_NEW_APP = "has_new_app";

	/**
	 * openPage handles only 0x100 to 0x103. The show and hide codes are passed only to the tab
	 * listener.
	 */
	public static final int ACTION_OTHER = 0x0104;
	// 拨号页面
	public static final int ACTION_DIAL = 0x0100;
	// 联系人页面
	public static final int ACTION_CONTACTS = 0x0101;
	// 聊天会话页面
	public static final int ACTION_CONVERSATION = 0x0102;
	// 数字阅读
	public static final int ACTION_DIGITAL = 0x0103;

	// 显示tab
	public static final int ACTION_SHOW_TAB = 0x105;
	// 隐藏tab
	public static final int ACTION_HIDE_TAB = 0x106;

	public static MainTabBottomView sharedInstance;

	private MainFrontActivity activity;

	// tab view
	private View rootView;

	// tab容器
	private FrameLayout tabOneContainer;
	private RelativeLayout tabTwoContainer;
	private View tabThreeContainer;
	private View tabFourContainer;

	// tab图标
	private ImageView tabOneIcon;
	private ImageView tabTwoIcon;
	private ImageView tabThreeIcon;

	private ImageView tabFourIcon;

	// 当前选中的tab
	private int currentTab;

	// 注册tab切换的监听
	private TabSelectionListener tabChangeListener;

	// tab点击
	private View.OnClickListener tabClickListener = new MainTabClickListener(this);

	/**
	 * Every view id below must exist in the inflated layout, or setting the listeners throws
	 * NullPointerException.
	 */
	private MainTabBottomView(Context context,
			TabSelectionListener tabChangeListener) {
		this.activity = (MainFrontActivity) context;
		this.tabChangeListener = tabChangeListener;
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.main_bottom_tab, null);
		// inflated without a parent: the bar spans the width of the page it is added to
		this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// 初始化Tab
		tabOneContainer = (FrameLayout) rootView
				.findViewById(R.id.main_fl_dial);
		tabTwoContainer = (RelativeLayout) rootView
				.findViewById(R.id.main_fl_contacts);
		tabThreeContainer = rootView
				.findViewById(R.id.main_fl_message);
		tabFourContainer = rootView
				.findViewById(R.id.main_fl_digtial);

		// 初始化图标
		tabOneIcon = (ImageView) rootView
				.findViewById(R.id.main_iv_dial_icon);
		tabTwoIcon = (ImageView) rootView
				.findViewById(R.id.main_iv_contacts_icon);
		tabThreeIcon = (ImageView) rootView
				.findViewById(R.id.main_iv_message_icon);
		tabFourIcon = (ImageView) rootView.findViewById(R.id.main_iv_digtial_icon);

		// 绑定点击监听
		tabOneContainer.setOnClickListener(tabClickListener);
		tabTwoContainer.setOnClickListener(tabClickListener);
		tabThreeContainer.setOnClickListener(tabClickListener);

		tabFourContainer.setOnClickListener(tabClickListener);
		tabOneIcon.setOnClickListener(tabClickListener);
		tabTwoIcon.setOnClickListener(tabClickListener);
		tabThreeIcon.setOnClickListener(tabClickListener);

		tabFourIcon.setOnClickListener(tabClickListener);

		// The tag is the same resource id that selectTabOne sets as tab one's image.
		tabOneIcon.setTag(R.drawable.tab_dial_icon_down_hover);
		// The account comes from the login bundle, falling back to local info when there is no
		// bundle or the account is empty.
		String account = "";
		if (LoginState.getLoginBundle() != null) {
			account = LoginState.getLoginBundle().getString("account");

		}
		if (StringUtils.isEmpty(account)) {
			account = CommonUtils.getLocalInfo(activity);
		}
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		activity.callLogPresenter.execute(bundle, activity);
		activity.conversationPresenter.execute(null, activity);
	}

	/**
	 * Only the first call inflates the view and loads the presenters; later calls just rebind the
	 * activity and listener. The context must be a MainFrontActivity or the cast throws
	 * ClassCastException.
	 */
	public static MainTabBottomView getInstance(Context context,
			TabSelectionListener tabChangeListener) {
		if (sharedInstance == null) {
			sharedInstance = new MainTabBottomView(context, tabChangeListener);
		}
		sharedInstance.activity = (MainFrontActivity) context;
		sharedInstance.tabChangeListener = tabChangeListener;
		return sharedInstance;
	}

	private void selectTabOne() {
		tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_hover);
		tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact);
		tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv);
		tabFourIcon.setImageResource(R.drawable.center_digital_life_unpressed);
		tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
		tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
	}

	private void selectTabTwo() {
		tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact_hover);
		tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
		tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv);
		tabFourIcon.setImageResource(R.drawable.center_digital_life_unpressed);
		tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
		tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
		tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
	}

	private void selectTabThree() {
		tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv_hover);
		tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
		tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact);
		tabFourIcon.setImageResource(R.drawable.center_digital_life_unpressed);
		tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
		tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
		tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
	}

	private void selectTabFour() {
		tabFourIcon.setImageResource(R.drawable.center_digital_life_pressed);
		tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
		tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact);
		tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv);
		tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
		tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
		tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
	}

	/**
	 * Records the chosen tab and repaints all four: the chosen tab gets the selected background,
	 * the other three share the unselected one. An unknown id leaves currentTab and the images
	 * untouched but still returns the root view.
	 */
	public final View getBottomView(int tabId) {
		switch (tabId) {
		case TAB_ONE:
			this.currentTab = tabId;
			tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_hover);
			tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact);
			tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv);
			tabFourIcon.setImageResource(R.drawable.center_digital_life_unpressed);
			tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
			tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			break;
		// These cases repeat the matching selectTab methods; keep both in step when changing
		// images.
		case TAB_TWO:
			this.currentTab = TAB_TWO;
			tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact_hover);
			tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
			tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv);
			tabFourIcon.setImageResource(R.drawable.center_digital_life_unpressed);
			tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
			tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
			tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			break;
		case TAB_THREE:
			this.currentTab = TAB_THREE;
			tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv_hover);
			tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
			tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact);
			tabFourIcon.setImageResource(R.drawable.center_digital_life_unpressed);
			tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
			tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
			tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			break;

		case TAB_FOUR:
			this.currentTab = TAB_FOUR;
			tabFourIcon.setImageResource(R.drawable.center_digital_life_pressed);
			tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
			tabTwoIcon.setImageResource(R.drawable.tab_bottom_icon_contact);
			tabThreeIcon.setImageResource(R.drawable.tab_bottom_icon_conv);
			tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down_normal);
			tabOneContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabTwoContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabThreeContainer.setBackgroundResource(R.drawable.tab_bottom_bg);
			tabFourContainer.setBackgroundResource(R.drawable.tab_bottom_bg_press);
			break;

		default:
			break;
		}
		AppLog.logWtf("获取bottomView------" + tabId);
		return rootView;
	}

	/**
	 * The listener must be set, or this throws NullPointerException. The activity flag is cleared
	 * before the listener hears ACTION_HIDE_TAB.
	 */
	public final void hideTab() {
		this.activity.enableFlagOne = false;
		this.tabOneIcon.setImageResource(R.drawable.tab_dial_icon_up);
		this.tabChangeListener.onTabSelected(MainTabBottomView.ACTION_HIDE_TAB);
	}

	/**
	 * Mirrors hideTab: sets the flag, swaps the tab one icon and sends ACTION_SHOW_TAB.
	 */
	public final void showTab() {
		this.activity.enableFlagOne = true;
		this.tabOneIcon.setImageResource(R.drawable.tab_dial_icon_down);
		this.tabChangeListener.onTabSelected(MainTabBottomView.ACTION_SHOW_TAB);
	}

	public final void setTabIcon(int iconId) {
		this.tabOneIcon.setImageResource(iconId);
	}
	/**
	 * Each page is a shared instance, and a view can have only one parent. Adding a child that
	 * already has a parent throws IllegalStateException, so the old parent is emptied first. That
	 * also removes any siblings in that parent. Codes other than the four page actions do nothing.
	 */
	public final void openPage(int what) {
		switch (what) {
		// 打开拨号键盘页面
		case MainTabBottomView.ACTION_DIAL:
			// When tab one is already current, the dial page is not reopened and pageChangePending
			// keeps its value.
			if (currentTab != MainTabBottomView.TAB_ONE)
			{
				pageChangePending = false;
				DialMainPage dialPage = DialMainPage.getInstence(activity);
				if (dialPage.getRootView() != null
						&& (ViewGroup) dialPage.getRootView().getParent() != null) {
					((ViewGroup) dialPage.getRootView().getParent()).removeAllViews();
				}

				activity.showPage(
						dialPage,
						-1);
			}
			break;

		// 联系人页面
		case MainTabBottomView.ACTION_CONTACTS:
			pageChangePending = false;
			YLAllContactsPage contactsMainPage = YLAllContactsPage.getInstence(activity);
			if (contactsMainPage.getRootView() != null
					&& (ViewGroup) contactsMainPage.getRootView().getParent() != null) {
				((ViewGroup) contactsMainPage.getRootView().getParent())
						.removeAllViews();
			}

			activity.showPage(contactsMainPage, -1);
			break;
		// 消息页面
		case MainTabBottomView.ACTION_CONVERSATION:
			pageChangePending = false;
			ConversationPage conversationView = ConversationPage.getInstence(activity);
			if (conversationView.getRootView() != null
					&& (ViewGroup) conversationView.getRootView().getParent() != null) {
				((ViewGroup) conversationView.getRootView().getParent())
						.removeAllViews();
			}

			activity.showPage(conversationView, -1);
			break;
		// 数字阅读页面
		case MainTabBottomView.ACTION_DIGITAL:
			pageChangePending = false;
			DigitalTabPage myView = DigitalTabPage.getInstence(activity);
			if (myView.getRootView() != null
					&& (ViewGroup) myView.getRootView().getParent() != null) {
				((ViewGroup) myView.getRootView().getParent()).removeAllViews();
			}

			this.activity.showPage(myView, -1);
			break;
		}
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden badge takes no layout space.
	 */
	public final void setNewAppVisible(boolean isShow) {
		if (isShow) {
			rootView.findViewById(R.id.main_activity_tab_notification).setVisibility(
					View.VISIBLE);
		} else {
			rootView.findViewById(R.id.main_activity_tab_notification).setVisibility(
					View.GONE);
		}
	}

	public final void setNewMessageVisible(boolean isShow) {
		if (isShow) {
			rootView.findViewById(R.id.main_tab_app_notification)
					.setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.main_tab_app_notification)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * A static flag shared by every instance; openPage clears it whenever it opens a page.
	 */
	public static void setPageChangePending(boolean value) {
		pageChangePending = value;
	}

	public static boolean isPageChangePending() {
		return pageChangePending;
	}

	private static boolean pageChangePending = false;

	/**
	 * A tab was tapped (action ACTION_DIAL to ACTION_DIGITAL): its page opens and the bar marks
	 * the tab as the current one.
	 */
	public final void selectTab(int action) {
		openPage(action);
		switch (action) {
		case ACTION_DIAL:
			currentTab = TAB_ONE;
			selectTabOne();
			break;
		case ACTION_CONTACTS:
			currentTab = TAB_TWO;
			selectTabTwo();
			break;
		case ACTION_CONVERSATION:
			currentTab = TAB_THREE;
			selectTabThree();
			break;
		case ACTION_DIGITAL:
			currentTab = TAB_FOUR;
			selectTabFour();
			break;
		default:
			break;
		}
	}

	public static FrameLayout getTabOneContainer(MainTabBottomView view) {
		return view.tabOneContainer;
	}

	public static RelativeLayout getTabTwoContainer(MainTabBottomView view) {
		return view.tabTwoContainer;
	}

	public static View getTabThreeContainer(MainTabBottomView view) {
		return view.tabThreeContainer;
	}

	public static View getTabFourContainer(MainTabBottomView view) {
		return view.tabFourContainer;
	}

	public static ImageView getTabOneIcon(MainTabBottomView view) {
		return view.tabOneIcon;
	}

	public static ImageView getTabTwoIcon(MainTabBottomView view) {
		return view.tabTwoIcon;
	}

	public static ImageView getTabThreeIcon(MainTabBottomView view) {
		return view.tabThreeIcon;
	}

	public static ImageView getTabFourIcon(MainTabBottomView view) {
		return view.tabFourIcon;
	}

	public static MainFrontActivity getActivity(MainTabBottomView view) {
		return view.activity;
	}

	public static TabSelectionListener getTabChangeListener(MainTabBottomView view) {
		return view.tabChangeListener;
	}

	public static int getCurrentTab(MainTabBottomView view) {
		return view.currentTab;
	}
}
