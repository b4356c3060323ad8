/*
 * A single shared search page that inflates its layout on first use and shows up to five randomly
 * chosen entries from the static searchResults as rows of an AppListAdapter2. Each row's round
 * avatar loads asynchronously through handlers that find the row by title. Tapping a row opens a
 * contact detail screen, while a row's button either sends a message or asks to add a friend,
 * depending on whether searchResults is set. Replies to those requests come back through
 * restoreState as numbered events, which close the progress dialogs, show toasts and update the
 * row concerned. bindView must run before setListeners and getRootView, since it creates the list
 * and adapter they use.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;

import logic.extenal.android.bean.Message_History;

public final class SearchPage extends BaseTitlePage implements AdapterView.OnItemClickListener, OnItemButtonListener {
  public static final int MODE_FIRST = 1;
  public static final int MODE_SECOND = 2;

  private static SearchPage instance;
  /**
   * Static and shared: pickRandomSuggestions draws rows from it as FileEntry objects and isVisible
   * nulls it; onItemButtonClick sends a message when it is set and asks to add a friend when it is
   * null.
   */
  public static ArrayList searchResults;

  @Override
  public final int indexOf(ViewRow row) {
    return 0;
  }

  @Override
  public final View createView(int position, AsyncTaskState state) {
    return null;
  }

  @Override
  public final View bindView(Object data, int position) {
    View v;
    // Inflates the layout only on the first call and reuses it afterwards; initViews must come
    // before setListeners because setListeners uses the resultList that initViews looks up.
    if (this.rootView != null) {
      v = this.rootView;
    } else {
      this.rootView = LayoutInflater.from(this.context).inflate(
              R.layout.search_black, null);
      initViews(R.string.title_search, -1, -1, false);
      setListeners();
      v = this.rootView;
    }

    return v;
  }

  @Override
  public final void setType(int type) {
  }

  @Override
  protected final void initViews(int titleType, int titleLeftType,
                                 int titleRightType, boolean canSlidingBack) {
    super.initViews(titleType, titleLeftType, titleRightType, canSlidingBack);
    // The views are looked up in the search layout, so rootView must already hold it when this
    // runs.
    this.listLayout = (LinearLayout) this.rootView.findViewById(R.id.recd_list);
    this.emptyLayout = (LinearLayout) this.rootView.findViewById(R.id.empty_layout);
    this.emptyText = (TextView) this.rootView.findViewById(R.id.empty_text);
    this.emptyText.setText(R.string.no_contacts);
    this.refreshLink = (TextView) this.rootView.findViewById(R.id.refresh_link);
    this.refreshLink.setOnClickListener(this);
    this.refreshLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    this.resultList = (ListView) this.rootView.findViewById(R.id.friends_list);
    // The adapter is created only here, so getRootView and every adapter access depend on bindView
    // having run first.
    this.adapter = new AppListAdapter2(this.context, this);
  }

  @Override
  public final void restoreState(int event, Bundle bundle) {
    switch (event) {
      case 320:
        AppLog.logWtf("添加好友后,取全量数据,刷新缓存,成功");
        break;
      case 35:
        // Event 35 carries an avatar: the first row whose title equals the bundle's account gets
        // the bytes decoded at a 48 by 48 sample size and cropped to a circle; the search stops at
        // that row even without bytes, and the list is redrawn either way.
        if (bundle.getBoolean("ok")) {
          if (adapter.items != null) {
            String account = bundle.getString("account");
            for (AppInfo2 appInfo : (ArrayList<AppInfo2>) adapter.items) {
              if (StringUtils.isNotEmpty(account) && account.equals(appInfo.title)) {
                byte[] imgByte = bundle.getByteArray("img_blob_bt");
                if (imgByte != null) {
                  Bitmap fullBitmap = CommonUtils.decodeSampledBytes(imgByte, 48, 48);
                  Bitmap croppedBitmap = CommonUtils.cropToCircle(fullBitmap);
                  appInfo.icon = new BitmapDrawable(croppedBitmap);
                }
                break;
              }
            }
            adapter.notifyDataSetChanged();
          }
        }
        break;
      case 125:
        // Event 125 draws a fresh random pick, but only when there are results to pick from.
        if (searchResults != null && searchResults.size() > 0) {
          pickRandomSuggestions();
        }
        break;
      case 50:
        // Event 50 ends a message send: the send dialog is cancelled first; on failure no toast
        // appears when checkTimeoutState returns true.
        if (this.sendDialog != null) {
          this.sendDialog.cancel();
        }
        if (bundle.getBoolean("ok")) {
          // 转发消息成功
          CommonUtils.showToast(this.activity, R.string.forward_msg_success);
        } else {
          if (!CommonUtils.checkTimeoutState(this.activity, bundle)) {
            CommonUtils.showToast(this.activity, ((BaseBusinessActivity) this.activity)
                    .getString(R.string.forward_fail, ((BaseBusinessActivity) this.activity).getString(R.string.desti_friend)));
          }
        }
        break;
      case 59:
        // Event 59 ends an add-friend request started from onItemButtonClick or
        // AddFriendConfirmListener; the progress dialog is dismissed whatever the outcome.
        if (addFriendDialog != null) {
          addFriendDialog.dismiss();
        }
        if (bundle.getBoolean("ok")) {
          Bundle msgBundle = new Bundle();
          String account = LoginState.getLoginBundle().getString("account");
          msgBundle.putString("account", account);
          if (this.loginAction != null) {
            this.loginAction.onData(msgBundle);
          }
          CommonUtils.showToast(this.context, "已关注");
          AppLog.logWtf("添加好友成功: " + bundle);
          // selectedIndex is the row whose button started the request, and the size check skips it
          // if the rows have shrunk since; the row is marked checked, the contacts page's
          // needQueryGroupMember flag is raised and a follow record is built.
          if (adapter.items != null && adapter.items.size() > selectedIndex) {
            AppInfo2 appInfo = (AppInfo2) adapter.items.get(selectedIndex);
            appInfo.checked = true;
            adapter.notifyDataSetChanged();
            YLAllContactsPage.needQueryGroupMember = true;
            sendFollowMessage(appInfo);
          }
        } else {
          if (!CommonUtils.checkTimeoutState(this.activity, bundle)) {
            String code = bundle.getString("code");
            // The failure code must be a numeric string; 404, 417, 408 and 409 each get their own
            // toast, and any other code gets a generic one.
            switch (Integer.parseInt(code)) {
              case 404:
                CommonUtils.showToast(this.context, "账号不存在");
                break;
              case 417:
                CommonUtils.showToast(this.context, "已经关注改公众帐号");
                break;
              case 408:
                CommonUtils.showToast(this.context, "好友添加超时失败");
                break;
              case 409:
                CommonUtils.showToast(this.context, "好友已达到最大上限");
                break;
              default:
                CommonUtils.showToast(this.context, "关注失败");
            }
          }
        }
        break;
    }
  }

  @Override
  public final void onActivityAttached(BaseBusinessActivity activity) {
  }

  @Override
  public final void refreshContent() {
    super.refreshContent();
  }

  @Override
  public final int compare(ViewRow row) {
    // Besides returning 0, closes any add-friend progress dialog still open.
    if (this.addFriendDialog != null) {
      this.addFriendDialog.dismiss();
    }
    return 0;
  }

  private SearchPage(MainFrontActivity context) {
    super(context);
  }

  /**
   * Returns the one shared page, built with the first caller's context; later contexts and the
   * result argument leave it unchanged.
   */
  public static SearchPage getInstance(MainFrontActivity context, ArrayList result) {
    if (instance == null) {
      instance = new SearchPage(context);
    }
    return instance;
  }

  private LinearLayout listLayout;
  private LinearLayout emptyLayout;
  private TextView emptyText;
  private TextView refreshLink;
  private ListView resultList;
  GridItemAdapter groupAdapter;
  /**
   * Groups ticked in the picker of showRemarkDialog, matched by name; AddFriendConfirmListener
   * reads them and GroupSelectionCancelListener clears them.
   */
  ArrayList selectedGroupNames = new ArrayList();
  ArrayList selectedGroups = new ArrayList();
  AppListAdapter2 adapter;
  ProgressDialog addFriendDialog;
  private ProgressDialog sendDialog;

  /**
   * Filled later by DrawableAvatarHandler; pickRandomSuggestions copies its current value, which
   * may still be null, into each new row.
   */
  Drawable defaultAvatar = null;

  private ArrayList suggestions;
  /**
   * Written by ScrollPreloadListener on each scroll and read by preloadVisible and that listener
   * as the start and size of the range whose avatars are loaded.
   */
  int firstVisible;
  int visibleCount;

  @Override
  protected final void setListeners() {
    super.setListeners();
    this.resultList.setOnItemClickListener(this);
    // The listener writes firstVisible and visibleCount back into this page.
    this.resultList.setOnScrollListener(new ScrollPreloadListener(this));
  }

  @Override
  public final boolean isVisible() {
    // Drops the shared results and the rows shown, then always reports false.
    searchResults = null;
    if (this.adapter.items != null) {
      this.adapter.items.clear();
    }
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
    return false;
  }

  @Override
  protected final void onPrimaryAction() {
  }

  @Override
  public final View getRootView() {
    // 设置列表的适配器
    this.resultList.setAdapter(this.adapter);
    return super.getRootView();
  }

  @Override
  public final void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.refresh_link:
        // The underlined refresh link draws a new random set from the same results.
        pickRandomSuggestions();
        break;
    }
  }

  /**
   * 从搜索数据中随机选取一定数量的项目
   */
  private void pickRandomSuggestions() {
    // Picks min(5, size) distinct random positions: with 3 results all three are taken in random
    // order, and with 8 results five of positions 0 to 7. A repeated position undoes the step with
    // i--, so the loop retries until it has enough distinct ones.
    int count = 5;
    if (searchResults != null && searchResults.size() > 0) {
      if (searchResults.size() <= 5) {
        count = searchResults.size();
      }
      // 存放的是每个项目在搜索结果集中的位置，为的是不出现一样
      ArrayList positions = new ArrayList<>();
      // A new list on each call, so the adapter's earlier rows are replaced rather than extended.
      suggestions = new ArrayList();
      for (int i = 0; i < count; i++) {
        int position = (int) (Math.random() * searchResults.size());
        if (!positions.contains(position)) {
          positions.add(position);
        } else {
          i--;
        }
      }
      for (Integer position : (ArrayList<Integer>) positions) {
        // Each picked FileEntry becomes a row whose title, the key used to match avatars, is its
        // name and whose url is its path.
        FileEntry app = (FileEntry) searchResults.get(position);
        AppInfo2 appInfo = new AppInfo2();
        appInfo.installed = true;
        appInfo.title = app.name;
        // The row gets whatever defaultAvatar holds now; its own avatar is loaded below.
        appInfo.icon = this.defaultAvatar;
        appInfo.url = app.path;
        appInfo.selected = true;
        suggestions.add(appInfo);
      }
      adapter.items = suggestions;
      adapter.notifyDataSetChanged();
      // Loaded once the rows are the adapter's items, as a cached avatar is delivered at once and
      // each handler sets the row with its account.
      for (AppInfo2 appInfo : (ArrayList<AppInfo2>) suggestions) {
        ImageCache.loadImageByUrl(appInfo.title, new RosterAvatarHandler(appInfo.title));
      }
    }
  }

  // 将推荐列表交给适配器显示，没有数据时显示空布局
  private void showSuggestions() {
    // In both branches listLayout is hidden; with rows, the visible part's avatars are requested
    // right after the adapter takes them.
    if (suggestions != null && suggestions.size() > 0) {
      if (adapter.items != null) {
        adapter.items.clear();
      }
      adapter.items = suggestions;
      adapter.notifyDataSetChanged();
      preloadVisible();
      listLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.GONE);
    } else {
      adapter.notifyDataSetChanged();
      listLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      ((TextView) this.rootView.findViewById(R.id.search_ecplive_noresult_tv)).setText(this.context.getString(R.string.search_ecplive_noresult));
    }
  }

  // 缓存当前显示在屏幕上的项目的头像
  private void preloadVisible() {
    // Covers up to 11 rows from firstVisible, capped at the adapter count: with firstVisible 4 and
    // 10 rows it checks rows 4 to 9, and with 30 rows rows 4 to 14. Only rows without an icon are
    // requested.
    int end = firstVisible + 11 >= adapter.getCount() ? adapter
            .getCount() : firstVisible + 11;
    ArrayList loadList = new ArrayList();
    for (int i = firstVisible; i < end; i++) {
      AppInfo2 appInfo = adapter.getEntry(i);
      if (appInfo.icon == null) {
        loadList.add(appInfo.title);
      }
    }
    if (loadList.size() > 0) {
      preloadAvatars(loadList);
    }
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // The detail page is handed over through the application's helper field before the
    // second-level activity starts; this activity then goes back with the action-sheet animations.
    AppInfo2 app = adapter.getEntry(position);
    if (app != null) {
      ContactDetailPage helper = new ContactDetailPage(
              (BaseBusinessActivity) this.activity);
      ((EcpApp) ((BaseBusinessActivity) this.activity).getApplication()).helper = helper;
      helper.setContactInfo(-1, app.title, app.url, app.packageName, app.checked);
      Intent intent = new Intent();
      intent.setClass(this.activity, SecondLeverPageActivity.class);
      ((BaseBusinessActivity) this.activity).startActivity(intent);
      ((BaseBusinessActivity) this.activity).onBackPressed();
      ((BaseBusinessActivity) this.activity).overridePendingTransition(
              R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }
  }

  /**
   * Each id gets its own RosterAvatarHandler, which later puts the loaded image on the row whose
   * title equals that id.
   */
  void preloadAvatars(ArrayList rosters) {
    for (String rosterId : (ArrayList<String>) rosters) {
      ImageCache.loadImageByUrl(rosterId, new RosterAvatarHandler(rosterId));
    }
  }

  @Override
  public final void onItemButtonClick(int position) {
    // Nothing happens without a login bundle or when position is past the last row.
    if (LoginState.getLoginBundle() == null
            || (this.adapter.items == null || this.adapter.items.size() <= position)) {

    } else {
      AppLog.logWtf("addRoster onClick : " + position);
      // Kept so that event 59 in restoreState can mark this row once the add-friend reply arrives.
      this.selectedIndex = position;
      AppInfo2 appInfo = (AppInfo2) this.adapter.items.get(position);
      // With results set, the button sends the receiver, the row's title, a message built from the
      // user's nick name and account as event 127, and shows the send dialog that event 50 closes.
      if (searchResults != null) {
        String messageId = appInfo.title;
        if (LoginState.getLoginBundle() != null) {
          Bundle params = new Bundle();
          params.putInt("message_id", -1);
          ArrayList<String> ecpNumbers = new ArrayList<String>();
          ecpNumbers.add(messageId);
          params.putStringArrayList("ecpNumber_array", ecpNumbers);
          params.putString("nickName", LoginState.getLoginBundle()
                  .getString("nickName"));
          params.putString("account", LoginState.getLoginBundle().getString(
                  "account"));
          String messageContent = ((BaseBusinessActivity) this.activity)
                  .getString(R.string.ecp_messageContent, LoginState.getLoginBundle()
                          .getString("nickName"), LoginState.getLoginBundle()
                          .getString("account"));
          params.putString("file_type", "message/sms");
          params.putString("file_id", "");
          params.putString("file_url", messageContent);
          params.putBoolean("opr", true);
          ((MainFrontActivity) this.activity).dispatchMessage(
                  127, params);
          // 显示进度对话框
          this.sendDialog = CommonUtils.showProgressDialog(((BaseBusinessActivity) this.activity)
                          .getString(R.string.send_to_ing,
                                  ((BaseBusinessActivity) this.activity)
                                          .getString(R.string.desti_friend)),
                  this.activity);
        }
      } else {
        // Otherwise it asks to add the row as a friend, refusing when the title or its part before
        // @ equals the account: with account bob, both bob and bob@host are refused.
        if (LoginState.getLoginBundle().getString("account").equals(appInfo.title)) {
          CommonUtils.showToast(this.activity, R.string.can_not_add_self);
        } else {
          String messageId = appInfo.title;
          if (LoginState.getLoginBundle() != null) {
            String account = LoginState.getLoginBundle().getString("account");
            if (messageId.split("@")[0].equals(account)) {
              CommonUtils.showToast(this.context,
                      R.string.can_not_add_self);
            } else {
              Bundle params = new Bundle();
              params.putString("account", account);
              params.putString("arid", messageId);
              params.putString("type", "0");
              params.putString("ecp_account", messageId);
              ((MainFrontActivity) this.activity).dispatchMessage(
                      115, params);
              // 显示进度对话框
              this.addFriendDialog = CommonUtils
                      .showProgressDialog(this.context
                              .getString(
                                      R.string.send_to_ing,
                                      this.context
                                              .getString(R.string.add_friend_ing)),
                              this.context);
            }
          }
        }
      }
    }
  }

  private int selectedIndex;

  /**
   * Matches by title, not by position, so a reply still finds its row if the rows were rebuilt
   * meanwhile; a non-null bitmap is cropped to a circle, and the list is redrawn even when no row
   * matched.
   */
  class RosterAvatarHandler extends Handler {
    private final String arid;

    RosterAvatarHandler(String arid) {
      this.arid = arid;
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.obj == null || SearchPage.this.adapter.items == null) {
        return;
      }

      for (AppInfo2 appInfo : (ArrayList<AppInfo2>) SearchPage.this.adapter.items) {
        if (StringUtils.isNotEmpty(this.arid) && this.arid.equals(appInfo.title)) {
          Bitmap fullBitmap = (Bitmap) msg.obj;
          if (fullBitmap != null) {
            Bitmap croppedBitmap = CommonUtils.cropToCircle(fullBitmap);
            appInfo.icon = new BitmapDrawable(croppedBitmap);
          }
          break;
        }
      }
      SearchPage.this.adapter.notifyDataSetChanged();
    }
  }


  private AccountInfoAction loginAction;

  /**
   * Keeps any delivered drawable as defaultAvatar, which rows built later copy.
   */
  class DrawableAvatarHandler extends Handler {
    DrawableAvatarHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.obj == null) {
        return;
      }
      SearchPage.this.defaultAvatar = (Drawable) msg.obj;
    }
  }

  /**
   * Returns defaultAvatar as it is at call time; the image requested here updates it only once its
   * handler runs.
   */
  private Drawable loadDrawable(String url) {
    ImageCache.loadImageByUrl(url, new DrawableAvatarHandler());
    return this.defaultAvatar;
  }

  /**
   * Puts a delivered bitmap straight into the given view, without cropping.
   */
  private class ImageViewAvatarHandler extends Handler {
    private final ImageView imageView;

    ImageViewAvatarHandler(ImageView imageView) {
      this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.obj != null) {
        this.imageView.setImageBitmap((Bitmap) msg.obj);
      }
    }
  }

  /**
   * Builds or reuses the root view the same way bindView does.
   */
  private View buildRootView(Activity activity, int mode) {
    View v;
    if (this.rootView != null) {
      v = this.rootView;
    } else {
      this.rootView = LayoutInflater.from(this.context).inflate(
              R.layout.search_black, null);
      initViews(R.string.title_search, -1, -1, false);
      setListeners();
      v = this.rootView;
    }
    return v;
  }

  private void loadAvatarInto(String avatarUrl, ImageView imageView) {
    ImageCache.loadImageByUrl(avatarUrl, new ImageViewAvatarHandler(imageView));
  }

  /**
   * Opens the add-friend dialog for arid, with a remark field preset to nickName and limited to 16
   * by LengthLimitFilter; the group row opens a picker whose ticks live in flags and
   * selectedGroups, and confirming sends the request through AddFriendConfirmListener.
   */
  private void showRemarkDialog(String arid, String nickName) {
    DialogBuilder dialog = new DialogBuilder(this.context);
    View content = LayoutInflater.from(this.context).inflate(
            R.layout.dialog2, null);
    TextView nickView = (TextView) content.findViewById(R.id.nick_name);
    TextView addGroupView = (TextView) content.findViewById(R.id.add_to_group_name);
    EditText remarkView = (EditText) content.findViewById(R.id.add_frid_remark);
    RelativeLayout addGroupContainer = (RelativeLayout) content
            .findViewById(R.id.add_group_container);

    dialog.setView(content);
    dialog.setTitle(this.context.getString(R.string.add_addGroupName_tip));
    nickView.setText(this.context.getString(R.string.addGroupName, arid));

    // Sized from the group list when this dialog is built and shared by every picker opened from
    // it, so ticks persist between openings; groupAdapter reads it through setChecked.
    boolean[] flags = new boolean[GridItemAdapter.items.size()];
    addGroupContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogBuilder dialog = new DialogBuilder(SearchPage.this.activity);
        View content = LayoutInflater.from(SearchPage.this.context).inflate(
                R.layout.gridview_popwindow, null);
        dialog.setTitleResource(R.string.select_group);

        dialog.setView(content);
        ListView gridView = (ListView) content.findViewById(R.id.gridview);
        // 取得屏幕的大小
        Display currentDisplay = ((BaseBusinessActivity) SearchPage.this.activity)
                .getWindowManager().getDefaultDisplay();
        FrameLayout.LayoutParams para;
        int dWidth = currentDisplay.getWidth();
        int dHeight = currentDisplay.getHeight();
        // The picker is three quarters of the screen wide; with fewer than 5 groups it wraps its
        // height, otherwise it also takes three quarters of the height, e.g. 810 by 1440 on a 1080
        // by 1920 screen.
        if (GridItemAdapter.items == null || GridItemAdapter.items.size() < 5) {
          para = new FrameLayout.LayoutParams(dWidth * 3 / 4, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
          para = new FrameLayout.LayoutParams(dWidth * 3 / 4, dHeight * 3 / 4);
        }
        dialog.setPositiveButton(((BaseBusinessActivity) SearchPage.this.activity).getString(R.string.app_confirm),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Rebuilds the names from the ticked groups and shows their joined form, or
                    // the ungrouped label when the join is empty.
                    selectedGroupNames.clear();
                    for (ContactItem name : (ArrayList<ContactItem>) selectedGroups) {
                      selectedGroupNames.add(name.name);
                    }
                    String selectString = CommonUtils
                            .joinIds(selectedGroups);
                    if (!TextUtils.isEmpty(selectString)) {
                      addGroupView.setText(selectString);
                    } else {
                      addGroupView.setText("未分组联系人");
                    }
                    dialog.dismiss();
                  }
                });
        groupAdapter.setChecked(flags);
        gridView.setAdapter(groupAdapter);
        // 网格控件响应的事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapter, View view,
                                  int position, long id) {
            // 返回一个ContactItem对象
            ContactItem item = (ContactItem) adapter
                    .getItemAtPosition(position);
            LinearLayout listItemLayout = (LinearLayout) view;
            // The tick image is reached through child 0 three levels down, so this depends on the
            // row layout's nesting; rows whose first child is not a LinearLayout are ignored.
            if (listItemLayout.getChildAt(0) instanceof LinearLayout) {
              LinearLayout nameAndCheckLayout = (LinearLayout) listItemLayout
                      .getChildAt(0);
              LinearLayout nameLayout = (LinearLayout) nameAndCheckLayout
                      .getChildAt(0);
              ImageView checkedBox = (ImageView) nameLayout.getChildAt(0);
              boolean flag = false;

              for (ContactItem i : (ArrayList<ContactItem>) SearchPage.this.selectedGroups) {
                if (i.name.equals(item.name)) {
                  flag = true;
                  break;
                }
              }
              if (!flag) {
                SearchPage.this.selectedGroups.add(item);
                checkedBox.setBackgroundResource(R.drawable.login_cb_checked);
                flags[position] = true;
              } else {
                // Unticking removes every selected entry with that name, not just the first.
                ListIterator<ContactItem> it = SearchPage.this.selectedGroups
                        .listIterator();
                while (it.hasNext()) {
                  ContactItem i = it.next();
                  if (item.name.equals(i.name)) {
                    it.remove();
                  }
                }
                checkedBox.setBackgroundResource(R.drawable.login_cb_unchecked);
                flags[position] = false;
              }
            }
          }
        });
        dialog.show();
        content.setLayoutParams(para);
      }
    });

    remarkView.setText(nickName);
    remarkView.setFilters(new InputFilter[]{new LengthLimitFilter(this.context, 16)});
    dialog.setPositiveButton(this.context.getString(R.string.app_confirm),
            new AddFriendConfirmListener(arid)).setNegativeButton(
            this.context.getString(R.string.quxiao), new DialogCancelListener()).create();
    dialog.show();
    // Cancelling the dialog drops any groups picked so far.
    dialog.setOnCancelListener(new GroupSelectionCancelListener());
  }

  /**
   * Builds the same send request as the message branch of onItemButtonClick, addressed to the
   * given receiver, and shows the send dialog that event 50 closes.
   */
  private void requestSendMessage(String receiverArid) {
    if (LoginState.getLoginBundle() != null) {
      Bundle params = new Bundle();
      params.putInt("message_id", -1);
      ArrayList<String> ecpNumbers = new ArrayList<String>();
      ecpNumbers.add(receiverArid);
      params.putStringArrayList("ecpNumber_array", ecpNumbers);
      params.putString("nickName", LoginState.getLoginBundle()
              .getString("nickName"));
      params.putString("account", LoginState.getLoginBundle().getString(
              "account"));
      String messageContent = ((BaseBusinessActivity) this.activity)
              .getString(R.string.ecp_messageContent, LoginState.getLoginBundle()
                      .getString("nickName"), LoginState.getLoginBundle()
                      .getString("account"));
      params.putString("file_type", "message/sms");
      params.putString("file_id", "");
      params.putString("file_url", messageContent);
      params.putBoolean("opr", true);
      ((MainFrontActivity) this.activity).dispatchMessage(
              127, params);
      // 显示进度对话框
      this.sendDialog = CommonUtils.showProgressDialog(((BaseBusinessActivity) this.activity)
              .getString(R.string.send_to_ing,
                      ((BaseBusinessActivity) this.activity)
                              .getString(R.string.desti_friend)),
              this.activity);
    }
  }

  private class AddFriendConfirmListener implements
          android.content.DialogInterface.OnClickListener {
    private final String arid;

    AddFriendConfirmListener(String arid) {
      this.arid = arid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Without network only a toast is shown; with no login bundle the self check is skipped and
      // account goes out as null.
      if (NetworkUtil
              .isNetworkAvailable(SearchPage.this.context)) {
        String account = null;
        if (LoginState.getLoginBundle() != null) {
          account = LoginState.getLoginBundle().getString("account");
          if (this.arid.equals(account)) {
            // 无法添加自己
            CommonUtils.showToast(SearchPage.this.context, R.string.can_not_add_self);
            return;
          }
        }
        Bundle accountBundle = new Bundle();
        accountBundle.putString("account", account);
        accountBundle.putString("arid", this.arid);
        accountBundle.putString("ecp_account", this.arid);
        accountBundle.putString("type", "0");
        ArrayList<String> selectedKeys = new ArrayList<String>();
        ArrayList<String> selectedItems = new ArrayList<String>();
        for (ContactItem item : (ArrayList<ContactItem>) selectedGroups) {
          selectedKeys.add(item.name);
          selectedItems.add(item.id);
        }
        // The parallel lists of ticked group names and ids are attached only when at least one
        // group is ticked.
        if (selectedKeys.size() > 0) {
          accountBundle.putStringArrayList("groupIdAddArray", selectedKeys);
          accountBundle.putStringArrayList("groupnames_array", selectedItems);
        }
        ((MainFrontActivity) SearchPage.this.activity).dispatchMessage(
                115, accountBundle);
        addFriendDialog = CommonUtils.showProgressDialog(
                SearchPage.this.context.getString(R.string.send_to_ing,
                        SearchPage.this.context.getString(R.string.add_friend_ing)), SearchPage.this.context);
      } else {
        CommonUtils.showToast(context, R.string.msg_network_exception);
      }
    }
  }

  /**
   * Builds a follow record with an id from IdGenerator.randomUuidNoDashes, unread state, the
   * user's nick name and a thank-you text ending with the row's url, and submits it as a
   * MessageHistoryRequest to the activity's task executor; it needs a login bundle.
   */
  private void sendFollowMessage(AppInfo2 appInfo) {
    String account = LoginState.getLoginBundle().getString("account");
    Message_History history = new Message_History();
    history.date = new Date();
    history.fromName = IdGenerator.randomUuidNoDashes();
    history.description = MessageState.unreaded.getValue();
    history.fileName = MessageSource.publicim.getValue();
    history.thumbPath = ChatType.I.getValue();
    history.durationText = appInfo.title;
    history.title = appInfo.packageName;
    history.remotePath = LoginState.getLoginBundle().getString("nickName");
    history.sender = appInfo.url;
    history.toId = account;
    history.location = "感谢你关注" + appInfo.url;
    ((BaseBusinessActivity) this.activity).taskExecutor.submitAt(
            new MessageHistoryRequest(this.context, history), 131084);
  }

  private class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
    }
  }

  private class GroupSelectionCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
      selectedGroups.clear();
    }
  }
}
