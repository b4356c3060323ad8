/*
 * Runs the dialer screen as one shared page object. It builds a keypad in one of six layouts
 * (left, right or bottom, each in T9 or abc form), keeps the typed characters in dialBuffer and
 * shows them grouped with spaces. It also hosts one call log list view, filled from the history
 * that loadContactGroups splits by call type. bindView builds the views once and asks the
 * activity's presenters for data, and the results come back through the numbered cases of
 * restoreState, which reload lists, swap between keypad and matched list, or route the user by
 * business code. indexOf runs on each entry to the page and re-reads the per-account preferences
 * for call type, key sound, vibration and SIM choice.
 */
package com.obdenix.android.framework.page.dial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.tina.external.contacts.serach.SearchInfo;

import cn.zalsara.yiliao.dial.model.mode.PhoneManager;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.CallLogListView;
import com.quavivex.android.ecp.customview.ContactTabView;
import com.quavivex.android.ecp.customview.DynamicTab;
import com.quavivex.android.ecp.customview.DynamicTabBottomGroupView;
import com.quavivex.android.ecp.customview.DynamicTabView;
import com.quavivex.android.ecp.customview.IDialViewCallBack;
import com.quavivex.android.ecp.customview.MainTabBottomView;
import com.quavivex.android.ecp.customview.SlidingMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import logic.extenal.android.bean.User;

import unnamed.OnCheckedChangeCallback;
import unnamed.TabSelectionListener;
import unnamed.DialTypeListener;
import unnamed.ViewRow;
import unnamed.CallLogContact;
import unnamed.ActivityContext;
import unnamed.CallRecord;
import unnamed.CallLogGroup;
import unnamed.PhoneNumberMatcher;
import unnamed.LoginResultCode;
import unnamed.AccountType;
import unnamed.CacheEntry;
import unnamed.ImageCache;
import unnamed.UserDao;
import unnamed.LoadingDialog;
import unnamed.MainFrontHandler;
import unnamed.LoginState;
import unnamed.SwipeCallback;
import unnamed.CommonUtils;
import unnamed.DialPrefs;
import unnamed.StringUtils;
import unnamed.AppLog;
import unnamed.ExitConfirmPage;
import unnamed.ConferenceMemberPicker;
import unnamed.BindPhonePanel;
import unnamed.ServiceOptionsPage;
import unnamed.DialHandler;
import unnamed.DialTouchListener;
import unnamed.DialTextWatcher;
import unnamed.DialViewCallback;
import unnamed.DialDismissListener;
import unnamed.AsyncTaskState;
import unnamed.DialItemClickListener2;
import unnamed.ButtonListAdapter;

/**
 * Every keypad key, popup row, header icon and the list's scroll events use this object as their
 * listener, so onClick, onLongClick and the scroll callbacks switch on the view id or state to
 * decide the action.
 */
public class DialMainPage extends ExitConfirmPage implements OnCheckedChangeCallback,
		View.OnClickListener, View.OnLongClickListener, AbsListView.OnScrollListener, TabSelectionListener, DialTypeListener, SwipeCallback {
	
	public static final String PAGE_NAME = "dial_main_page";
	public static final int PAGE_ID = 0x10001;
	/**
	 * Nothing in this class adds to this list. Case 229 of restoreState hands it to the call log
	 * list and then clears it, so it is shared static state that other code must fill before
	 * sending 229 with result 1.
	 */
	public static ArrayList selectedItems = new ArrayList<Object>();
	/**
	 * Set by getInstence and reused from then on, so all view fields below outlive any single
	 * activity.
	 */
	public static DialMainPage instance;
	/**
	 * Loaded lazily in indexOf when still null. dialOrLogin and handleBusinessResult read its
	 * businessCode and bindPhone, so those paths expect indexOf to have run first.
	 */
	public static User currentUser;
	private static final int MODE_FIRST = 0;
	private static final int MODE_SECOND =1;
	private static final int MODE_THIRD = 2;
	private static final int MODE_FOURTH= 3;
	/**
	 * bindPhone and phoneNumber are static inputs read by cases 128 and 297 of restoreState. When
	 * phoneNumber is null, case 297 reloads lists instead of sending a phone request.
	 */
	public static String bindPhone;
	public static String phoneNumber;
	public static SearchInfo searchInfo;
	/**
	 * One-shot flag: indexOf clears it and asks groupPresenter for data once when it is true.
	 */
	public static boolean needsReload = false;
	/**
	 * Set by case 288 and cleared in bindView when the views are rebuilt. While true, case 201
	 * skips the list refresh and the follow-up presenter requests.
	 */
	private static boolean needsRefresh = false;
    /**
     * Delay and what-code for the message that indexOf posts to handler the first time the page
     * runs for an account. With these values, message 0 arrives after 1500 ms.
     */
    private static int delayMillis = 1500;
    private static int messageWhat = 0;
	/**
	 * Call log source whose children loadContactGroups splits into the history list and the typed
	 * lists. It is replaced through setContactSource.
	 */
	private CallLogGroup contactSource;
	private SlidingMenu slidingMenu;
	private  FrameLayout keypadContainer;
	private CallLogListView callLogList;
	private AlertDialog positionDialog;
	private TextView filterAllText;
	private TextView filterGroupText;
	private RelativeLayout panelContainer, inputLayout, bottomTabContainer;
	private View keypadLeftT9,keypadRightT9,keypadLeftAbc,keypadRightAbc,keypadBottomT9,keypadBottomAbc;
	private ImageButton key0, key1, key2, key3, key4, key5, key6, key7, key8,
	key9;
	/**
	 * scrollPosition follows the first visible row only while dialNumber is empty (see onScroll).
	 */
	private int firstVisibleItem, visibleItemCount,scrollPosition;
	private Button keyA, keyB, keyC, keyD, keyE, keyF, keyG, keyH, keyI, keyJ,
			keyK, keyL, keyM, keyN, keyO, keyP, keyQ, keyR, keyS, keyT, keyU,
			keyV, keyW, keyX, keyY, keyZ;
	private ImageButton callButton;
	private ImageButton simToggleButton;
	private ImageView filterIcon,ecpIcon;
	private ImageButton panelSideButton, inputModeButton;
	private ImageButton deleteButton;
	private LinearLayout keypadToggleLayout, contactAddLayout, contactSaveLayout,
			contactDeleteLayout, callLayout,t9Layout,abcLayout,keypadLayout;
	private ImageView menuIcon,dialIcon;
	private TextView numberText, modeText;
	private LinearLayout modeLayout;
	private View positionView;
	private LinearLayout leftPanelLayout, rightPanelLayout, bottomPanelLayout;
	private PopupWindow filterPopup;
	private ContactTabView contactTabOne, contactTabTwo, contactTabThree,
			contactTabFour;
	/**
	 * Created in indexOf or lazily in onClick, and released before being replaced in indexOf.
	 */
	private ToneGenerator toneGenerator = null;
	private AudioManager audioManager;
	private Vibrator vibrator;
	private boolean soundEnabled;
	private boolean vibrateEnabled;
	private PhoneManager phoneManager = PhoneManager.getInstatnce();
	/**
	 * Per-type splits of the call log built by loadContactGroups. Each contact appears in a list
	 * only if it has at least one call of that type. typeThreeContacts backs the filter chosen
	 * with call_miss_btn.
	 */
	private List<CallLogContact> typeOneContacts = new ArrayList<CallLogContact>();
	private List<CallLogContact> typeTwoContacts = new ArrayList<CallLogContact>();
	private List<CallLogContact> typeThreeContacts = new ArrayList<CallLogContact>();
	private View simIndicator;
	
	/**
	 * -1 means neither branch in the bind methods applies, so the keypad sub-layouts keep their
	 * layout-file visibility. Case 229 and setDisplayState set it to View.VISIBLE or View.GONE,
	 * and each keypad rebuild re-applies it.
	 */
	private int displayState = -1;
	private LoadingDialog loadingDialog = null;
	/**
	 * Receives the first-run message that indexOf posts with messageWhat.
	 */
	private Handler handler = new DialHandler(this);
	/**
	 * Read by onScroll and written only through setDialNumber. It is separate from dialBuffer,
	 * which holds the keys typed here.
	 */
	private String dialNumber = "";
	/**
	 * One of "left", "right" or "bottom". It is loaded from DialPrefs in initViews and saved by
	 * setPanelSide. createKeypadView falls back to the left T9 layout for any other value.
	 */
	private String panelSide = "left";
	/**
	 * "t9" or "abc". dial_star toggles it and saves it. Any value other than "t9" becomes "t9" on
	 * the next toggle.
	 */
	private String inputMode = "t9";
	/**
	 * true shows LoginState.historyList in the call log, false shows typeThreeContacts.
	 * refreshCallLog and the filter popup both follow this flag.
	 */
	private boolean showAllCalls = true;
	/**
	 * No delay, then 50 ms of vibration. It is passed with repeat index -1, so it plays once per
	 * key.
	 */
	private long vibratePattern[] = { 0, 50 };
	/**
	 * true maps to SIM type 2 and false to SIM type 1 in phoneManager. The value is persisted per
	 * account through setDialIsC.
	 */
	private boolean simSelected = true;

	/**
	 * Set in indexOf, only when the T9 keypad has created ecpIcon. It holds AccountType.local when
	 * bindPhone is a mobile number and the saved call type otherwise.
	 */
	private String currentType = "";
	private View optionsView;
	private PopupWindow optionsPopup;
	private  View bottomMenuView;
	private  PopupWindow bottomMenuPopup;
	private LinearLayout bottomMenuCancel;
	private LinearLayout bottomMenuSettings;
	private LinearLayout bottomMenuDial;
	private LinearLayout bottomMenuAction;
	/**
	 * While true, refreshCallLog does nothing. compare clears it, so a lock lasts until the page
	 * is compared again.
	 */
	private boolean listLocked = false;
	/**
	 * Number that the dialnonetbtn1 row of the bottom menu dials. It is set from outside through
	 * setDialTarget.
	 */
	private String dialTarget = "";
	/**
	 * Set by case 279 and consumed by the next case 201, which then asks cloudPresenter for data
	 * once.
	 */
	private boolean pendingRefresh = false;
	private IDialViewCallBack dialCallback = new DialViewCallback(this);
	/**
	 * Raw typed characters without spaces. numberText shows the same content grouped by
	 * displayNumber. It is public, and clearInput replaces the object instead of emptying it.
	 */
	public StringBuilder dialBuffer = new StringBuilder();
	private TextWatcher textWatcher = new DialTextWatcher(this);
	
	/**
	 * Private, so getInstence is the only way to obtain the page.
	 */
	private DialMainPage(MainFrontActivity mainFrontActivity) {
		super(mainFrontActivity);
	}
	
	/**
	 * Returns the single page and creates it on first use. If a different activity asks later, the
	 * page is rebound to it, while all views built earlier stay attached.
	 */
	public static DialMainPage getInstence(MainFrontActivity mainFrontActivity) {
		if( instance==null)
			instance = new DialMainPage(mainFrontActivity);
		else if (mainFrontActivity != instance.activity)
			instance.setActivity(mainFrontActivity);
		return instance;
	}

	/**
	 * Exposes the what-code of the first-run message so the handler can recognise it.
	 */
	public static int getMessageWhat() {
		return messageWhat;
	}

	// Accessors for the page's helpers (DialViewCallback, listeners, watcher and handler).
	public static ActivityContext getHostActivity(DialMainPage page) {
		return page.activity;
	}

	public static Context getContext(DialMainPage page) {
		return page.context;
	}

	public static View getRootView(DialMainPage page) {
		return page.rootView;
	}

	public static PhoneManager getPhoneManager(DialMainPage page) {
		return page.phoneManager;
	}

	public static String getCurrentType(DialMainPage page) {
		return page.currentType;
	}

	public static void setDialTarget(DialMainPage page, String target) {
		page.dialTarget = target;
	}

	public static PopupWindow getBottomMenuPopup(DialMainPage page) {
		return page.bottomMenuPopup;
	}

	public static PopupWindow getOptionsPopup(DialMainPage page) {
		return page.optionsPopup;
	}

	public static PopupWindow getFilterPopup(DialMainPage page) {
		return page.filterPopup;
	}

	public static ImageView getFilterIcon(DialMainPage page) {
		return page.filterIcon;
	}

	public static AlertDialog getPositionDialog(DialMainPage page) {
		return page.positionDialog;
	}

	public static View getPositionView(DialMainPage page) {
		return page.positionView;
	}

	public static LinearLayout getLeftLayout(DialMainPage page) {
		return page.leftPanelLayout;
	}

	public static RelativeLayout getInputLayout(DialMainPage page) {
		return page.inputLayout;
	}

	public static TextView getModeText(DialMainPage page) {
		return page.modeText;
	}

	public static TextView getNumberText(DialMainPage page) {
		return page.numberText;
	}

	public static String getDialNumber(DialMainPage page) {
		return page.dialNumber;
	}

	public static void setDialNumber(DialMainPage page, String number) {
		page.dialNumber = number;
	}

	public static CallLogListView getCallLogList(DialMainPage page) {
		return page.callLogList;
	}

	public static LinearLayout getKeypadLayout(DialMainPage page) {
		return page.keypadLayout;
	}

	public static void setDisplayState(DialMainPage page, int state) {
		page.displayState = state;
	}

	/**
	 * Returns showAllCalls: true while the call log shows the full history.
	 */
	public static boolean isContactMode(DialMainPage page) {
		return page.showAllCalls;
	}

	/**
	 * Returns typeThreeContacts, the list behind the call_miss_btn filter.
	 */
	public static List<CallLogContact> getFilteredContacts(DialMainPage page) {
		return page.typeThreeContacts;
	}

	public static int getScrollPosition(DialMainPage page) {
		return page.scrollPosition;
	}

	public static void setListLocked(DialMainPage page, boolean locked) {
		page.listLocked = locked;
	}

	public static boolean isSimSelected(DialMainPage page) {
		return page.simSelected;
	}

	public static void resetInput(DialMainPage page) {
		page.clearInput();
	}

	public static void showOptions(DialMainPage page, String title, Bundle args, String[] options, boolean isCall) {
		page.showOptionsPopup(title, args, options, isCall);
	}

	public static void startMessage(DialMainPage page, String phone, String name, boolean isCall) {
		page.startMessageActivity(phone, name, isCall);
	}

	/**
	 * Picks the layout from panelSide and inputMode, inflates it, and binds it with bindKeypad for
	 * abc or bindT9Keypad for T9. For example, "right" with "abc" inflates dial_view_full_right
	 * and returns it bound. Both bind methods add the shared call log list view, so the caller
	 * must already have detached that view from any earlier keypad.
	 */
	private View createKeypadView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		keypadLeftT9 = inflater.inflate(R.layout.dial_view_left,
				null);
		// An empty or unrecognised panelSide skips every branch and returns the left T9 view
		// inflated at the top of the method.
		if (!StringUtils.isEmpty(panelSide)) {
			if ("left".equals(panelSide)) {
				if ("abc".equals(inputMode)) {
					keypadLeftAbc = inflater.inflate(
							R.layout.dial_view_full_left, null);
					bindKeypad(keypadLeftAbc);
					return keypadLeftAbc;
				} else {
					keypadLeftT9 = inflater.inflate(
							R.layout.dial_view_left, null);
					bindT9Keypad(keypadLeftT9);
					return keypadLeftT9;
				}
			} else if ("right".equals(panelSide)) {
				if ("abc".equals(inputMode)) {
					keypadRightAbc = inflater.inflate(
							R.layout.dial_view_full_right, null);
					bindKeypad(keypadRightAbc);
					return keypadRightAbc;
				} else {
					keypadRightT9 = inflater.inflate(
							R.layout.dial_view_right, null);
					bindT9Keypad(keypadRightT9);
					return keypadRightT9;
				}
			} else if ("bottom".equals(panelSide)) {
				if ("abc".equals(inputMode)) {
					keypadBottomAbc = inflater.inflate(
							R.layout.dial_view_full_bottom, null);
					bindKeypad(keypadBottomAbc);
					return keypadBottomAbc;
				} else {
					keypadBottomT9 = inflater.inflate(
							R.layout.dial_view_bottom, null);
					bindT9Keypad(keypadBottomT9);
					return keypadBottomT9;
				}
			}
		}
		return keypadLeftT9;
	}

	/**
	 * Binds the abc layout, which has letter keys plus star, pound and delete but no call or SIM
	 * button. Those fields keep whatever an earlier T9 keypad assigned.
	 */
	private void bindKeypad(View keyPadView) {
		// 字母键初始化
		keyA = (Button) keyPadView.findViewById(R.id.dial_a);
		keyB = (Button) keyPadView.findViewById(R.id.dial_b);
		keyC = (Button) keyPadView.findViewById(R.id.dial_c);
		keyD = (Button) keyPadView.findViewById(R.id.dial_d);
		keyE = (Button) keyPadView.findViewById(R.id.dial_e);
		keyF = (Button) keyPadView.findViewById(R.id.dial_f);
		keyG = (Button) keyPadView.findViewById(R.id.dial_g);
		keyH = (Button) keyPadView.findViewById(R.id.dial_h);
		keyI = (Button) keyPadView.findViewById(R.id.dial_i);
		keyJ = (Button) keyPadView.findViewById(R.id.dial_j);
		keyK = (Button) keyPadView.findViewById(R.id.dial_k);
		keyL = (Button) keyPadView.findViewById(R.id.dial_l);
		keyM = (Button) keyPadView.findViewById(R.id.dial_m);
		keyN = (Button) keyPadView.findViewById(R.id.dial_n);
		keyO = (Button) keyPadView.findViewById(R.id.dial_o);
		keyP = (Button) keyPadView.findViewById(R.id.dial_p);
		keyQ = (Button) keyPadView.findViewById(R.id.dial_q);
		keyR = (Button) keyPadView.findViewById(R.id.dial_r);
		keyS = (Button) keyPadView.findViewById(R.id.dial_s);
		keyT = (Button) keyPadView.findViewById(R.id.dial_t);
		keyU = (Button) keyPadView.findViewById(R.id.dial_u);
		keyV = (Button) keyPadView.findViewById(R.id.dial_v);
		keyW = (Button) keyPadView.findViewById(R.id.dial_w);
		keyX = (Button) keyPadView.findViewById(R.id.dial_x);
		keyY = (Button) keyPadView.findViewById(R.id.dial_y);
		keyZ = (Button) keyPadView.findViewById(R.id.dial_z);

		keyA.setOnClickListener(this);
		keyB.setOnClickListener(this);
		keyC.setOnClickListener(this);
		keyD.setOnClickListener(this);
		keyE.setOnClickListener(this);
		keyF.setOnClickListener(this);
		keyG.setOnClickListener(this);
		keyH.setOnClickListener(this);
		keyI.setOnClickListener(this);
		keyJ.setOnClickListener(this);
		keyK.setOnClickListener(this);
		keyL.setOnClickListener(this);
		keyM.setOnClickListener(this);
		keyN.setOnClickListener(this);
		keyO.setOnClickListener(this);
		keyP.setOnClickListener(this);
		keyQ.setOnClickListener(this);
		keyR.setOnClickListener(this);
		keyS.setOnClickListener(this);
		keyT.setOnClickListener(this);
		keyU.setOnClickListener(this);
		keyV.setOnClickListener(this);
		keyW.setOnClickListener(this);
		keyX.setOnClickListener(this);
		keyY.setOnClickListener(this);
		keyZ.setOnClickListener(this);

		inputModeButton = (ImageButton) keyPadView.findViewById(R.id.dial_star);
		panelSideButton = (ImageButton) keyPadView.findViewById(R.id.dial_pound);
		deleteButton = (ImageButton) keyPadView.findViewById(R.id.dial_delete);
		
		keypadToggleLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_bottom_view);
		// This layout does not reassign simToggleButton or simIndicator, so they may be null or
		// point to views of an earlier T9 keypad. updateDualSimVisibility checks for null for that
		// reason.
		updateDualSimVisibility(context);
		keypadLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_layout_newmenu_linearLayout);
		contactAddLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_im);
		contactSaveLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_sms);
		contactDeleteLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_addcontact);
		callLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_addcontact_to_now);
		abcLayout = (LinearLayout) keyPadView.findViewById(R.id.not_has_contacts);
		t9Layout = (LinearLayout) keyPadView.findViewById(R.id.not_has_contacts2);
		// Re-applies the state last set by case 229: VISIBLE shows the menu with the abc hint,
		// GONE hides the menu so the matched list shows.
		if (displayState == View.VISIBLE) {
			keypadLayout.setVisibility(displayState);
			abcLayout.setVisibility(View.VISIBLE);
			t9Layout.setVisibility(View.GONE);
		} else if (displayState == View.GONE) {
			keypadLayout.setVisibility(displayState);
		}
		inputModeButton.setOnClickListener(this);
		panelSideButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		deleteButton.setOnLongClickListener(this);
		contactAddLayout.setOnClickListener(this);
		contactSaveLayout.setOnClickListener(this);
		contactDeleteLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		// keypadContainer is kept so later rebuilds can remove the list view from it, because a
		// view can have only one parent and addView fails otherwise.
		keypadContainer = (FrameLayout)keyPadView.findViewById(R.id.dial_calllog_list);
		keypadContainer.addView(callLogList.getListView());
	}


	
	/**
	 * Binds the T9 layout: digit keys, call and SIM buttons, delete, star and pound, the number
	 * menu rows and the slot for the shared call log list.
	 */
	private void bindT9Keypad(View keyPadView) {
		//通话类型初始化
		ecpIcon = (ImageView)keyPadView.findViewById(R.id.ecp_call_img);
		// currentType is set in indexOf, so a keypad built before indexOf runs shows the icon by
		// the initial empty type, which never matches.
		if (AccountType.ecp.getValue().equals(currentType)) {
			ecpIcon.setVisibility(View.VISIBLE);
		} else {
			ecpIcon.setVisibility(View.GONE);
		}
		// 数字键初始化
		key1 = (ImageButton) keyPadView.findViewById(R.id.dial_one);
		key2 = (ImageButton) keyPadView.findViewById(R.id.dial_two);
		key3 = (ImageButton) keyPadView.findViewById(R.id.dial_three);
		key4 = (ImageButton) keyPadView.findViewById(R.id.dial_four);
		key5 = (ImageButton) keyPadView.findViewById(R.id.dial_five);
		key6 = (ImageButton) keyPadView.findViewById(R.id.dial_six);
		key7 = (ImageButton) keyPadView.findViewById(R.id.dial_seven);
		key8 = (ImageButton) keyPadView.findViewById(R.id.dial_eight);
		key9 = (ImageButton) keyPadView.findViewById(R.id.dial_nine);
		key0 = (ImageButton) keyPadView.findViewById(R.id.dial_zero);
		
		inputModeButton = (ImageButton) keyPadView.findViewById(R.id.dial_star);
		panelSideButton = (ImageButton) keyPadView.findViewById(R.id.dial_pound);
		
		
		callButton = (ImageButton) keyPadView.findViewById(R.id.dial_call);
		simToggleButton = (ImageButton) keyPadView
				.findViewById(R.id.dial_cg_btn);
		deleteButton = (ImageButton) keyPadView.findViewById(R.id.dial_delete);

		simIndicator = keyPadView.findViewById(R.id.dial_cg_line);

		keypadToggleLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_bottom_view);
		updateDualSimVisibility(context);
		
		keypadLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_layout_newmenu_linearLayout);
		contactAddLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_im);
		contactSaveLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_sms);
		contactDeleteLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_addcontact);
		callLayout = (LinearLayout) keyPadView.findViewById(R.id.dial_newmenu_addcontact_to_now);
		abcLayout = (LinearLayout) keyPadView.findViewById(R.id.not_has_contacts);
		t9Layout = (LinearLayout) keyPadView.findViewById(R.id.not_has_contacts2);
		if (displayState == View.VISIBLE) {
			keypadLayout.setVisibility(displayState);
			t9Layout.setVisibility(View.VISIBLE);
			abcLayout.setVisibility(View.GONE);
		} else if (displayState == View.GONE) {
			keypadLayout.setVisibility(displayState);
		}
		
		callButton.setOnClickListener(this);
		simToggleButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		deleteButton.setOnLongClickListener(this);
		key1.setOnClickListener(this);
		key2.setOnClickListener(this);
		key3.setOnClickListener(this);
		key4.setOnClickListener(this);
		key5.setOnClickListener(this);
		key6.setOnClickListener(this);
		key7.setOnClickListener(this);
		key8.setOnClickListener(this);
		key9.setOnClickListener(this);
		key0.setOnClickListener(this);
		inputModeButton.setOnClickListener(this);
		panelSideButton.setOnClickListener(this);
		// Long-pressing zero goes to onLongClick, which appends "+" instead of "0".
		key0.setOnLongClickListener(this);
		
		contactAddLayout.setOnClickListener(this);
		contactSaveLayout.setOnClickListener(this);
		contactDeleteLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		keypadContainer = (FrameLayout)keyPadView.findViewById(R.id.dial_calllog_list);
		
		keypadContainer.addView(callLogList.getListView());
	}

	/**
	 * Opens MessageMain with the number and name. phone must not be null because equals is called
	 * on it, and the number "10000" opens nothing.
	 */
	private void startMessageActivity(String phone, String name, boolean isCall) {
		if (phone.equals("10000")) {
			return;
		} else {
			Intent dialIntent = new Intent();
			dialIntent.setClass(activity, MessageMain.class);
			dialIntent.putExtra("page_code", 255);
			dialIntent.putExtra("name", name);
			dialIntent.putExtra("phone", phone);
			dialIntent.putExtra("is_ecp", false);
			// mode is 1 when isCall is true and 2 otherwise.
			dialIntent.putExtra("mode", isCall ? 1 : 2);
			activity.startActivity(dialIntent);
			activity.overridePendingTransition(
					R.anim.activity_push_left_in, R.anim.activity_push_left_out);
		}
	}

	/**
	 * Shows a bottom list of options with a title. The view and popup are built on the first call
	 * and reused, while the title, adapter and item listener are replaced on every call, so the
	 * last options passed win.
	 */
	private void showOptionsPopup(String optionInfo,
			final Bundle uInfoBundle,  String[] optionArray,
			final boolean isCall) {
		if (optionsView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			optionsView = inflater.inflate(R.layout.dial_bottom_menu_list,
					null);
		}

		if (optionsPopup == null) {
			optionsPopup = new PopupWindow(optionsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
					true);
		}

		optionsPopup.setFocusable(true);
		optionsPopup.setOutsideTouchable(true);
		// A non-null background drawable is what lets a PopupWindow close on outside touches and
		// the back key.
		optionsPopup.setBackgroundDrawable(new BitmapDrawable());
		
		LinearLayout click = (LinearLayout) optionsView
				.findViewById(R.id.popwndoutside);
		// The area outside the list closes the popup through DialDismissListener.
		click.setOnClickListener(new DialDismissListener(this));

		TextView title = (TextView) optionsView.findViewById(R.id.dial_user_name);
		title.setText(optionInfo);
		ListView optionsList = (ListView) optionsView.findViewById(R.id.chooselist_second);
		optionsList.setFooterDividersEnabled(false);
		optionsList.setHeaderDividersEnabled(false);
		optionsList.setAdapter(new ButtonListAdapter(context, optionArray));
		optionsList.setOnItemClickListener(new DialItemClickListener2(this,optionArray,uInfoBundle,isCall));
		optionsPopup.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Routes on the business code in the bundle: I0014 opens the service options page, and I0013
	 * opens BindPhonePanel when no bind phone is set, or ConferenceMemberPicker with that number
	 * otherwise. E0014 and E0023 only show a toast, and any other code does nothing.
	 */
	private void handleBusinessResult(Bundle bundle) {
		
		String businessCode = bundle.getString("businesscode");
		if (LoginResultCode.I0014.getValue().equals(
				businessCode)) {
			ServiceOptionsPage serviceOptionsPage = ServiceOptionsPage
					.getInstance(activity);
			activity.showPage(serviceOptionsPage, 0);
		} else if (LoginResultCode.I0013.getValue().equals(
				businessCode)) {
			// currentUser must already be loaded for this branch.
			if(TextUtils.isEmpty(currentUser.bindPhone)){
				BindPhonePanel bindPhonePanel = new BindPhonePanel(activity);
				activity.showPage(bindPhonePanel, 0);
			} else{
				ConferenceMemberPicker memberPicker = new ConferenceMemberPicker(activity);
				memberPicker.setMessage(currentUser.bindPhone);
				activity.showPage(memberPicker, 0);
			}
		} else if (LoginResultCode.E0014.getValue().equals(
				businessCode)) {
			Toast.makeText(activity, "账号不存在", Toast.LENGTH_SHORT).show();
		}else if(LoginResultCode.E0023.getValue().equals(
				businessCode)){
			Toast.makeText(activity, "业务不存在", Toast.LENGTH_SHORT).show();
		}
	
	}

	/**
	 * Decides what the call icon does. The first branch applies when isSdkFeature26 holds and the
	 * account is not a special call number, and routes by the user's business code. Otherwise,
	 * when isSdkFeature15 holds or the account is special, it goes straight to binding or member
	 * picking. When neither holds, nothing happens.
	 */
	private void dialOrLogin() {
		if (CommonUtils.isSdkFeature26()
				&& !CommonUtils.isSpecialCallNumber(LoginState.getLoginBundle().getString("account"))) {
			if (currentUser.businessCode.equals(LoginResultCode.UNKNOWN)) {
				// status not known yet: ask for it and wait
				showLoading();
				Bundle bundle = new Bundle();
				bundle.putString("account", LoginState.getLoginBundle().getString("account"));
				// The code is not known yet, so a loading dialog is shown and message 63 is
				// dispatched with the account. Case 109 of restoreState hides the loading dialog
				// and routes on a returned business code.
				activity.dispatchMessage(63, bundle);
			} else if (currentUser.businessCode.equals(LoginResultCode.I0013)) {
				if (TextUtils.isEmpty(currentUser.bindPhone)) {
					BindPhonePanel bindPhonePanel = new BindPhonePanel(activity);
					activity.showPage(bindPhonePanel, 0);
				} else {
					ConferenceMemberPicker memberPicker = new ConferenceMemberPicker(activity);
					memberPicker.setMessage(currentUser.bindPhone);
					activity.showPage(memberPicker, 0);
				}
			} else if (!currentUser.businessCode.equals(LoginResultCode.E0004)
					&& !currentUser.businessCode.equals(LoginResultCode.I0014)) {
				Toast.makeText(activity, "账号不存在！", Toast.LENGTH_SHORT).show();
			} else {
				ServiceOptionsPage serviceOptionsPage = ServiceOptionsPage
						.getInstance(activity);
				activity.showPage(serviceOptionsPage, 0);
			}
		} else if (CommonUtils.isSdkFeature15()
				|| CommonUtils.isSpecialCallNumber(LoginState.getLoginBundle().getString("account"))) {
			if (TextUtils.isEmpty(currentUser.bindPhone)) {
				BindPhonePanel bindPhonePanel = new BindPhonePanel(activity);
				activity.showPage(bindPhonePanel, 0);
			} else {
				ConferenceMemberPicker memberPicker = new ConferenceMemberPicker(activity);
				memberPicker.setMessage(currentUser.bindPhone);
				activity.showPage(memberPicker, 0);
			}
		}
	}

	
	 /**
	  * Receives update events by numeric id and acts on them. info may be null for some ids. Cases
	  * 19, 70, 128 and 229 read it without a check (229 checks first), so callers must send a
	  * bundle for those.
	  */
	 @Override  
	    public final void restoreState(int viewId, Bundle info) {  
	        switch (viewId) {  
	            // Copies the bind phone from the login bundle into currentUser.
	            case 9:
	                currentUser.bindPhone = LoginState.getLoginBundle().getString("bindPhone");
	                break;
	            case 15:
	            case 75:
	                activity.cloudPresenter.onData(LoginState.historyList);
	                break;
	            // On success, message 20 is sent to the activity's handler after 2000 ms.
	            case 19: 
	                  if (info.getBoolean("ok")) {  
	                      Message msg = new Message();   
	                      msg.what = 20;   
	                    
	                      // Removing pending 20 messages first merges a burst of 19 events into
	                      // one delayed 20.
	                      activity.handler  
	                            .removeMessages(20);   
	                      activity.handler.sendMessageDelayed(  
	                            msg, 2000L);   
	                  }   
	                  break;   
	            case 20:   
	                  AppLog.logError("@@@@好友下载。。");  
	                  activity.contactsPresenter.onData(null);  
	                  break;  
	            case 35:
	                 AppLog.logWtf("UPDATEUI_GetUserPhoto");  
	                 refreshCallLog();  
	                 break;  
	            // Only sender and displayname are used: they open the message screen in non-call
	            // mode.
	            case 70: {
	                info.getBoolean("ok");
	                String sender = info.getString("sender");
	                String displayName = info.getString("displayname");
	                info.getInt("indexId");
	                startMessageActivity(sender, displayName, false);
	                break;
	            }
	            // Closes the loading dialog opened by dialOrLogin or the call icon, then routes on
	            // the business code if a bundle came back.
	            case 109:
	                hideLoading();  
	                if (info != null) {  
	                    handleBusinessResult(info);  
	                }  
	                break;  
	            // A non-zero id fills the image cache entry with the static phoneNumber and
	            // bindPhone before the history is sent to cloudPresenter.
	            case 128: {
	                int id = info.getInt("id");
	                if (id != 0) {
	                    ImageCache.fillData(id, null, phoneNumber, null, bindPhone, null, 0);
	                }
	                activity.cloudPresenter.onData(LoginState.historyList);
	                break;
	            }
	            case 187:
	                  AppLog.logWtf("UPDATEUI_UPDATE_CONTACTS_PHOTO");  
	                  refreshCallLog();  
	                  break;  
	            // Rebuilds the typed lists from contactSource first, so the refresh below shows
	            // the new split.
	            case 201:
	                loadContactGroups();
	                // Skipped while needsRefresh is set by case 288, until bindView clears it.
	                if (!needsRefresh) {
	                    refreshCallLog();
	                    activity.contactsPresenter.onData(null);
	                    // The group request with id "-2" is sent only while the group query is not
	                    // running.
	                    if (!activity.statPresenter.running) {
	                        Bundle groupBundle = new Bundle();
	                        groupBundle.putString("account", LoginState.getLoginBundle().getString("account"));
	                        groupBundle.putString("groupId", "-2");
	                        activity.statPresenter.onData(groupBundle);
	                    }
	                }
	                // Consumes the flag set by case 279 so one 279 leads to exactly one
	                // cloudPresenter request.
	                if (pendingRefresh) {
	                    pendingRefresh = false;
	                    activity.cloudPresenter.onData(LoginState.historyList);
	                }
	                break;
	            case 228:
	                hideLoading();
	                if (currentUser != null) {
	                    dialOrLogin();
	                }
	                break;
	            // Result 1 swaps the keypad menu for the call log list, filled with selectedItems
	            // and scrolled to the top, and records GONE. Any other result shows the keypad
	            // menu with the hint for the current input mode and hides the list. Both paths
	            // clear selectedItems.
	            case 229:
	                if (info != null) {
	                    // result 1: show the matched list instead of the keypad
	                    if (1 == info.getInt("result")) {
	                        callLogList.getListView().setVisibility(View.VISIBLE);
	                        keypadLayout.setVisibility(View.GONE);
	                        displayState = View.GONE;
	                        callLogList.resetHidden(false);
	                        callLogList.setAdapterFlag(false);
	                        callLogList.setData(selectedItems);
	                        callLogList.collectNumbers();
	                        callLogList.getListView().setSelection(0);
	                        selectedItems.clear();
	                    } else {
	                        callLogList.resetHidden(true);
	                        keypadLayout.setVisibility(View.VISIBLE);
	                        if ("abc".equals(inputMode)) {
	                            abcLayout.setVisibility(View.VISIBLE);
	                            t9Layout.setVisibility(View.GONE);
	                        } else {
	                            t9Layout.setVisibility(View.VISIBLE);
	                            abcLayout.setVisibility(View.GONE);
	                        }
	                        displayState = View.VISIBLE;
	                        callLogList.getListView().setVisibility(View.GONE);
	                        selectedItems.clear();
	                    }
	                }
	                break;
	            case 272:
	                 refreshCallLog();  
	                 break;  
	            // Marks a pending refresh for the next case 201 and asks groupPresenter for new
	            // data.
	            case 279:
	                pendingRefresh = true;
	                activity.groupPresenter.onData((Object) null);
	                break;
	            // Sets needsRefresh, so following 201 events skip their refresh until bindView
	            // runs again, then reloads and refreshes the list directly.
	            case 288:
	                needsRefresh = true;
	                activity.cloudPresenter.onData(LoginState.historyList);
	                callLogList.refresh();
	                break;
	            // Without a phoneNumber, reloads the history and contacts. With one, sends the
	            // account and number to phonePresenter.
	            case 297: {
	                if (phoneNumber == null) {
	                    activity.cloudPresenter.onData(LoginState.historyList);
	                    activity.contactsPresenter.onData(null);
	                    break;
	                }
	                Bundle phoneBundle = new Bundle();
	                phoneBundle.putString("account", LoginState.getLoginBundle().getString("account"));
	                phoneBundle.putString("phone", phoneNumber);
	                activity.phonePresenter.onData(phoneBundle);
	                break;
	            }
	            default:
	                break;
    	}
}
	
	/**
	 * Splits contactSource's children into four new lists: the full history in
	 * LoginState.historyList and one list per call type 1, 2 and 3. Each contact is copied per
	 * list, so the lists do not share CallLogContact objects, though they share the CallRecord
	 * objects.
	 */
	private void loadContactGroups() {
		// With no source or no children, the existing lists are left untouched.
		if (contactSource == null || contactSource.children == null) {
			return;
		}
		// 重新加载
		LoginState.historyList.clear();
		typeOneContacts.clear();
		typeTwoContacts.clear();
		typeThreeContacts.clear();
		for (CallLogContact callLogContact : (Collection<CallLogContact>) contactSource.children) {
			// 这里需要根据传入的数据的联系人号名字是否为空的情况，处理名字
			String alias = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher
					.reverseString(PhoneNumberMatcher.keepDialChars(callLogContact.number)));
			// A key built from the number by PhoneNumberMatcher is looked up in ImageCache. A hit
			// replaces the contact's name with the cached entry's thumbKey.
			if (StringUtils.isNotEmpty(alias) && ImageCache.idByAlias.get(alias) != null) {
				CacheEntry entry = (CacheEntry) ImageCache.entriesById
						.get(((Integer) ImageCache.idByAlias.get(alias)).intValue());
				if (entry != null) {
					callLogContact.name = entry.thumbKey;
				}
			}
			// A contact with no name falls back to its number, so every list entry has a display
			// name.
			callLogContact.name = StringUtils.isEmpty(callLogContact.name) ? callLogContact.number
					: callLogContact.name;
			CallLogContact historyContact = new CallLogContact(
					callLogContact.number, callLogContact.name);
			// 历史联系人赋值
			LoginState.historyList.add(historyContact);
			CallLogContact typeOneContact = new CallLogContact(
					callLogContact.number, callLogContact.name);
			CallLogContact typeTwoContact = new CallLogContact(
					callLogContact.number, callLogContact.name);
			CallLogContact typeThreeContact = new CallLogContact(
					callLogContact.number, callLogContact.name);

			// The history copy gets every record, null ones included. The typed copies get only
			// non-null records whose callType is 1, 2 or 3, and other types appear only in the
			// history.
			for (CallRecord callRecord : (LinkedList<CallRecord>) callLogContact.calls) {
				historyContact.calls.add(callRecord);
				if (callRecord != null) {
					if (1 == callRecord.callType) {
						typeOneContact.calls.add(callRecord);
					} else if (2 == callRecord.callType) {
						typeTwoContact.calls.add(callRecord);
					} else if (3 == callRecord.callType) {
						typeThreeContact.calls.add(callRecord);
					}
				}
			}
			// For example, a contact with two type-1 calls and one type-3 call lands in
			// typeOneContacts and typeThreeContacts but not in typeTwoContacts.
			if (typeOneContact.calls.size() > 0) {
				typeOneContacts.add(typeOneContact);
			}
			if (typeTwoContact.calls.size() > 0) {
				typeTwoContacts.add(typeTwoContact);
			}
			if (typeThreeContact.calls.size() > 0) {
				typeThreeContacts.add(typeThreeContact);
			}
		}

		// Tells the source to redraw once the lists are rebuilt.
		contactSource.refreshContent();
	}

	/**
	 * Syncs the bottom tab bar with the keypad position. The bottom layout makes the dial tab
	 * toggleable and keeps it activated only while selected. Other layouts make it non-toggleable
	 * and select it. resumedFlag picks between the DynamicTab and MainTabBottomView bars.
	 */
	private void updateTabBar() {
		if ("bottom".equals(panelSide)) {		
			
			// With the dynamic bar, the dial tab's view is looked up by this class name, and a
			// missing tab is skipped.
			if (MainFrontActivity.resumedFlag) {
				DynamicTabView tabView = DynamicTab.getTabView(DialMainPage.class
						.getName());
				if (tabView != null) {
					tabView.setToggleable(true);
					if (tabView.isSelected()) {
						tabView.setActivated();
					} else {
						tabView.setDeactivated();
					}
				}
			} else {
				// The static bar gets the plain icon and a pending page change in the bottom
				// layout.
				MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).setTabIcon(R.drawable.tab_dial_icon_down);
				MainTabBottomView.getInstance(activity,(TabSelectionListener) activity);
				MainTabBottomView.setPageChangePending(true);
			}

		} else {
			// In side layouts the dial tab is fixed and clicked with false.
			if (MainFrontActivity.resumedFlag) {
				DynamicTabView tabView = DynamicTab.getTabView(DialMainPage.class
						.getName());
				if (tabView != null) {
					tabView.setToggleable(false);
					tabView.performClick(false);
				}

			} else {
				// The static bar gets the hover icon and no pending page change.
				MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).setTabIcon(R.drawable.tab_dial_icon_down_hover);
				MainTabBottomView.getInstance(activity,(TabSelectionListener) activity);
				MainTabBottomView.setPageChangePending(false);
			}
		}
	}

	/**
	 * Builds all views under rootView. It needs bindView to have inflated rootView first.
	 */
	private void initViews() {
		positionView = LayoutInflater.from(activity).inflate(
				R.layout.change_keyboard_dlg, null);
		leftPanelLayout = (LinearLayout) positionView
				.findViewById(R.id.dial_change_left);
		rightPanelLayout = (LinearLayout) positionView
				.findViewById(R.id.dial_change_right);
		bottomPanelLayout = (LinearLayout) positionView
				.findViewById(R.id.dial_change_bottom);

		leftPanelLayout.setOnClickListener(this);
		rightPanelLayout.setOnClickListener(this);
		bottomPanelLayout.setOnClickListener(this);

		// The position dialog gets its content only when dial_pound shows it.
		positionDialog = new AlertDialog.Builder(activity).create();
		positionDialog.setCanceledOnTouchOutside(true);

		View filterView = LayoutInflater.from(activity).inflate(
				R.layout.change_call_dlg, null);
		filterAllText = (TextView) filterView.findViewById(R.id.call_all_btn);
		filterGroupText = (TextView) filterView
				.findViewById(R.id.call_miss_btn);
		filterAllText.setOnClickListener(this);
		filterGroupText.setOnClickListener(this);
		// Filter popup with the all and missed rows. DialTouchListener intercepts its touches.
		filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		filterPopup.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.color.common_transparent));
		filterPopup.setTouchInterceptor(new DialTouchListener(this));

		// The list must exist before createKeypadView below, because both bind methods add its
		// list view to the keypad.
		callLogList = new CallLogListView((BaseBusinessActivity) activity,
				false, rootView, activity.cloudPresenter);
		callLogList.getListView().setOnScrollListener(this);
		callLogList.setCallBack(dialCallback);
		
		callLogList.setData(LoginState.historyList);
		
		panelContainer = (RelativeLayout) rootView.findViewById(R.id.dial_content_view);
		// Saved layout and input mode are read before the keypad is built. Without a login bundle,
		// the defaults "left" and "t9" apply.
		if (LoginState.getLoginBundle() != null) {
			panelSide = DialPrefs.getInstance(context,
					LoginState.getLoginBundle().getString("account"))
					.getDialViewLayout();
			inputMode = DialPrefs.getInstance(context,
					LoginState.getLoginBundle().getString("account"))
					.getDialViewType();
		}
		View keypadView = createKeypadView();
		panelContainer.addView(keypadView);

		menuIcon = (ImageView) rootView.findViewById(R.id.common_head_menu);
		numberText = (TextView) rootView.findViewById(R.id.dial_id_input_phone_number);
		numberText.addTextChangedListener(textWatcher);
		numberText.setOnClickListener(this);

		inputLayout = (RelativeLayout) rootView.findViewById(R.id.dial_inputLayout);
		// The typed-number bar starts hidden and is shown by the call button or onTabSelected(256)
		// once there is input.
		inputLayout.setVisibility(View.GONE);

		filterIcon = (ImageView) rootView.findViewById(R.id.head_call_arrow);
		filterIcon.setVisibility(View.VISIBLE);
		filterIcon.setOnClickListener(this);

		modeText = (TextView) rootView.findViewById(R.id.head_call_tv);
		modeText.setOnClickListener(this);

		modeLayout = (LinearLayout) rootView
				.findViewById(R.id.calllog_tab_view);
		menuIcon.setOnClickListener(this);
		// the header icon's drawer: nothing in the tree gives it content or a width
		slidingMenu = new SlidingMenu(context);
		dialIcon=(ImageView) rootView.findViewById(R.id.dial_id_ctc_call);
		dialIcon.setOnClickListener(this);
		contactTabOne = (ContactTabView) rootView.findViewById(R.id.dial_call_all_btn);
		contactTabOne.setContent(activity.getResources().getString(
				R.string.dial_calllog_all));
		contactTabOne.setContentColorGray();
		contactTabOne.findViewById(R.id.contact_info_tv_line_up).setVisibility(View.VISIBLE);
		contactTabOne.findViewById(R.id.contact_info_tv_line_down).setVisibility(View.VISIBLE);
		contactTabOne.setOnClickListener(this);
		contactTabTwo = (ContactTabView) rootView.findViewById(R.id.dial_call_no_btn);
		contactTabTwo.setContent(activity.getResources().getString(
				R.string.dial_calllog_missed));
		contactTabTwo.setContentColorGray();
		contactTabTwo.findViewById(R.id.contact_info_tv_line_up).setVisibility(View.VISIBLE);
		contactTabTwo.findViewById(R.id.contact_info_tv_line_down).setVisibility(View.VISIBLE);
		contactTabTwo.setOnClickListener(this);
		contactTabThree = (ContactTabView) rootView.findViewById(R.id.dial_call_yes_btn);
		contactTabThree.setContent(activity.getResources().getString(
				R.string.dial_calllog_received));
		contactTabThree.setContentColorGray();
		contactTabThree.findViewById(R.id.contact_info_tv_line_up).setVisibility(View.VISIBLE);
		contactTabThree.findViewById(R.id.contact_info_tv_line_down).setVisibility(View.VISIBLE);
		contactTabThree.setOnClickListener(this);

		contactTabFour = (ContactTabView) rootView.findViewById(R.id.dial_call_done_btn);
		contactTabFour.setContent(activity.getResources().getString(
				R.string.dial_calllog_called));
		contactTabFour.setContentColorGray();
		contactTabFour.findViewById(R.id.contact_info_tv_line_up).setVisibility(View.VISIBLE);
		contactTabFour.findViewById(R.id.contact_info_tv_line_down).setVisibility(View.VISIBLE);
		contactTabFour.setOnClickListener(this);

	}

	 /**
	  * Runs each time the page is entered, and the rest depends on its order. It loads the user,
	  * starts a pending update once, clears the input, attaches the bottom bar, re-reads
	  * per-account preferences, prepares the key tone, syncs the tab and SIM button, posts the
	  * first-run message, and requests the history. It always returns 0.
	  */
	 @Override
	 public final int indexOf(ViewRow prevPage) {
		 AppLog.logError("prePage=" + prevPage);
		 if (currentUser == null) {
			 currentUser = new UserDao(context).getCurrentUser();
		 }
		
		 // The pending update is cleared after starting so it runs only once.
		 if (LoginState.pendingUpdate != null) {
			 MainFrontHandler.startUpdateActivity(context, LoginState.pendingUpdate);
			 LoginState.pendingUpdate = null;
		 }
		 // Each entry starts with empty text and a new buffer.
		 clearInput();
		
		
		bottomTabContainer = (RelativeLayout) rootView.findViewById(R.id.main_bottom_view);
		// The dynamic bar attaches itself. The static bar's view is shared, so it is moved here
		// below.
		if (MainFrontActivity.resumedFlag) {
			DynamicTabBottomGroupView.getInstance(activity,LoginState.getLoginBundle().getString("account")).attachTo(bottomTabContainer);
			
		} else {
			bottomTabContainer.removeAllViews();
			// The shared bottom view is removed from its current parent first, because addView
			// fails for a view that already has a parent.
			ViewGroup newParent = (ViewGroup) MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).getBottomView(1).getParent();
			if (newParent != null) {
				newParent.removeAllViews();
			}
			bottomTabContainer.addView(MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).getBottomView(1));
			MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).setNewMessageVisible(LoginState.enableVibrate);
			MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).setNewAppVisible(LoginState.enableNotify);
		}
		 
		 // Without a login bundle, the sound and vibrate flags keep their previous values.
		 if(LoginState.getLoginBundle()!=null){
			if(ecpIcon!=null){
				// A mobile bind phone forces the local call type. Otherwise the saved call type
				// decides, and the icon shows only for the ecp type.
				if (CommonUtils.isMobileNumber(currentUser.bindPhone)) {
					currentType = AccountType.local.getValue();
					ecpIcon.setVisibility(View.GONE);			
				} else {
					currentType = DialPrefs
							.getInstance(
									context,
									LoginState.getLoginBundle().getString(
											"account")).getDialCallType();
							if(AccountType.ecp.getValue().equals(currentType)){
								ecpIcon.setVisibility(View.VISIBLE);	
							}else{
								ecpIcon.setVisibility(View.GONE);
							}
				}
			}
			soundEnabled=DialPrefs.getInstance(context,
					 LoginState.getLoginBundle().getString("account")).isDialKeyVoice();
			vibrateEnabled=DialPrefs.getInstance(context,
					LoginState.getLoginBundle().getString("account")).isKeyShock();
		 }

		
		// The old generator is released before a new one is made so its native resources are
		// freed. Nothing is created when audioManager is still null, and onClick then creates it
		// on demand.
		if (soundEnabled) {
			if (audioManager != null) {
				if (toneGenerator != null) {
					toneGenerator.release();
				}
				// The ring volume is taken as a percentage of its maximum. For example, ring level
				// 5 of 7 gives 5/7*100 = 71.4, passed as 71. The division is done in float because
				// the first operand is cast.
				float maxVolume = (float) audioManager
						.getStreamVolume(AudioManager.STREAM_RING)
						/ audioManager
								.getStreamMaxVolume(AudioManager.STREAM_RING)
						* 100.0F;
				toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
						(int) maxVolume);
			}
		}
		updateTabBar();
		boolean isFrist= false;
		
		AppLog.logWtf("enter");
		if (LoginState.getLoginBundle() != null) {
			// The SIM button image follows the saved choice: dial_c_btn for true, dial_g_btn for
			// false.
			simSelected = DialPrefs
					.getInstance(
							context,
							LoginState.getLoginBundle().getString("account"))
					.isDialIsC();
			isFrist=DialPrefs
					.getInstance(
							context,
							LoginState.getLoginBundle().getString("account"))
					.isDialIsFirst();
		}
		
		if (simToggleButton != null) {
			if (simSelected){
				simToggleButton.setImageResource(R.drawable.dial_c_btn);
		}else{
			simToggleButton
				.setImageResource(R.drawable.dial_g_btn);
			}
		}
	
		// The saved first-run flag posts messageWhat to handler after delayMillis.
		if (isFrist) {
			
			Message message = Message.obtain();
			message.what = messageWhat;
	        handler.sendMessageDelayed(message, delayMillis);
		}
		// The history is requested on every entry, not only the first.
		activity.cloudPresenter.onData(LoginState.historyList);
		if (needsReload) {
			needsReload = false;
			activity.groupPresenter.onData((Object) null);
		}
		
		return 0;
	 }

	 /**
	  * Unlocks refreshCallLog and clears the static bar's pending page change. It always returns
	  * 0.
	  */
	 @Override
	public final int compare(ViewRow prevPage) {
		listLocked = false;
		MainTabBottomView.getInstance(activity,(TabSelectionListener) activity);
		MainTabBottomView.setPageChangePending(false);
		return 0;
	}
	 
	 /**
	  * Only refreshes the call log and returns null. The view itself comes from bindView.
	  */
	 @Override
	 public final View createView(int templateId, AsyncTaskState asyncTaskState) {
		 refreshCallLog();
		 return null;
	 }
	
	 /**
	  * Builds the page views once, when rootView or callLogList is still null, and afterwards only
	  * rebinds the list to the given activity. target must be a MainFrontActivity because the
	  * build path casts it to reach the presenters.
	  */
	 @Override
	 public final View bindView(Object target, int templateId) {
		 Activity activity = (Activity) target;
		 // A rebuild also clears needsRefresh, so case 201 refreshes again.
		 if (rootView == null || callLogList == null) {
			 needsRefresh = false;
			 AppLog.logError("DialMainPage.createView()");
			 rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dial_main_view, null);
			 loadingDialog = new LoadingDialog(activity, R.style.animation2_dialog);
			 loadingDialog.setCancelable(true);
			 initViews();
			 audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			 vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			 ((MainFrontActivity) activity).contactsPresenter.onData((Object) null);
			 // the system's call log: its 16486 result hands the page the log, then sends 201
			 ((MainFrontActivity) activity).groupPresenter.setDialPage(this);
			 ((MainFrontActivity) activity).groupPresenter.onData(null);
			 // Bottom menu with dial, settings and cancel rows. Its dial row calls dialTarget with
			 // the chosen SIM, and onClick handles all four rows.
			 bottomMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					 .inflate(R.layout.dial_bottom_menu_nonet, null);
			 bottomMenuCancel = (LinearLayout) bottomMenuView.findViewById(R.id.notnetpopwndoutside);
			 bottomMenuDial = (LinearLayout) bottomMenuView.findViewById(R.id.dialnonetbtn1);
			 bottomMenuAction = (LinearLayout) bottomMenuView.findViewById(R.id.dialnonetbtn2);
			 bottomMenuSettings = (LinearLayout) bottomMenuView.findViewById(R.id.dialnonetbtn3);
			 bottomMenuCancel.setOnClickListener(this);
			 bottomMenuDial.setOnClickListener(this);
			 bottomMenuAction.setOnClickListener(this);
			 bottomMenuSettings.setOnClickListener(this);
			 bottomMenuPopup = new PopupWindow(bottomMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
					 ViewGroup.LayoutParams.MATCH_PARENT, true);
			 bottomMenuPopup.setFocusable(true);
			 bottomMenuPopup.setOutsideTouchable(true);
			 bottomMenuPopup.setBackgroundDrawable(new BitmapDrawable());
		 }
		 // Runs on every bind so the list uses the current activity after getInstence rebinds the
		 // page.
		 callLogList.setActivity((BaseBusinessActivity) activity);
		 return rootView;
	 }
	 
	@Override
	public final boolean isVisible() {
		return super.isVisible();
	}
	

	/**
	 * Switches header and keypad for tab events. 256 shows the keypad and, with input, the number
	 * bar in place of the title. 260 shows the call log tabs and restores the title. 261 and 262
	 * show or hide the keypad bar.
	 */
	@Override
	public final void onTabSelected(int ui) {
		switch(ui){
		case 256:
			panelContainer.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.GONE);
			if(!StringUtils.isEmpty(numberText.getText().toString())){
				inputLayout.setVisibility(View.VISIBLE);
				modeText.setVisibility(View.GONE);
				filterIcon.setVisibility(View.GONE);
			}
			menuIcon.setVisibility(View.GONE);
			modeText.setText(R.string.dial_title_name);
			break;
		case 260:
			modeLayout.setVisibility(View.VISIBLE);
			panelContainer.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			modeText.setVisibility(View.VISIBLE);
			filterIcon.setVisibility(View.VISIBLE);
			menuIcon.setVisibility(View.VISIBLE);
			// The title's tag must be set before 260 arrives, because it is read without a null
			// check.
			modeText.setText(modeText.getTag().toString());
			break;
		case 261:
			// keypadToggleLayout exists only after a keypad has been built, hence the null checks.
			if(keypadToggleLayout!=null){
			keypadToggleLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 262:
			if(keypadToggleLayout!=null){
			keypadToggleLayout.setVisibility(View.GONE);}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Reloads the list from the source that showAllCalls selects. It does nothing while listLocked
	 * is set.
	 */
	private void refreshCallLog() {
		if (!listLocked) {
			if (showAllCalls) {
				callLogList.setData(LoginState.historyList);
			} else {
				callLogList.setData(typeThreeContacts);
			}
			callLogList.refresh();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.closeDialog();
		}
	}

	private void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * Highlights the chosen row in the position dialog, rebuilds the keypad for the new side,
	 * closes the dialog, and saves the side for the account. Callers must first detach the list
	 * view from the old keypadContainer, as the dial_change cases in onClick do.
	 */
	private void setPanelSide(String side) {
		leftPanelLayout.setBackgroundColor(Color.WHITE);
		rightPanelLayout.setBackgroundColor(Color.WHITE);
		bottomPanelLayout.setBackgroundColor(Color.WHITE);
		panelSide = side;
		if ("right".equals(panelSide)) {
			rightPanelLayout.setBackgroundColor(context.getResources().getColor(R.color.dial_row_press_bg));
		} else if ("bottom".equals(panelSide)) {
			bottomPanelLayout.setBackgroundColor(context.getResources().getColor(R.color.dial_row_press_bg));
		} else {
			leftPanelLayout.setBackgroundColor(context.getResources().getColor(R.color.dial_row_press_bg));
		}
		// Old keypad views are removed before the new one is added, so only one keypad is ever in
		// the container.
		panelContainer.removeAllViews();
		panelContainer.addView(createKeypadView());
		positionDialog.cancel();
		if (LoginState.getLoginBundle() != null) {
			DialPrefs.getInstance(context,
					LoginState.getLoginBundle().getString("account"))
					.setDialViewLayout(panelSide);
		}
	}

	/**
	 * Dispatches every click by view id. Most cases only set whether a tone or vibration is due,
	 * and the shared code after the switch plays them. Cases that return early skip that feedback.
	 */
	@Override
	public void onClick(View v) {
		// Only digit keys set a tone, so letter keys give vibration only.
		boolean isToneRequired = false;
		boolean isVibrateRequired = false;
		int tone = -1;
		switch (v.getId()) {
		// Shows the full history and remembers the choice in showAllCalls for refreshCallLog.
		case R.id.call_all_btn:
			filterGroupText.setBackgroundDrawable(null);
			filterAllText.setBackgroundResource(R.drawable.dial_call_dlg_row_press);
			if (callLogList != null) {
				callLogList.setData(LoginState.historyList);
				callLogList.refresh();
			}
			modeText.setText(R.string.call_call_all_dlg);
			filterPopup.dismiss();
			filterIcon.setImageResource(R.drawable.dial_title_btn_normal);
			showAllCalls = true;
			break;
		// Shows only typeThreeContacts.
		case R.id.call_miss_btn:
			filterAllText.setBackgroundDrawable(null);
			filterGroupText.setBackgroundResource(R.drawable.dial_call_dlg_row_press);
			if (callLogList != null) {
				callLogList.setData(typeThreeContacts);
				callLogList.refresh();
			}
			modeText.setText(R.string.call_call_miss_dlg);
			filterPopup.dismiss();
			filterIcon.setImageResource(R.drawable.dial_title_btn_normal);
			showAllCalls = false;
			break;
		case R.id.dial_change_left:
			// The list view is detached from the old keypad and the container reference dropped
			// before the new keypad binds a new one.
			if (keypadContainer != null) {
				keypadContainer.removeAllViews();
				keypadContainer = null;
			}
			setPanelSide("left");
			updateTabBar();
			break;
		case R.id.dial_change_right:
			if (keypadContainer != null) {
				keypadContainer.removeAllViews();
				keypadContainer = null;
			}
			setPanelSide("right");
			updateTabBar();
			break;
		case R.id.dial_change_bottom:
			if (keypadContainer != null) {
				keypadContainer.removeAllViews();
				keypadContainer = null;
			}
			setPanelSide("bottom");
			updateTabBar();
			break;
		// Flips the input mode, rebuilds the keypad on the same side, and saves the mode for the
		// account.
		case R.id.dial_star:
			if ("t9".equals(inputMode)) {
				inputMode = "abc";
			} else {
				inputMode = "t9";
			}
			if (keypadContainer != null) {
				keypadContainer.removeAllViews();
				keypadContainer = null;
			}
			panelContainer.removeAllViews();
			panelContainer.addView(createKeypadView());

			if (LoginState.getLoginBundle() != null) {
				DialPrefs.getInstance(
						context,
						LoginState.getLoginBundle().getString("account"))
						.setDialViewType(inputMode);
			}
			break;
		// Highlights the current side in the position dialog before showing it.
		case R.id.dial_pound:
			leftPanelLayout.setBackgroundColor(Color.WHITE);
			rightPanelLayout.setBackgroundColor(Color.WHITE);
			bottomPanelLayout.setBackgroundColor(Color.WHITE);
			if ("left".equals(panelSide)) {
				leftPanelLayout
						.setBackgroundColor(context.getResources().getColor(R.color.dial_row_press_bg));
			} else if ("right".equals(panelSide)) {
				rightPanelLayout
						.setBackgroundColor(context.getResources().getColor(R.color.dial_row_press_bg));
			} else if ("bottom".equals(panelSide)) {
				bottomPanelLayout
						.setBackgroundColor(context.getResources().getColor(R.color.dial_row_press_bg));
			}
			// setContentView follows show() because an AlertDialog installs its own content when
			// first shown, which would replace a view set earlier.
			positionDialog.show();
			positionDialog.getWindow().setContentView(positionView);
			break;
		case R.id.dial_setting:
			break;
		case R.id.dial_delete: {
			int len = dialBuffer.length();
			// overlong input is cut back to 19 characters
			if (len >= 21) {
				// For example, a 22-character buffer keeps its first 19 characters. This path
				// returns before the feedback code, so no vibration follows.
				dialBuffer = dialBuffer.delete(19, len);
				displayNumber(dialBuffer.toString());
				return;
			}
			// An empty buffer is left as is, but the press still vibrates.
			if (len > 0) {
				dialBuffer = dialBuffer.delete(len - 1, len);
				displayNumber(dialBuffer.toString());
			}
			isVibrateRequired = true;
			break;
		}
		// Each digit key appends to the raw buffer, redraws the grouped text and plays its DTMF
		// tone for 100 ms.
		case R.id.dial_one:
			dialBuffer.append("1");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_1;
			break;
		case R.id.dial_two:
			dialBuffer.append("2");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_2;
			break;
		case R.id.dial_three:
			dialBuffer.append("3");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_3;
			break;
		case R.id.dial_four:
			dialBuffer.append("4");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_4;
			break;
		case R.id.dial_five:
			dialBuffer.append("5");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_5;
			break;
		case R.id.dial_six:
			dialBuffer.append("6");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_6;
			break;
		case R.id.dial_seven:
			dialBuffer.append("7");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_7;
			break;
		case R.id.dial_eight:
			dialBuffer.append("8");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_8;
			break;
		case R.id.dial_nine:
			dialBuffer.append("9");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_9;
			break;
		case R.id.dial_zero:
			dialBuffer.append("0");
			displayNumber(dialBuffer.toString());
			isToneRequired = true;
			isVibrateRequired = true;
			tone = ToneGenerator.TONE_DTMF_0;
			break;
		// Letter keys from the abc keypad append lower-case letters to the same buffer.
		case R.id.dial_q:
			dialBuffer.append("q");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_w:
			dialBuffer.append("w");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_e:
			dialBuffer.append("e");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_r:
			dialBuffer.append("r");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_t:
			dialBuffer.append("t");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_y:
			dialBuffer.append("y");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_u:
			dialBuffer.append("u");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_i:
			dialBuffer.append("i");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_o:
			dialBuffer.append("o");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_p:
			dialBuffer.append("p");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_a:
			dialBuffer.append("a");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_s:
			dialBuffer.append("s");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_d:
			dialBuffer.append("d");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_f:
			dialBuffer.append("f");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_g:
			dialBuffer.append("g");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_h:
			dialBuffer.append("h");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_j:
			dialBuffer.append("j");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_k:
			dialBuffer.append("k");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_l:
			dialBuffer.append("l");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_z:
			dialBuffer.append("z");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_x:
			dialBuffer.append("x");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_c:
			dialBuffer.append("c");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_v:
			dialBuffer.append("v");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_b:
			dialBuffer.append("b");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_n:
			dialBuffer.append("n");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		case R.id.dial_m:
			dialBuffer.append("m");
			displayNumber(dialBuffer.toString());
			isVibrateRequired = true;
			break;
		// Opens or closes the drawer, depending on its current state.
		case R.id.common_head_menu:
			if (slidingMenu.isOpened()) {
				slidingMenu.setOpened(false, true);
			} else {
				slidingMenu.setOpened(true, true);
			}
			break;
		// Without a loaded user, only the loading dialog opens. Case 228 of restoreState later
		// hides it and calls dialOrLogin once the user is known.
		case R.id.dial_id_ctc_call:
			if(currentUser!=null){
				dialOrLogin();
			}else{
				showLoading();
			}
			break;
		case R.id.head_call_tv:
		case R.id.head_call_arrow:
			if(!showAllCalls){
				filterGroupText.setBackgroundResource(R.drawable.dial_call_dlg_row_press);
			}else{
				filterAllText.setBackgroundResource(R.drawable.dial_call_dlg_row_press);
			}
			// The filter popup drops below the title, 50 px to the left and 10 px down, with the
			// active filter's row highlighted.
			filterPopup.showAsDropDown(modeText, -50, 10);
			filterIcon.setImageResource(R.drawable.dial_title_btn_pressed);
			break;
		// The four menu rows pass the typed number, spaces removed, to dialCallback. Each row
		// calls a different callback method.
		case R.id.dial_newmenu_im: {
			String n0 = numberText.getText().toString().replaceAll(" ", "");
			CallLogContact contactAddLog = new CallLogContact(n0, null);
			dialCallback.onItemPicked(contactAddLog);
			break;
		}
		case R.id.dial_newmenu_sms: {
			String n1 = numberText.getText().toString().replaceAll(" ", "");
			CallLogContact contactSaveLog = new CallLogContact(n1, null);
			dialCallback.onItemDeleted(contactSaveLog);
			break;
		}
		case R.id.dial_newmenu_addcontact: {
			String n2 = numberText.getText().toString().replaceAll(" ", "");
			dialCallback.onTextChanged(n2);
			break;
		}
		case R.id.dial_newmenu_addcontact_to_now: {
			String callingNumber = numberText.getText().toString().replaceAll(" ", "");
			dialCallback.onNumberDialed(callingNumber);
			break;
		}
		case R.id.dial_call:
			// empty input: take the newest call log entry instead of dialing
			if (TextUtils.isEmpty(numberText.getText().toString())) {
				// A known but empty log shows a toast and returns without vibration.
				if(callLogList.getData()!=null&&callLogList.getData().size()<=0){
					CommonUtils.showToast(activity, "通话记录里面还没有联系过任何人奥~");
					return;
				}
				// The newest entry's number is put in the buffer and shown, but not dialed. A
				// second press dials it.
				Object value = callLogList.getData().get(0);
				if(value != null && value instanceof CallLogContact){
					CallLogContact callLogContact = (CallLogContact) value;
					dialBuffer.append(callLogContact.number);
					displayNumber(dialBuffer.toString());
					inputLayout.setVisibility(View.VISIBLE);
					modeText.setVisibility(View.GONE);
					filterIcon.setVisibility(View.GONE);
				}
			} else {
				// The number is taken before any trimming. A buffer of 21 or more characters is
				// cut back to 19 for display.
				String phoneNumber0 = dialBuffer.toString();
				int len2 = phoneNumber0.length();
				if (len2 >= 21) {
					dialBuffer = dialBuffer.delete(19, len2);
					displayNumber(dialBuffer.toString());
				}
				dialCallback.onNumberAndNameDialed("", phoneNumber0);
			}
			isVibrateRequired = true;
			break;
		// Flips the SIM choice, updates the button image, tells phoneManager the new SIM type (2
		// for true, 1 for false) and saves the choice.
		case R.id.dial_cg_btn:
			if (simSelected) {
				simToggleButton.setImageResource(R.drawable.dial_g_btn);
			} else {
				simToggleButton.setImageResource(R.drawable.dial_c_btn);
			}
			simSelected = !simSelected;
			if (simSelected) {
				phoneManager.setCurrentSimType(context, 2);
			} else {
				phoneManager.setCurrentSimType(context, 1);
			}
			if (LoginState.getLoginBundle() != null) {
				DialPrefs.getInstance(context,
						LoginState.getLoginBundle().getString("account"))
						.setDialIsC(simSelected);
			}

			break;
		// In the bottom layout a tap on the number activates the dial tab, so the keypad can come
		// back after a scroll hid it.
		case R.id.dial_id_input_phone_number:
			if ("bottom".equals(panelSide)) {
				if (MainFrontActivity.resumedFlag) {
					DynamicTab.getTabView(DialMainPage.class.getName()).setActivated();
				} else {
					MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).showTab();
				}
			}
			break;
		// The call log tabs take clicks but do nothing here.
		case R.id.dial_call_all_btn:
			break;
		case R.id.dial_call_no_btn:
			break;
		case R.id.dial_call_yes_btn:
			break;
		case R.id.dial_call_done_btn:
			break;

		// The SIM type is set again from simSelected before dialing, so the call uses the current
		// choice.
		case R.id.dialnonetbtn1:
			if (simSelected) {
				phoneManager.setCurrentSimType(context, 2);
			} else {
				phoneManager.setCurrentSimType(context, 1);
			}
			phoneManager.dial(context, dialTarget,phoneManager.getCurrentSimType(context));
			// falls through: the menu is closed after dialing
		case R.id.notnetpopwndoutside:
		case R.id.dialnonetbtn3:
			bottomMenuPopup.dismiss();
			break;
		// Opens the wireless settings and leaves the menu open.
		case R.id.dialnonetbtn2:
			CommonUtils.openWirelessSettings(activity);
			break;
		default:
			break;
		}
		// The generator may be missing when indexOf found no audioManager. It is then created here
		// with the same ring-volume percentage.
		if (soundEnabled && isToneRequired) {
			if (toneGenerator == null) {
				if (audioManager == null) {
					audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
				}
				float maxVolume = (float) audioManager
						.getStreamVolume(AudioManager.STREAM_RING)
						/ audioManager
								.getStreamMaxVolume(AudioManager.STREAM_RING)
						* 100.0F;
				toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
						(int) maxVolume);
			}
			toneGenerator.startTone(tone, 100);
		}
		// vibrator is null until bindView has run.
		if (vibrateEnabled && isVibrateRequired && vibrator != null) {
			vibrator.vibrate(vibratePattern, -1);
		}
	}

	/**
	 * Returns true so the long press is consumed and no click follows. On delete that would remove
	 * one more character, and on zero it would append a "0".
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.dial_delete:
			clearInput();
			break;
		case R.id.dial_zero:
				// "+" goes to both the text and the buffer directly, so displayNumber does not
				// regroup this character.
				numberText.append("+");
				dialBuffer.append("+");
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * A new builder replaces the buffer instead of emptying it. Code holding the old dialBuffer
	 * object keeps the old content.
	 */
	private void clearInput() {
		numberText.setText("");
		dialBuffer = new StringBuilder();

	}

	/**
	 * Shows the buffer with spaces: up to three characters as they are, otherwise a first group of
	 * three (prefix 13, 14, 15 or 18) or four, then groups of four.
	 */
	private void displayNumber(String numbers) {
		if (numbers == null || numberText == null) {
			return;
		}
		int strLength = numbers.length();
		if (strLength <= 3) {
			numberText.setText(numbers);
			return;
		} else {
			// mobile prefixes are grouped 3-4-4, other numbers 4-4-...
			String amd = numbers.substring(0, 2);
			// For example, "13812345678" becomes "138 1234 5678 " and "02012345678" becomes "0201
			// 2345 678". A space follows every full group of four, including the last.
			boolean isMobilePhone = amd.equals("13") || amd.equals("14")
					|| amd.equals("15") || amd.equals("18");
			int index = 3;
			StringBuffer sb = new StringBuffer();
			int count = 0;
			if (isMobilePhone) {
				sb.append(numbers.subSequence(0, 3));
				if (strLength >= 4) {
					sb.append(" ");
				}
			} else {
				sb.append(numbers.subSequence(0, 4));
				if (strLength >= 5) {
					sb.append(" ");
				}
				index = 4;
			}
			for (int i = index, length = numbers.length(); i < length; i++) {
				sb.append(numbers.charAt(i));
				count++;
				if (count == 4) {
					sb.append(" ");
					count = 0;
				}
			}
			numberText.setText(sb.toString());
		}
	}


	 /**
	  * The SIM button and its divider show only when phoneManager reports dual SIMs. Either may be
	  * null before a T9 keypad is bound.
	  */
	 private void updateDualSimVisibility(Context context) {
		 if (phoneManager.isDualSimsEnabled(context)) {
			 if(simToggleButton!=null)
				 simToggleButton.setVisibility(View.VISIBLE);
			 if(simIndicator!=null)
				 simIndicator.setVisibility(View.VISIBLE);
		 } else {
			 if(simToggleButton!=null)
				 simToggleButton.setVisibility(View.GONE);
			 if(simIndicator!=null)
				 simIndicator.setVisibility(View.GONE);
		 }
	 }	
	 /**
	  * keypadToggleLayout must have been set by a keypad bind before this is called.
	  */
	 @Override
	public final void onChecked(boolean isChecked) {
			this.keypadToggleLayout.setVisibility(isChecked?View.VISIBLE:View.GONE);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	/**
	 * The previous source is refreshed once more before it is replaced.
	 */
	public final void setContactSource(CallLogGroup value) {
		if (contactSource != null) {
			contactSource.refreshContent();
		}
		contactSource = value;
	}
	
	 /**
	  * The swipe, hide, release and type callbacks do nothing on this page.
	  */
	 @Override
	 public final void onSwipeLeft() {
	 }
	
	 @Override
	 public final void onSwipeRight() {
	 }
	
	 @Override
	 public final void onHide() {
	 }
	
	 @Override
	 public final void onRelease() {
		
	 }
	
	 @Override
	 public final void setType(int type) {
	
	 }
	 
	/**
	 * In the bottom layout, scrolling while the keypad bar is shown hides it: the dynamic tab is
	 * deactivated or the static tab hidden.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ("bottom".equals(panelSide)
				&& keypadToggleLayout != null
				&& keypadToggleLayout.getVisibility() ==View.VISIBLE) {
			if (MainFrontActivity.resumedFlag) {
				DynamicTab.getTabView(DialMainPage.class.getName()).setDeactivated();
			} else {
				MainTabBottomView.getInstance(activity,(TabSelectionListener) activity).hideTab();
			}
		}
	}

	/**
	 * Remembers the visible range. scrollPosition follows the first row only while dialNumber is
	 * empty, so it keeps the position from before a number was entered.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		
			if (dialNumber.length() <= 0) {
				scrollPosition = firstVisibleItem;
			}
	}

	
}
