/*
 * Shows one shared screen that lists people to add as friends or invite, loads their avatars in
 * the background and reacts to replies from the activity's message dispatch. The list comes from
 * open, or from a random pick of recommendedContacts after the message 125 reply. Avatar loads go
 * through ImageCache with the handler classes, which write into the adapter's rows and redraw the
 * list. An add dispatches message 115 and shows a progress dialog; the message 59 reply dismisses
 * it and marks the row at clickedPosition. bindView must build the views, adapter and actions
 * before refreshList or getRootView can work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import java.util.Iterator;

public final class AddFriendPage extends BaseTitlePage implements AdapterView.OnItemClickListener, ItemActionListener
{

    /**
     * One shared page; open reuses it, so the activity passed on later calls is ignored.
     */
    private static AddFriendPage instance;
    public static final int MODE_RECOMMEND = 1;
    public static final int MODE_GROUP = 2;
    GridItemAdapter groupAdapter;
    /**
     * Filled by GroupConfirmListener with the names of the chosen groups.
     */
    ArrayList selectedGroupIds = new ArrayList();
    /**
     * Groups ticked in the group picker; AddFriendConfirmListener reads them, and they are cleared
     * when the remark dialog is cancelled.
     */
    ArrayList selectedGroups = new ArrayList();
    /**
     * Progress dialog for an add request; set by addRoster or the confirm listener, and dismissed
     * on message 59 or by compare.
     */
    ProgressDialog addFriendDialog;
    /**
     * The row whose add action was taken last; the success reply to message 59 marks this row
     * checked.
     */
    private int clickedPosition;
    private ArrayList friendList;
    private LinearLayout loadingLayout;
    private LinearLayout noDataLayout;
    private TextView refreshText;
    private ListView friendListView;
    private TextView hintText;
    ItemListAdapter adapter;
    private ProgressDialog sendDialog;
    private AccountInfoAction accountLoginAction;
    private QueryAccountAction friendRequester;
    /**
     * When non-null, a row's action sends an SMS invite instead of an add request; isVisible
     * clears it.
     */
    public static ArrayList recommendedContacts;
    /**
     * The last image delivered to a DrawableLoadHandler; rows built by loadRecommend take whatever
     * value it holds at that moment, which may still be null.
     */
    Drawable defaultAvatar;
    /**
     * Scroll position kept by RosterScrollListener; used to choose which rows get avatar loads.
     */
    int firstVisibleItem;
    int visibleItemCount;

    private AddFriendPage(MainFrontActivity activity)
    {
        super(activity);
        defaultAvatar = null;
    }

    /**
     * Replaces the shown list, but redraws it now only if the views were already built; otherwise
     * bindView draws it later.
     */
    public static AddFriendPage open(MainFrontActivity activity, ArrayList array)
    {
        if (instance == null)
            instance = new AddFriendPage(activity);
        instance.friendList = array;
        if (instance.rootView != null)
            instance.refreshList();
        return instance;
    }

    /**
     * Returns the current defaultAvatar at once; the load it starts only changes defaultAvatar
     * later, through the handler.
     */
    private Drawable loadAvatar(String s)
    {
        Handler handler = new DrawableLoadHandler(this);
        ImageCache.loadImageByUrl(s, handler);
        return defaultAvatar;
    }

    private View createView(Activity activity, int position)
    {
        View view;
        if (this.rootView != null)
            view = this.rootView;
        else
        {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.select_friend_layout, null);
            this.accountLoginAction = new AccountInfoAction((MainFrontActivity)activity);
            this.groupAdapter = new GridItemAdapter(context);
            initViews(R.string.add_friend, -1, -1, false);
            setListeners();
            refreshList();
            view = this.rootView;
        }

        return view;
    }

    /**
     * Each entry is a row title used as the ImageCache key, and each gets its own handler so the
     * result lands on the matching row.
     */
    void loadAvatars(ArrayList items)
    {
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
        {
            String s = (String) iterator.next();
            AvatarLoadHandler avatarLoadHandler = new AvatarLoadHandler(this, s);
            ImageCache.loadImageByUrl(s, avatarLoadHandler);
        }
    }

    private void loadAvatarInto(String s, ImageView imageView)
    {
        ImageViewLoadHandler imageViewLoadHandler = new ImageViewLoadHandler(this, imageView);
        ImageCache.loadImageByUrl(s, imageViewLoadHandler);
    }

    /**
     * The boolean array is made once per dialog and shared with the group picker, so ticks survive
     * reopening the picker within this dialog; its length follows GridItemAdapter.items at this
     * moment.
     */
    private void showEditRemarkDialog(String s, String remark)
    {
        DialogBuilder builder = new DialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.add_or_edit_friend_layout, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView groupNameText = (TextView) view.findViewById(R.id.group_name);
        EditText remarkEdit = (EditText) view.findViewById(R.id.remark);
        RelativeLayout groupSelectLayout = (RelativeLayout) view.findViewById(R.id.group_select_layout);
        builder.setView(view);
        builder.setTitle(context.getString(R.string.add_friend_dialog_title));
        tip.setText(context.getString(R.string.add_friend_tip, s));

        boolean[] selectedStates;
        selectedStates = new boolean[GridItemAdapter.items.size()];
        groupSelectLayout.setOnClickListener(new GroupSelectClickListener(this, groupNameText, selectedStates));
        remarkEdit.setText(remark);
        // Limits the remark to 16, as measured by LengthLimitFilter.
        remarkEdit.setFilters(new InputFilter[] { new LengthLimitFilter(this.context, 16) });

        // The cancel button calls dialog.cancel, so the ClearGroupsOnCancelListener set below can
        // clear selectedGroups and a later dialog starts with no groups.
        builder.setPositiveButton(context.getString(R.string.confirm), new AddFriendConfirmListener(this, s))
                .setNegativeButton(context.getString(R.string.cancel), new CancelClickListener3(this)).create();
        builder.show();
        builder.setOnCancelListener(new ClearGroupsOnCancelListener(this));
    }

    /**
     * Does nothing when no one is signed in. Otherwise it sends the invite text as an SMS-type
     * upload through message 127 and keeps a progress dialog that message 50 cancels.
     */
    private void sendInvite(String ecpNumber)
    {
        Bundle bundle;
        if (LoginState.getLoginBundle() != null)
        {
            bundle = new Bundle();
            bundle.putInt("message_id", -1);
            ArrayList array = new ArrayList();
            array.add(ecpNumber);
            bundle.putStringArrayList("ecpNumber_array", array);
            bundle.putString("nickName", LoginState.getLoginBundle().getString("nickName"));
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            String msg = ((BaseBusinessActivity) this.activity).getString(R.string.send_invite_sms,
                    LoginState.getLoginBundle().getString("nickName"), LoginState.getLoginBundle().getString("account"));

            int mID = 127;
            bundle.putString("file_type", "message/sms");

            bundle.putString("file_id", "");
            // The formatted invite text, holding the sender's nick name and account, travels in
            // the file_url field.
            bundle.putString("file_url", msg);
            bundle.putBoolean("opr", true);

            ((MainFrontActivity) this.activity).dispatchMessage(mID, bundle);
            this.sendDialog = CommonUtils.showProgressDialog(((BaseBusinessActivity) this.activity).getString(R.string.upload_hint,
                            ((BaseBusinessActivity) this.activity).getString(R.string.str_operation_default_upload)), this.activity);
        }
    }

    /**
     * When friendList has entries, shows it and starts avatar loads for up to 11 rows from the
     * first visible one. When it is empty, shows the no-data hint and asks friendRequester for
     * data with command 125, whose reply leads to loadRecommend.
     */
    private void refreshList()
    {
        if (this.friendList != null && friendList.size() > 0)
        {
            // The old list is emptied only when a different list replaces it; clearing the same
            // object would wipe the new data.
            if (this.adapter.items != null && this.adapter.items != this.friendList)
                this.adapter.items.clear();
            this.adapter.items = this.friendList;
            this.adapter.notifyDataSetChanged();
            int end;
            // Caps the window at the row count: with firstVisibleItem 5 and 12 rows, 16 >= 12, so
            // end is 12 and rows 5 to 11 are checked.
            if (this.firstVisibleItem + 11 >= this.adapter.getCount())
                end = this.adapter.getCount();
            else
                end = this.firstVisibleItem + 11;
            ArrayList array = new ArrayList();
            for (int idx = this.firstVisibleItem; idx < end; idx++)
            {
                AppInfo2 holder = this.adapter.getItemAt(idx);
                // Only rows with no icon yet are fetched, so rows that already have one are not
                // requested again.
                if (holder.icon == null)
                    array.add(holder.title);
            }
            if (array.size() > 0)
                loadAvatars(array);
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }
        else
        {
            adapter.notifyDataSetChanged();
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.nodata_hint_text)).setText(this.context.getString(R.string.no_contact_load_failed));
            Bundle bundle = new Bundle();
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            bundle.putInt("cmd_int", 125);
            friendRequester.onData(bundle);
        }
    }

    /**
     * Uses the same 11-row window as refreshList, but neither replaces the list nor touches the
     * hint layouts.
     */
    private void loadVisibleAvatars()
    {
        int end;
        if (this.firstVisibleItem + 11 >= this.adapter.getCount())
            end = this.adapter.getCount();
        else
            end = this.firstVisibleItem + 11;
        ArrayList array = new ArrayList();
        for (int idx = this.firstVisibleItem; idx < end; idx++)
        {
            AppInfo2 item = this.adapter.getItemAt(idx);
            if (item.icon == null)
                array.add(item.title);
        }
        if (array.size() > 0)
            loadAvatars(array);
    }

    /**
     * Builds a new friendList from up to five random, distinct entries of recommendedContacts and
     * shows it; does nothing when that list is null or empty.
     */
    private void loadRecommend()
    {
        int count = 5;
        if (recommendedContacts != null && recommendedContacts.size() > 0)
        {
            if (recommendedContacts.size() <= 5)
                count = recommendedContacts.size();

            // pick up to five distinct random recommendations
            ArrayList ids = new ArrayList();
            this.friendList = new ArrayList();
            int loaded = 0;
            // On a repeated index the decrement cancels the increment below, so the loop runs
            // until count distinct indices exist; with three contacts all three are picked, in
            // random order.
            while (loaded < count)
            {
                // Math.random is below 1, so the index ranges from 0 to size minus 1.
                int id = (int) (Math.random() * recommendedContacts.size());
                if (!ids.contains(id))
                    ids.add(id);
                else
                    --loaded;
                ++loaded;
            }

            Iterator iterator = ids.iterator();

            while (iterator.hasNext())
            {
                FileInfo contact = (FileInfo) recommendedContacts.get((int) ((Integer) iterator.next()));
                AppInfo2 holder = new AppInfo2();
                holder.selected = true;
                holder.title = contact.name;
                ImageCache.loadImageByUrl(holder.title, new DrawableLoadHandler(this));
                // Takes defaultAvatar as it is now; the load started above does not update this
                // row when it finishes.
                holder.icon = defaultAvatar;
                holder.url = contact.md5;
                holder.installed = true;
                this.friendList.add(holder);
            }
            this.adapter.items = this.friendList;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only redraws the list; the result is always 0.
     */
    @Override
    public int indexOf(ViewRow row)
    {
        if(this.adapter != null)
            this.adapter.notifyDataSetChanged();
        return 0;
    }

    @Override
    public View createView(int position, AsyncTaskState event)
    {
        return null;
    }

    /**
     * Builds the page on first use and returns the cached root afterwards. initViews must come
     * before setListeners and refreshList, which use the list view, hint layouts and adapter it
     * creates.
     */
    @Override
    public View bindView(Object object, int position)
    {
        Activity activity = (Activity) object;
        View view;
        if (this.rootView != null)
            view = this.rootView;
        else
        {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.select_friend_layout, null);
            this.accountLoginAction = new AccountInfoAction((MainFrontActivity)activity);
            this.friendRequester = new QueryAccountAction((MainFrontActivity)activity);
            this.groupAdapter = new GridItemAdapter(this.context);
            initViews(R.string.add_friend, -1, -1, false);
            setListeners();
            refreshList();
            view = this.rootView;
        }

        return view;
    }

    @Override
    public void setType(int position)
    {
    }

    @Override
    protected void initViews(int titleRes, int leftRes, int rightRes, boolean showRight)
    {
        super.initViews(titleRes, leftRes, rightRes, showRight);
        this.loadingLayout = ((LinearLayout) this.rootView.findViewById(R.id.layout_loading_hint_id));
        this.noDataLayout = ((LinearLayout) this.rootView.findViewById(R.id.layout_nodata_hint_id));
        this.hintText = ((TextView) this.rootView.findViewById(R.id.empty_hint_text));
        this.hintText.setText(R.string.enpty_hint_add_friend);
        this.refreshText = ((TextView) this.rootView.findViewById(R.id.empty_hint_refresh));
        // Routes taps on the refresh link to onClick, which loads recommendations.
        this.refreshText.setOnClickListener(this);
        // setFlags replaces all paint flags, so only the
        // underline stays set.
        this.refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.friendListView = ((ListView) this.rootView.findViewById(R.id.select_friend_list));
        // The adapter is attached to the list only in getRootView.
        this.adapter = new ItemListAdapter(this.context, this, 2);
    }

    /**
     * Handles replies to dispatched messages, keyed by message id; ids not listed are ignored.
     */
    @Override
    public void restoreState(int messageId, Bundle bundle)
    {
        switch (messageId)
        {
            case 35:
                // Message 35 carries an account's avatar bytes, which are decoded at 48 by 48,
                // cropped to a circle and put on the first row with that title.
                boolean ok = bundle.getBoolean("ok");
                if(ok && adapter.items != null)
                {
                    String account = bundle.getString("account");
                    Iterator iterator = adapter.items.iterator();
                    while (iterator.hasNext())
                    {
                        AppInfo2 holder = (AppInfo2) iterator.next();
                        boolean isSame = StringUtils.isNotEmpty(account) && account.equals(holder.title);
                        if (isSame)
                        {
                            byte[] imageBytes = bundle.getByteArray("img_blob_bt");
                            if (imageBytes != null)
                                holder.icon = new BitmapDrawable(CommonUtils.cropToCircle(CommonUtils.decodeSampledBytes(imageBytes, 48, 48)));
                            break;
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                }
                return;
            // Message 50 reports the invite send. The progress dialog closes in either case, and a
            // failure toast appears only when checkTimeoutState has not handled the reply.
            case 50:
                if (this.sendDialog != null)
                    this.sendDialog.cancel();
                if (bundle.getBoolean("ok"))
                {
                    CommonUtils.showToast(activity, R.string.send_success);
                    return;
                }
                if (!CommonUtils.checkTimeoutState(activity, bundle))
                    CommonUtils.showToast(activity, ((BaseBusinessActivity) activity).getString(R.string.send_failed,
                            ((BaseBusinessActivity) activity).getString(R.string.str_operation_default_upload)));
                return;
            // Message 125 answers refreshList's request; recommendations are drawn only when some
            // exist.
            case 125:
                if (recommendedContacts != null && recommendedContacts.size() > 0)
                    loadRecommend();
                return;
            // Message 59 reports an add request; the progress dialog closes before the outcome is
            // checked.
            case 59:
                if (this.addFriendDialog != null)
                    this.addFriendDialog.dismiss();
                boolean isOk = bundle.getBoolean("ok");
                if (isOk)
                {
                    Bundle addRosterBundle = new Bundle();
                    addRosterBundle.putString("account",
                            LoginState.getLoginBundle().getString("account"));
                    this.accountLoginAction.onData(addRosterBundle);
                    CommonUtils.showToast(this.context, "已关注");
                    AppLog.logWtf("添加好友成功: " + bundle);
                    // Guards against a list that shrank since the tap; the account refresh and
                    // toast above still happen.
                    if (this.adapter.items == null || this.adapter.items.size() <= this.clickedPosition)
                        return;

                    ((AppInfo2) this.adapter.items.get(this.clickedPosition)).checked = true;
                    this.adapter.notifyDataSetChanged();
                    // Flags other contact screens to reload, then requests data for group id -2.
                    YLAllContactsPage.needQueryGroupMember = true;
                    ContactSearchTask2.needsSearchInit = true;
                    Bundle params = new Bundle();
                    params.putString("account",
                            LoginState.getLoginBundle().getString("account"));
                    params.putString("groupId", "-2");
                    ((MainFrontActivity) this.activity).statPresenter.onData(params);
                    return;
                }

                if (!CommonUtils.checkTimeoutState(activity, bundle))
                {
                    // parseInt throws when code is missing or not numeric. Known codes map to
                    // fixed toasts, and any other code gets a general failure toast.
                    int resultCode = Integer.parseInt(bundle.getString("code"));
                    switch (resultCode)
                    {
                        case 404:
                            CommonUtils.showToast(context, "账号不存在");
                            break;
                        case 409:
                            CommonUtils.showToast(context, "好友已达到最大上限");
                            break;
                        case 408:
                            CommonUtils.showToast(context, "好友添加超时失败");
                            break;
                        case 417:
                            CommonUtils.showToast(context, "已经关注改公众帐号");
                            break;
                        default:
                            CommonUtils.showToast(context, "关注失败");
                            break;
                    }
                }
                return;
            case 320:
                AppLog.logWtf("添加好友后,取全量数据,刷新缓存,成功");
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityAttached(BaseBusinessActivity activity)
    {
    }

    @Override
    public void refreshContent()
    {
        super.refreshContent();
    }

    /**
     * Only dismisses any open add-friend progress dialog; always returns 0.
     */
    @Override
    public int compare(ViewRow item)
    {
        if(this.addFriendDialog != null)
            addFriendDialog.dismiss();
        return 0;
    }

    /**
     * Acts on a row's add button. It records pos for the message 59 reply, then sends an SMS
     * invite when recommendations are shown or an add request otherwise. Out-of-range positions
     * and a missing login are ignored.
     */
    @Override
    public void onItemDelete(int pos)
    {
        if (LoginState.getLoginBundle() != null && this.adapter.items != null && this.adapter.items.size() > pos)
        {
            AppLog.logWtf("addRoster onClick : " + pos);
            this.clickedPosition = pos;
            AppInfo2 item = (AppInfo2) this.adapter.items.get(pos);
            if (recommendedContacts != null)
            {
                sendInvite(item.title);
                return;
            }
            if (LoginState.getLoginBundle().getString("account").equals(item.title))
            {
                CommonUtils.showToast(this.activity, R.string.can_not_addSelf_tofriends);
                return;
            }
            addRoster(item.title);
        }
    }

    /**
     * Compares only the part before the first @ with the signed-in account, so user1@host counts
     * as user1. It sends the same message 115 as the confirm listener, but with no groups.
     */
    private void addRoster(String friendAccount)
    {
        if (LoginState.getLoginBundle() != null)
        {
            String account = LoginState.getLoginBundle().getString("account");
            if (friendAccount.split("@")[0].equals(account))
            {
                CommonUtils.showToast(this.context, R.string.can_not_addSelf_tofriends);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("arid", friendAccount);
            bundle.putString("type", "0");
            bundle.putString("ecp_account", friendAccount);
            ((MainFrontActivity) this.activity).dispatchMessage(115, bundle);
            this.addFriendDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.upload_hint,
                    this.context.getString(R.string.str_operation_add_friends)), this.context);
        }
    }

    @Override
    protected void setListeners()
    {
        super.setListeners();
        this.friendListView.setOnItemClickListener(this);
        // The scroll listener keeps firstVisibleItem and visibleItemCount current for the avatar
        // windows.
        this.friendListView.setOnScrollListener(new RosterScrollListener(this));
    }

    /**
     * Clears recommendedContacts and the shown rows, so the next add action sends a request rather
     * than an invite; always returns false.
     */
    @Override
    public boolean isVisible()
    {
        recommendedContacts = null;
        if (this.adapter.items != null)
            this.adapter.items.clear();
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    protected void onPrimaryAction()
    {
    }

    @Override
    public View getRootView()
    {
        // Attaches the adapter each time the root is fetched, so initViews must already have run.
        this.friendListView.setAdapter(this.adapter);
        return super.getRootView();
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.empty_hint_refresh:
                loadRecommend();
                break;
        }
    }

    /**
     * Opens the contact's detail page. The page is handed over through the application object,
     * then the second-level activity starts and this screen is backed out of.
     */
    @Override
    public void onItemClick(AdapterView parent, View view,
                            int pos, long id)
    {

        AppInfo2 item = adapter.getItemAt(pos);

        if (item != null)
        {
            ContactDetailPage page = new ContactDetailPage((BaseBusinessActivity) activity);
            Application application = ((BaseBusinessActivity) activity).getApplication();
            ((EcpApp) application).helper = page;
            page.setContactInfo(-1, item.title, item.url, item.packageName, item.checked);
            Intent intent = new Intent();
            intent.setClass(activity, SecondLeverPageActivity.class);
            ((BaseBusinessActivity) activity).startActivity(intent);
            ((BaseBusinessActivity) activity).onBackPressed();
            ((BaseBusinessActivity) activity).overridePendingTransition(R.anim.roll_up_out, R.anim.roll_up_in);
        }
    }
}
