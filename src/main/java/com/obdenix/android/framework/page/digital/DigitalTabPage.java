/*
 * Shows the logged-in user's avatar, nickname and signature above a grid of plugin apps, and
 * reacts to numbered behavior events passed to restoreState. One shared page object is kept:
 * getInstence creates it or rebinds it to the latest activity, and refreshContent clears it.
 * bindView inflates and wires the layout once. indexOf then attaches the bottom tab bar, builds a
 * new grid adapter from the static appList filtered by download state, and fills in the profile.
 * restoreState updates list entries from download progress, shows update dialogs, routes business
 * result codes and opens the message screen for a batch. The static accessors let the separate
 * listener and handler classes reach this page's private fields and methods.
 */
package com.obdenix.android.framework.page.digital;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.CustomerGridView;
import com.quavivex.android.ecp.customview.DynamicTabBottomGroupView;
import com.quavivex.android.ecp.customview.MainTabBottomView;

import obdenix.hessian.bean.enums.Isupdate_enum;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logic.extenal.android.bean.User;

import unnamed.UserInfoPage2;
import unnamed.DialogBuilder;
import unnamed.TabSelectionListener;
import unnamed.ViewRow;
import unnamed.ForwardTarget;
import unnamed.MessageRecord;
import unnamed.DownloadState;
import unnamed.LoginResultCode;
import unnamed.CacheEntry;
import unnamed.ImageCache;
import unnamed.UserDao;
import unnamed.LoadingDialog;
import unnamed.AppInfoAction;
import unnamed.BatchCommandAction;
import unnamed.LoginState;
import unnamed.PageType;
import unnamed.ActivityHelper;
import unnamed.CommonUtils;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.AppLog;
import unnamed.ExitConfirmPage;
import unnamed.AppListAdapter;
import unnamed.RecipientSelectPage;
import unnamed.ServiceOptionsPage;
import unnamed.AsyncTaskState;
import unnamed.DigitalTabPageClickListener;
import unnamed.DownloadUpdateDialogListener;
import unnamed.AppListItemClickListener;
import unnamed.IconUpdateHandler;
import unnamed.IconHandler;
import unnamed.DigitalCancelDialogListener;
import unnamed.DownloadDialogListener;
import unnamed.InstallPackageListener;
import unnamed.DownloadClickListener;
import unnamed.DigitalDismissDialogListener;

/**
 * Also acts as a TabSelectionListener, but both of its listener callbacks are empty.
 */
public class DigitalTabPage extends ExitConfirmPage implements
    TabSelectionListener {
  public static final int MAX_SELECT_COUNT = 200;
  /**
   * Default contact-select mode; compare() resets to it. selectContactsMode1 and
   * selectContactsMode2 set 1 and 2, and case 97 forwards the current value as the message
   * screen's "mode".
   */
  public static final int MODE_NORMAL = 0;
  /**
   * The single shared page. Only getInstence creates it, and refreshContent sets it back to null
   * so that the next getInstence builds a new page.
   */
  private static DigitalTabPage instance;
  private RelativeLayout bottomContainer;
  private MainFrontActivity activity2;
  private ImageView avatarView;
  private TextView nameText;
  private TextView subtitleText;
  private CustomerGridView appGrid;
  private ImageButton contactButton;
  private AppListAdapter appAdapter;
  /**
   * Full app list shared across pages; filterApps reads it to rebuild filteredApps each time the
   * grid is refreshed.
   */
  public static List appList = new ArrayList(); // 应用列表
  /**
   * Replaced with a new list on every filterApps call, so an adapter only sees newer contents once
   * setItems is called or a new adapter is built.
   */
  private ArrayList filteredApps = null; // 应用列表
  /**
   * Replaced with a new AppInfoAction each time the root view is first inflated.
   */
  public static AppInfoAction helper;
  private PopupWindow popupWindow;
  private View popupView;
  private TextView popupPrimaryText;
  private TextView popupSecondaryText;
  private Dialog dialog;
  /**
   * Set right before a contact picker is started, so that case 97 can open the message screen in
   * the matching mode when the batch id comes back.
   */
  private int contactSelectMode;
  private ProgressDialog progressDialog;
  /**
   * Wall-clock milliseconds of the last download this page dispatched. It is set only when a
   * network was available, and listeners read it through getLastDownloadTime.
   */
  private long lastDownloadTime;
  private BatchCommandAction batchSender;
  /**
   * Profile shown by case 325. compare() clears it to null, which makes case 325 do nothing until
   * a user is loaded again.
   */
  public static User currentUser;
  /**
   * Cached avatar. While it is null, indexOf asks ImageCache to load the avatar for the logged-in
   * account.
   */
  private Bitmap avatarBitmap;
  /**
   * One listener is shared by the avatar, the signature text, the contact button and both popup
   * menu items, so it must tell them apart by the view it receives.
   */
  private View.OnClickListener clickListener = new DigitalTabPageClickListener(
      this);
  private final AdapterView.OnItemClickListener itemClickListener = new AppListItemClickListener(
      this);

  /**
   * Created in buildView. Case 109 and dismissLoading close it, and the null check covers calls
   * made before the first build.
   */
  private LoadingDialog loadingDialog = null;

  /**
   * Keeps the activity a second time with its MainFrontActivity type, because later code needs
   * members that the base-class field does not declare.
   */
  private DigitalTabPage(MainFrontActivity activity) {
    super(activity);
    activity2 = activity;
  }

  /**
   * If no page exists yet, one is made. Otherwise, when the caller passes a different activity,
   * both the base-class reference and activity2 are updated. A call with the same activity changes
   * nothing.
   */
  public static DigitalTabPage getInstence(MainFrontActivity activity) {
    if (instance == null) {
      instance = new DigitalTabPage(activity);
    } else {
      if (activity != instance.activity) {
        instance.setActivity(activity);
        instance.activity2 = activity;
      }
    }

    return instance;
  }

  // What the page's listeners and handlers reach.
  public static CustomerGridView getAppGrid(DigitalTabPage page) {
    return page.appGrid;
  }

  public static PopupWindow getPopupWindow(DigitalTabPage page) {
    return page.popupWindow;
  }

  public static ArrayList getFilteredApps(DigitalTabPage page) {
    return page.filteredApps;
  }

  public static AppListAdapter getAppAdapter(DigitalTabPage page) {
    return page.appAdapter;
  }

  public static long getLastDownloadTime(DigitalTabPage page) {
    return page.lastDownloadTime;
  }

  public static ImageView getAvatarView(DigitalTabPage page) {
    return page.avatarView;
  }

  public static Bitmap getAvatarBitmap(DigitalTabPage page) {
    return page.avatarBitmap;
  }

  public static void setAvatarBitmap(DigitalTabPage page, Bitmap bitmap) {
    page.avatarBitmap = bitmap;
  }

  /**
   * Starts the picker in mode 1, so a returned batch opens the message screen with mode 1.
   */
  public static void selectContactsSingle(DigitalTabPage page) {
    page.selectContactsMode1();
  }

  /**
   * Same as selectContactsSingle, but with mode 2.
   */
  public static void selectContactsMulti(DigitalTabPage page) {
    page.selectContactsMode2();
  }

  public static void openContactPicker(DigitalTabPage page) {
    page.selectContacts();
  }

  /**
   * The NameNotFoundException comes from getPackageInfo when the package is not installed. It is
   * passed on to the caller before any intent is built.
   */
  public static void launchPluginApp(DigitalTabPage page, String packageName)
      throws PackageManager.NameNotFoundException {
    page.launchPlugin(packageName);
  }

  public static void installApk(DigitalTabPage page, String path) {
    page.installApk(path);
  }

  /**
   * The status string is forwarded unchanged as the download_app_status entry of the dispatched
   * request.
   */
  public static void startDownload(DigitalTabPage page, ContentValues values, String status) {
    page.startDownload(values, status);
  }

  /**
   * Builds the page layout into rootView, using the fixed digital_life_view layout with activity2
   * as the host. After wiring the views it either paints a locally stored user through case 325 or
   * asks the network presenter for the logged-in account's profile.
   */
  private View buildView(Activity hostActivity, int layoutResId) {
    // init runs on every call, even when the cached rootView is returned below.
    ActivityHelper.init(activity2);

    // On any call after the first, the cached view is returned right away. The listeners, helper
    // and user fetch below therefore run only once for each rootView.
    if (rootView != null) {
      return rootView;
    }
    LayoutInflater localLayoutInflater = LayoutInflater.from(context);
    loadingDialog = new LoadingDialog(activity2, R.style.animation2_dialog);
    loadingDialog.setCancelable(true);
    rootView = localLayoutInflater.inflate(R.layout.digital_life_view, null);

    avatarView = (ImageView) rootView.findViewById(R.id.user_info_head);
    avatarView.setOnClickListener(clickListener);
    nameText = (TextView) rootView.findViewById(R.id.user_info_nickname);
    subtitleText = (TextView) rootView.findViewById(R.id.user_sign_value);
    subtitleText.setOnClickListener(clickListener);
    appGrid = (CustomerGridView) rootView
        .findViewById(R.id.digital_item_grid);
    contactButton = (ImageButton) rootView.findViewById(R.id.dial_setting);
    contactButton.setOnClickListener(clickListener);
    helper = new AppInfoAction(activity2);
    // The batch sender survives later rebuilds, so a batch list set on it stays with the same
    // object.
    if (batchSender == null) {
      batchSender = new BatchCommandAction(activity);
    }

    // With no login bundle, or an empty account, the profile is read from local storage instead of
    // the network.
    if ((LoginState.getLoginBundle() == null || LoginState.getLoginBundle()
        .getString("account").equals(""))) {
      // The empty User is replaced at once by the stored one. Case 325 then paints it, and does
      // nothing if the DAO returned null.
      currentUser = new User();
      currentUser = new UserDao(activity).getCurrentUser();
      restoreState(325, null);
    } else {
      // When logged in, the profile for this account is requested through the activity's presenter
      // instead of being read locally.
      String account = LoginState.getLoginBundle().getString("account");
      Bundle params = new Bundle();
      params.putString("account", account);
      activity.netPresenter.onData(params);
    }
    return rootView;
  }

  /**
   * Repeats the view lookups and listener wiring from buildView. It only works after rootView has
   * been inflated.
   */
  private void initViews() {
    avatarView = (ImageView) rootView.findViewById(R.id.user_info_head);
    avatarView.setOnClickListener(clickListener);
    nameText = (TextView) rootView.findViewById(R.id.user_info_nickname);
    subtitleText = (TextView) rootView.findViewById(R.id.user_sign_value);
    subtitleText.setOnClickListener(clickListener);
    appGrid = (CustomerGridView) rootView.findViewById(R.id.digital_item_grid);
    contactButton = (ImageButton) rootView.findViewById(R.id.dial_setting);
    contactButton.setOnClickListener(clickListener);
  }

  /**
   * The adapter is built from the list that filterApps has just made, so both stay in step until
   * the next filter.
   */
  private void initAdapter() {
    filterApps();
    appAdapter = new AppListAdapter(activity2, filteredApps, 0);
  }

  /**
   * The same bottom-bar setup as the first part of indexOf. It needs rootView, and in the resumed
   * branch it also needs a login bundle.
   */
  private void initBottomTabs() {
    bottomContainer = (RelativeLayout) rootView.findViewById(R.id.main_bottom_view);
    if (MainFrontActivity.resumedFlag) {
      DynamicTabBottomGroupView.getInstance(activity,
          LoginState.getLoginBundle().getString("account")).attachTo(
          bottomContainer);
    } else {
      // A view can have only one parent, so the shared bottom view is detached from its previous
      // container before it is added here. Otherwise addView would throw IllegalStateException.
      bottomContainer.removeAllViews();
      ViewGroup parent = (ViewGroup) MainTabBottomView
          .getInstance(activity, (TabSelectionListener) activity)
          .getBottomView(4).getParent();
      if (null != parent) {
        parent.removeAllViews();
      }
      bottomContainer.addView(MainTabBottomView.getInstance(activity,
          (TabSelectionListener) activity).getBottomView(4));
      MainTabBottomView.getInstance(activity, (TabSelectionListener) activity)
          .setNewMessageVisible(LoginState.enableVibrate);
      MainTabBottomView.getInstance(activity, (TabSelectionListener) activity)
          .setNewAppVisible(LoginState.enableNotify);
    }
  }

  /**
   * Notifies LogGate's listener with null, as the last step of indexOf does.
   */
  private void refreshState() {
    LogGate.listener.onChanged(null);
  }

  /**
   * Dispatches on behaviorId and ignores unknown ids. Only cases 325 and 9 are called internally
   * with null params. Cases 311, 270, 271, 184 and 97 read params without checking it, so callers
   * must supply it. Case 109 checks for null.
   */
  @Override
  public final void restoreState(int behaviorId, Bundle params) {
    switch (behaviorId) {
    // Paints currentUser into the header and skips everything when no user is loaded.
    case 325:
      AppLog.logError("notifyView UPDATEUI_USERINFO_SET");
      if (currentUser != null) {

        // Closes any dialog left open before the header is refreshed.
        if (dialog != null) {
          dialog.cancel();
        }
        byte[] imgData = currentUser.imgBlob;
        String nickName = currentUser.nickName;
        String realName = currentUser.realName;
        String signature = currentUser.remark;
        String account = currentUser.account;
        AppLog.logError("oldUser" + currentUser);

        // Copies the user's avatar bytes into the login bundle only when the bundle has none.
        // Later readers such as launchPlugin's ecp_img extra then find them.
        if (LoginState.getLoginBundle() != null
            && LoginState.getLoginBundle().getByteArray("img_blob_bt") == null) {
          if (currentUser.imgBlob != null) {
            AppLog.logError("看你没有头像，往SharedStatic.getUser()存一个"
                + (currentUser.account));
            LoginState.getLoginBundle().putByteArray("img_blob_bt",
                currentUser.imgBlob);
          }
        }
        // Local bytes are decoded at a 120×120 sample size and cropped to a circle. With no bytes,
        // the avatar is loaded asynchronously by account, and IconUpdateHandler gets the result.
        if (imgData != null) {
          avatarView
              .setImageDrawable(new BitmapDrawable(CommonUtils
                  .cropToCircle(CommonUtils
                      .decodeSampledBytes(imgData, 120, 120))));
        } else {
          ImageCache.loadImageByUrl(account, new IconUpdateHandler(this));
        }
        // A null nickname or signature leaves the earlier text in place instead of clearing it.
        if (nickName != null) {
          nameText.setText(nickName);
        }
        if (signature != null) {
          subtitleText.setVisibility(View.VISIBLE);
          CommonUtils.setTextWithEmoji(activity, subtitleText, signature);
        }
        // With no ECP number on record, event 150 is dispatched to fetch it. It uses the login
        // bundle's account when logged in, and the stored user's account otherwise.
        if (currentUser.ecpNumber == null || currentUser.ecpNumber.equals("")) {
          Bundle params2 = new Bundle();
          params2.putString("account", LoginState.getLoginBundle() != null
              ? LoginState.getLoginBundle().getString("account") : account);
          activity.dispatchMessage(150,
              params2);
        }
        if (TextUtils.isEmpty(account)) {
          return;
        }
      }
      break;

    // Re-filters the shared list into the existing adapter. This needs appAdapter, which indexOf
    // creates.
    case 269:
      if (appList != null) {
        filterApps();
        appAdapter.setItems(filteredApps);
      }
      break;

    // Expects download_percent to be a number followed by one suffix character. For example, "37%"
    // gives 37, which marks the entry as downloading with retryCount 37, and "100%" gives 100,
    // which marks it as have_update. The failure marker string shows a toast. A string of one
    // character or less is ignored.
    case 311:
      String downloadProgress = params.getString("download_percent");
      if (!"下载失败".equals(downloadProgress) && downloadProgress.length() > 1) {
        try {
          // A non-numeric prefix throws NumberFormatException. It is caught and printed, so no
          // entry is changed.
          int number = Integer.parseInt(params.getString("download_percent")
              .substring(0, params.getString("download_percent").length() - 1));
          if (params.getString("packname") != null) {
            // Entries are matched by title against packname. Every matching entry is updated, and
            // the adapter is refreshed after each match.
            if (filteredApps != null && filteredApps.size() > 0) {
              for (int i = 0; i < filteredApps.size(); i++) {
                if (!StringUtils
                    .isEmpty(((MessageRecord) filteredApps.get(i)).title)) {
                  if (((MessageRecord) filteredApps.get(i)).title
                      .equals(params.getString("packname"))) {
                    if (number == 100) {
                      ((MessageRecord) filteredApps.get(i)).remark = DownloadState.have_update
                          .getValue();
                    } else {
                      ((MessageRecord) filteredApps.get(i)).remark = DownloadState.downloading
                          .getValue();
                      ((MessageRecord) filteredApps.get(i)).retryCount = number;
                    }
                    appAdapter.setItems(filteredApps);
                  }
                }
              }
            }
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();

        }

      } else if ("下载失败".equals(downloadProgress)) {
        CommonUtils.showToast(context, R.string.load_roster_group_item_fail);
      }

      break;

    // Only http_status 5 is handled. The decoded bitmap goes to every visible grid cell whose
    // image tag equals app_id, and then the list is re-filtered into the adapter.
    case 270:
      // 刷新图标
      Log.d("TAG", "notifyView UPDATE_GET_APPICON\t-\t-\t-\t");
      if (5 == params.getInt("http_status")) {

        byte[] photoByte = params.getByteArray("photoByte");
        Bitmap bitmap = StringUtils.decodeBitmap(photoByte);

        int appId = params.getInt("app_id");
        int childCount = appGrid.getChildCount();
        for (int i = 0; i < childCount; i++) {
          ImageView imageView = (ImageView) appGrid.getChildAt(i)
              .findViewById(2130837 + 2131228000);
          // Both sides go through String.valueOf, so a cell with no tag compares as "null" instead
          // of throwing.
          if (String.valueOf(imageView.getTag()).equals(String.valueOf(appId))) {
            imageView.setImageBitmap(bitmap);
          }
        }
        filterApps();
        appAdapter.setItems(filteredApps);

      }

      break;

    // An app_tag of have_update offers an update. The mandatory-update flag decides whether the
    // negative button cancels or keeps using the current version. A downloading tag offers to
    // abandon the download, and any other tag shows no dialog.
    case 271:
      // 弹出更新或者下载提示框
      DialogBuilder dialogBuilder = new DialogBuilder(context);
      String updateTag = params.getString("app_tag");
      Log.d("TAG", "showDownloadOrUpdateDialog updateTag\t-\t-\t" + updateTag);
      if (updateTag != null) {
        if (DownloadState.have_update.getValue().equals(updateTag)) {
          dialogBuilder.setTitleResource(R.string.text_register_14);
          if (Isupdate_enum.MUST.getValue().equals(
              params.getString("app_isupdate"))) {
            dialogBuilder.setMessageResource(R.string.compel_update_msg);
            dialogBuilder.setPositiveButtonResource(R.string.skin_preview_update,
                new DownloadDialogListener(this,params)).setNegativeButtonResource(R.string.btn_text_cancel,
                new DigitalCancelDialogListener(this));
          } else {
            dialogBuilder.setMessageResource(R.string.is_update);
            dialogBuilder.setPositiveButtonResource(R.string.skin_preview_update,
                new DownloadClickListener(this,params)).setNegativeButtonResource(R.string.continue_use,
                new InstallPackageListener(this,params));
          }
          dialogBuilder.create().show();
        } else if (DownloadState.downloading.getValue().equals(updateTag)) {
          dialogBuilder.setTitleResource(R.string.text_register_14);
          dialogBuilder.setMessageResource(R.string.give_up_download_msg);
          dialogBuilder.setPositiveButtonResource(R.string.give_up_download,
              new DownloadUpdateDialogListener(this,params))
              .setNegativeButtonResource(R.string.btn_text_cancel,
                  new DigitalDismissDialogListener(this));
          dialogBuilder.create().show();
        }
      }
      break;
    // Closes the loading dialog first, even when params is null. Then I0014 opens the service
    // options page, I0013 opens the recipient page, and E0014 and E0023 show toasts. Any other
    // code does nothing.
    case 109:
      if (loadingDialog != null) {
        loadingDialog.closeDialog();
      }
      if (params != null) {
        String result = params.getString("businesscode");
        if (LoginResultCode.I0014.getValue().equals(result)) {
          activity.showPage(
              ServiceOptionsPage.getInstance(activity), 0);
        } else if (LoginResultCode.I0013.getValue().equals(result)) {
          activity.showPage(RecipientSelectPage.getInstance(
              (BaseBusinessActivity) activity, null), 0);
        } else if (LoginResultCode.E0014.getValue().equals(result)) { // 账号不存在
          Toast.makeText(activity, "账号不存在", Toast.LENGTH_SHORT).show();
        } else if (LoginResultCode.E0023.getValue().equals(result)) {
          Toast.makeText(activity, "业务不存在", Toast.LENGTH_SHORT).show();
        }
      }
      break;
    // Handles the result of a modify request. The progress dialog and the open dialog are both
    // cancelled before the success or failure toast is shown.
    case 184:
      boolean ok = params.getBoolean("ok");
      if (progressDialog != null) {
        progressDialog.cancel();
      }
      if (dialog != null) {
        dialog.cancel();
      }
      if (ok) {
        CommonUtils.showToast(activity, "修改成功");
      } else {
        CommonUtils.showToast(activity, "修改未成功");
      }
      break;
    // batch_id holds the selected numbers. They open the message screen in the mode chosen when
    // the picker was started, and an empty value opens nothing.
    case 97: {
      String mobiles = params.getString("batch_id");
      if (StringUtils.isNotEmpty(mobiles)) {
        int mode = contactSelectMode;
        openMessage(mobiles, mode);
      }
    }
      break;
    // Reloads from local storage only when both the name and the signature are blank, so a profile
    // already on screen is not overwritten.
    case 9:
      if (TextUtils.isEmpty(nameText.getText())
          && TextUtils.isEmpty(subtitleText.getText())) {
        currentUser = new User();
        currentUser = new UserDao(activity).getCurrentUser();
        restoreState(325, null);
      }
      break;
    default:
      break;
    }

  }

  /**
   * Builds the same update or abandon-download dialog as case 271 from the given params. params
   * must not be null.
   */
  private void showDownloadOrUpdateDialog(Bundle params) {
    DialogBuilder dialogBuilder = new DialogBuilder(context);
    String updateTag = params.getString("app_tag");
    Log.d("TAG", "showDownloadOrUpdateDialog updateTag\t-\t-\t" + updateTag);
    if (updateTag != null) {
      if (DownloadState.have_update.getValue().equals(updateTag)) {
        dialogBuilder.setTitleResource(R.string.text_register_14);
        if (Isupdate_enum.MUST.getValue().equals(
            params.getString("app_isupdate"))) {
          dialogBuilder.setMessageResource(R.string.compel_update_msg);
          dialogBuilder.setPositiveButtonResource(R.string.skin_preview_update,
              new DownloadDialogListener(this, params)).setNegativeButtonResource(R.string.btn_text_cancel,
              new DigitalCancelDialogListener(this));
        } else {
          dialogBuilder.setMessageResource(R.string.is_update);
          dialogBuilder.setPositiveButtonResource(R.string.skin_preview_update,
              new DownloadClickListener(this, params)).setNegativeButtonResource(R.string.continue_use,
              new InstallPackageListener(this, params));
        }
        dialogBuilder.create().show();
      } else if (DownloadState.downloading.getValue().equals(updateTag)) {
        dialogBuilder.setTitleResource(R.string.text_register_14);
        dialogBuilder.setMessageResource(R.string.give_up_download_msg);
        dialogBuilder.setPositiveButtonResource(R.string.give_up_download,
            new DownloadUpdateDialogListener(this, params))
            .setNegativeButtonResource(R.string.btn_text_cancel,
                new DigitalDismissDialogListener(this));
        dialogBuilder.create().show();
      }
    }
  }

  /**
   * The same routing as case 109, without closing the loading dialog and without a null check, so
   * params must not be null.
   */
  private void handleBusinessCode(Bundle params) {
    String result = params.getString("businesscode");
    if (LoginResultCode.I0014.getValue().equals(result)) {
      ServiceOptionsPage page = ServiceOptionsPage.getInstance(activity);
      activity.showPage(page, 0);
    } else if (LoginResultCode.I0013.getValue().equals(result)) {
      RecipientSelectPage page = RecipientSelectPage.getInstance((BaseBusinessActivity) activity, null);
      activity.showPage(page, 0);
    } else if (LoginResultCode.E0014.getValue().equals(result)) { // 账号不存在
      Toast.makeText(activity, "账号不存在", Toast.LENGTH_SHORT).show();
    } else if (LoginResultCode.E0023.getValue().equals(result)) {
      Toast.makeText(activity, "业务不存在", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Starts MessageMain with page code 256, the selection mode and the phone list. The slide-left
   * transition must be set right after startActivity to apply to that launch.
   */
  private void openMessage(String mobiles, int mode) {
    Intent intent = new Intent();
    intent.setClass(activity, MessageMain.class);
    intent.putExtra("page_code", 256);
    intent.putExtra("mode", mode);
    intent.putExtra("phone", mobiles);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.activity_push_left_in,
        R.anim.activity_push_left_out);
  }

  /**
   * Looks up the installed package, then queries the ACTION_MAIN/DEFAULT activities inside it and
   * launches only the first one. The login identity is passed as extras. Nothing starts if no
   * activity matches or if there is no login bundle.
   */
  private void launchPlugin(String packageName)
      throws PackageManager.NameNotFoundException {
    PackageManager packageManager = activity.getPackageManager();
    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
    String ecpNumber = LoginState.getLoginBundle() != null
        ? LoginState.getLoginBundle().getString("ecpnumber") : null;
    Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setPackage(packageInfo.packageName);
    Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
    // only the first matching activity is launched
    if (iterator.hasNext()) {
      ResolveInfo info = iterator.next();
      if (info != null && LoginState.getLoginBundle() != null) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.setComponent(new ComponentName(info.activityInfo.packageName,
            info.activityInfo.name));
        launchIntent.putExtra("ecp_account", LoginState.getLoginBundle().getString("account"));
        launchIntent.putExtra("ecp_number", LoginState.getLoginBundle().getString("ecpnumber"));
        launchIntent.putExtra("ecp_realname", LoginState.getLoginBundle().getString("realName"));
        launchIntent.putExtra("ecp_nickname", LoginState.getLoginBundle().getString("nickName"));
        launchIntent.putExtra("ecp_img", LoginState.getLoginBundle().getByteArray("img_blob_bt"));
        // An empty ECP number in the login bundle falls back to the stored user's number for the
        // plugin_ecp_number extra. The ecp_number extra above still carries the bundle's value.
        String pluginNumber = StringUtils.isEmpty(ecpNumber)
            ? new UserDao(activity2).getCurrentUser().ecpNumber : ecpNumber;
        launchIntent.putExtra("plugin_account", LoginState.getLoginBundle().getString("account"));
        launchIntent.putExtra("plugin_ecp_number", pluginNumber);
        launchIntent.putExtra("plugin_ecp_name", LoginState.getLoginBundle().getString("nickName"));
        launchIntent.putExtra("plugin_ecp_chanel", "BD052198");
        launchIntent.putExtra("launch_type", PageType.Digital_center.getValue());
        activity.startActivity(launchIntent);
      }
    }
  }

  /**
   * Returns the cached view, which stays null until bindView has built it.
   */
  @Override
  public final View getRootView() {
    AppLog.logDebug("DigitalTabPage getView coming");
    return rootView;
  }

  private void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.closeDialog();
    }
  }

  @Override
  public final View createView(int type, AsyncTaskState state) {
    return null;
  }

  /**
   * Clears the shared user and resets the contact mode as a side effect. It always returns 0.
   */
  @Override
  public final int compare(ViewRow row) {
    currentUser = null;
    contactSelectMode = MODE_NORMAL;
    return 0;
  }

  /**
   * The param and position arguments are not passed on. Each call returns the single cached
   * layout.
   */
  @Override
  public final View bindView(Object param, int position) {
    return buildView(activity2, R.layout.digital_life_view);

  }

  /**
   * Main refresh when the page is shown. It requires bindView to have run first, since it reads
   * rootView, nameText and subtitleText. In the resumed branch and the avatar load, it also
   * requires a login bundle.
   */
  @Override
  public final int indexOf(ViewRow row) {
    bottomContainer = (RelativeLayout) rootView.findViewById(R.id.main_bottom_view);
    if (MainFrontActivity.resumedFlag == true) {
      DynamicTabBottomGroupView.getInstance(activity,
          LoginState.getLoginBundle().getString("account")).attachTo(
          bottomContainer);
    } else {
      bottomContainer.removeAllViews();
      ViewGroup parent = (ViewGroup) MainTabBottomView
          .getInstance(activity, (TabSelectionListener) activity)
          .getBottomView(4).getParent();
      if (null != parent) {
        parent.removeAllViews();
      }
      bottomContainer.addView(MainTabBottomView.getInstance(activity,
          (TabSelectionListener) activity).getBottomView(4));
      MainTabBottomView.getInstance(activity, (TabSelectionListener) activity)
          .setNewMessageVisible(LoginState.enableVibrate);
      MainTabBottomView.getInstance(activity, (TabSelectionListener) activity)
          .setNewAppVisible(LoginState.enableNotify);
    }

    // A new adapter is built on every refresh from a freshly filtered list, and it replaces the
    // one used by case 269.
    filterApps();
    appAdapter = new AppListAdapter(activity2, filteredApps, 0);

    // Fetches the profile only while the header is blank. It asks the network when an account is
    // known, and otherwise loads the local user, requests its ECP number if missing, and paints
    // it.
    if (TextUtils.isEmpty(nameText.getText())
        && TextUtils.isEmpty(subtitleText.getText())) {
      if ((LoginState.getLoginBundle() != null && LoginState
          .getLoginBundle().getString("account") != null)) {
        String account = LoginState.getLoginBundle().getString("account");
        Bundle params = new Bundle();
        params.putString("account", account);
        activity.netPresenter.onData(params);
      } else {
        currentUser = new User();
        currentUser = new UserDao(activity).getCurrentUser();
        if (currentUser.ecpNumber == null
            || (currentUser.ecpNumber.equals(""))) {
          Bundle params2 = new Bundle();
          params2.putString("account", currentUser.account);
          activity.dispatchMessage(150,
              params2);
        }
        restoreState(325, null);
      }
    }
    if (avatarBitmap == null) {
      ImageCache.loadImageByUrl(LoginState.getLoginBundle()
          .getString("account"), new IconHandler(this));
    }
    // If the profile editor holds any avatar, signature or nickname, its values override the
    // header. Once any of them is present, both text views are set from editedUser, even to a
    // blank value.
    if (UserInfoPage2.editedUser.imgBlob != null
        || (UserInfoPage2.editedUser.remark != null && !StringUtils
            .isEmpty(UserInfoPage2.editedUser.remark))
        || (UserInfoPage2.editedUser.nickName != null && !StringUtils
            .isEmpty(UserInfoPage2.editedUser.nickName))) {
      if (UserInfoPage2.editedUser.imgBlob != null) {
        avatarView
            .setImageDrawable(new BitmapDrawable(CommonUtils
                .cropToCircle(CommonUtils
                    .decodeSampledBytes(UserInfoPage2.editedUser.imgBlob, 120, 120))));
      }
      CommonUtils.setTextWithEmoji(activity, subtitleText,
          UserInfoPage2.editedUser.remark);

      nameText.setText(UserInfoPage2.editedUser.nickName);

    }
    if (appAdapter != null) {
      if (appGrid != null) {
        appGrid.setAdapter(appAdapter);
        appGrid.setOnItemClickListener(itemClickListener);
      }
    }
    LogGate.listener.onChanged(null);
    return 0;

  }

  /**
   * Keeps, in their original order, only the records whose remark is installed, have_update or
   * downloading. For example, records marked installed, another state and downloading give a list
   * of the first and third.
   */
  private void filterApps() {
    filteredApps = new ArrayList();

    for (int i = 0; i < appList.size(); i++) {
      if (DownloadState.installed.getValue().equals(
          ((MessageRecord) appList.get(i)).remark)
          || DownloadState.have_update.getValue().equals(
              ((MessageRecord) appList.get(i)).remark)
          || DownloadState.downloading.getValue().equals(
              ((MessageRecord) appList.get(i)).remark)) {
        filteredApps.add(appList.get(i));
      }
    }
  }

  /**
   * Clears the popup and the shared instance after the base cleanup, so the next getInstence call
   * creates a new page object.
   */
  @Override
  public final void refreshContent() {
    super.refreshContent();
    popupView = null;
    this.popupWindow = null;
    instance = null;
  }

  @Override
  public final void onTabSelected(int tabId) {
  }

  @Override
  public final void setType(int type) {

  }

  /**
   * Opens a bottom menu anchored to the app grid. Setting a background drawable together with
   * outside-touchable lets the window be dismissed by touching outside it.
   */
  private void showPopup() {
    popupView = LayoutInflater.from(context).inflate(R.layout.sms_bottom_menu, null);
    popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);

    popupPrimaryText = (TextView) popupView.findViewById(R.id.send_im);
    popupSecondaryText = (TextView) popupView
        .findViewById(R.id.send_sms);

    popupPrimaryText.setOnClickListener(clickListener);
    popupSecondaryText.setOnClickListener(clickListener);

    popupWindow.setFocusable(true);
    popupWindow.setAnimationStyle(R.style.bottom_menu);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.showAtLocation(appGrid, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Asks for up to 19 contacts with request code 4113. Nothing is started when there is no login
   * bundle.
   */
  private void selectContacts() {
    if (LoginState.getLoginBundle() != null) {
      Intent intent = new Intent();
      intent.setClass(activity, ContactSelectActivity.class);
      intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
      intent.putExtra("mlimit", 19);
      intent.putExtra("isAllowAddStange", true);
      activity.startActivityForResult(intent, 4113);
    }
  }

  /**
   * Sets mode 1 before launching the picker, so the result is interpreted in that mode. It uses
   * request code 4114, allows up to 100 contacts, and needs a login bundle.
   */
  private void selectContactsMode1() {
    contactSelectMode = 1;
    Intent intent = new Intent();
    intent.setClass(activity, ContactSelectActivity.class);
    intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
    intent.putExtra("mlimit", 100);
    intent.putExtra("isAllowAddStange", true);
    activity.startActivityForResult(intent, 4114);
  }

  /**
   * Same as selectContactsMode1 but with mode 2. It shares request code 4114, so only
   * contactSelectMode tells the two apart.
   */
  private void selectContactsMode2() {
    contactSelectMode = 2;
    Intent intent = new Intent();
    intent.setClass(activity, ContactSelectActivity.class);
    intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
    intent.putExtra("mlimit", 100);
    intent.putExtra("isAllowAddStange", true);
    activity.startActivityForResult(intent, 4114);
  }

  /**
   * Maps the ContentValues keys notificationpackage, uri and title to packname, download and
   * title, tags the request with type "2", and dispatches it as event 82. Without a network an
   * alert is shown instead, and lastDownloadTime is left unchanged.
   */
  private void startDownload(ContentValues contentValues,
      String notificationpackage) {
    boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
    if (networkAvailable) {
      Bundle params = new Bundle();
      params.putString("packname",
          contentValues.getAsString("notificationpackage"));
      params.putString("download",
          contentValues.getAsString("uri"));
      params.putString("title",
          contentValues.getAsString("title"));
      params.putString("download_type", "2");
      params.putString("download_app_status", notificationpackage);
      activity.dispatchMessage(82, params);
      lastDownloadTime = System.currentTimeMillis();
    } else { // 提示没有可用网络
      CommonUtils.showAlertDialog(context.getString(R.string.net_is_error,
          context.getResources().getString(R.string.modify_email)),
          context, false);
    }
  }

  /**
   * Hands the APK file to the system installer through a file URI with the package-archive MIME
   * type.
   */
  private void installApk(String path) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    Log.d("TAG", "setup app path\t-\t-\t-\t" + path);
    File file = new File(path);
    intent.setDataAndType(Uri.fromFile(file),
        "application/vnd.android.package-archive");
    activity.startActivity(intent);
  }

  /**
   * Builds the same batch as sendBatchMessage, but with only a login check. The list must be
   * non-empty, since the batch name reads the first target.
   */
  private void sendBatchMessage2(ArrayList selecteds) {
    if ((LoginState.getLoginBundle() != null)) {
      ArrayList targets = new ArrayList();
      String lastPhone = null;
      for (int i = 0; i < selecteds.size(); i++) {
        ForwardTarget obj = new ForwardTarget();
        lastPhone = ((SelectOthreThird) selecteds.get(i)).getNumber();
        obj.phone = lastPhone;
        if (null != ImageCache.idByName.get(lastPhone)) {
          obj.name = ((CacheEntry) ImageCache.entriesById
              .get(((Integer) ImageCache.idByName.get(lastPhone)).intValue()))
              .thumbKey;
        } else {
          obj.name = lastPhone;
        }
        targets.add(obj);
      }
      lastPhone = "群发:" + ((ForwardTarget) targets.get(0)).name + "等"
          + targets.size() + "人";
      Bundle params = new Bundle();
      params
          .putString("account", LoginState.getLoginBundle().getString("account"));
      params.putInt("cmd_int", 97);
      params.putString("batch_name", lastPhone);
      batchSender.setBatchList(targets);
      batchSender.onData(params);
    }
  }

  /**
   * Returns early for a null or empty selection, or when not logged in. Each selection becomes a
   * ForwardTarget whose phone is the number and whose name comes from the cache, or from the
   * number when the cache has no entry.
   */
  public final void sendBatchMessage(ArrayList selecteds) {
    if ((selecteds == null) || selecteds.size() <= 0
        || (LoginState.getLoginBundle() == null)) {
      return;
    }
    ArrayList targets = new ArrayList();
    String lastPhone = null;
    for (int i = 0; i < selecteds.size(); i++) {
      ForwardTarget obj = new ForwardTarget();
      lastPhone = ((SelectOthreThird) selecteds.get(i)).getNumber();
      obj.phone = lastPhone;
      // A number found in idByName maps to an id. entriesById at that id supplies the thumbKey
      // used as the display name.
      if (null != ImageCache.idByName.get(lastPhone)) {
        obj.name = ((CacheEntry) ImageCache.entriesById
            .get(((Integer) ImageCache.idByName.get(lastPhone)).intValue()))
            .thumbKey;
      } else {
        obj.name = lastPhone;
      }
      targets.add(obj);
    }
    // Reuses lastPhone for the batch name. For example, with the first target named N and 3
    // selections, the name is "群发:N等3人".
    lastPhone = "群发:" + ((ForwardTarget) targets.get(0)).name + "等"
        + targets.size() + "人";
    Bundle params = new Bundle();
    params.putString("account", LoginState.getLoginBundle()
        .getString("account"));
    params.putInt("cmd_int", 97);
    params.putString("batch_name", lastPhone);
    // The target list must be set before onData so that command 97 sends to these targets.
    batchSender.setBatchList(targets);
    batchSender.onData(params);
  }

}
