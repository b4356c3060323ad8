/*
 * Shows a contact card for one AppInfo2 friend from a single shared page: the url field is the
 * display name, title is the account, and the card has an avatar, a gender icon, a remark and an
 * add or chat button. updateFriend must run first, because initViews reads the friend when
 * bindView first inflates the layout. indexOf dispatches request 48 for the profile, and
 * restoreState handles the replies: 35 carries avatar bytes, 188 the add-friend result and 225 the
 * profile details. addFriend dispatches request 49, and the progress dialog it opens stays up
 * until reply 188 arrives.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;

public final class FriendInfoPage extends BaseTitlePage
{
  /**
   * Created lazily by updateFriend and reused afterwards, so it keeps the activity that first
   * built it.
   */
  private static FriendInfoPage instance;
  private AppInfo2 friend;
  private Button addFriendButton;
  private Button chatButton;
  private ImageView avatarView;
  private ImageView genderIcon;
  private TextView nameView;
  private TextView remarkView;
  private TextView accountView;
  /**
   * Opened by addFriend and dismissed or cancelled by the handler for reply 188.
   */
  private ProgressDialog addingDialog;
  private ProgressDialog busyDialog;

  private FriendInfoPage(BaseBusinessActivity activity)
  {
    super(activity);
  }

  /**
   * Inflates the card only once and caches it in rootView; each later call returns that cached
   * view.
   */
  private View inflateView(Activity activity, int index)
  {
    View view;
    if (this.rootView != null)
    {
      view = this.rootView;
    }
    else
    {
      this.rootView = LayoutInflater.from(activity).inflate(R.layout.contact_show_search_roster_card, null);
      // This must follow the inflate, because initViews looks up its child views in rootView.
      initViews(R.string.add_ecp_friends, -1, -1, false);
      setListeners();
      view = this.rootView;
    }
    return view;
  }

  /**
   * If the card has not been inflated yet, only the friend is stored; initViews fills the views
   * later from it.
   */
  public static FriendInfoPage updateFriend(BaseBusinessActivity activity, AppInfo2 friend)
  {
    if (instance == null)
      instance = new FriendInfoPage(activity);
    instance.friend = friend;
    if (instance.rootView != null)
    {
      // Resets the views to their defaults before applying the new friend, so a previous friend's
      // gender icon or remark (set by reply 225) does not stay visible.
      instance.avatarView.setImageResource(R.drawable.ic_head_img);
      instance.genderIcon.setVisibility(View.GONE);
      instance.nameView.setText(friend.url);
      instance.remarkView.setText("");
      instance.accountView.setText(activity.getString(R.string.contact_search_roster_account, new Object[] { friend.title }));
      if (instance.friend.icon != null)
      {
        instance.avatarView.setImageDrawable(friend.icon);
      }
      else
      {
        FriendInfoPage page = instance;
        String account = friend.title;
      }
      // Installed friends get the invite label; all others get the add label.
      if (friend.installed)
        instance.addFriendButton.setText(R.string.invite_friend);
      else
        instance.addFriendButton.setText(R.string.add);
    }
    return instance;
  }

  private void addFriend(AppInfo2 friend)
  {
    // Nothing happens without a login bundle, because the request needs the current account.
    if (LoginState.getLoginBundle() == null)
      return;
    String account = LoginState.getLoginBundle().getString("account");
    // Adding your own account stops here with a toast and sends no request.
    if (friend.title.equals(account))
    {
      CommonUtils.showToast(this.context, R.string.can_not_add_myself_to_friend);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("account", account);
    bundle.putString("did", friend.title);
    bundle.putString("type", "1");
    bundle.putString("ecp_account", friend.title);
    bundle.putString("name", friend.url);
    // Registers a timeout for reply 188 with a copy of the request before request 49 is dispatched
    // with the original bundle.
    CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 188, (Bundle)bundle.clone());
    ((BaseBusinessActivity)this.context).dispatchMessage(49, bundle);
    // The dialog is stored so that reply 188 can close it.
    this.addingDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.in_process_of_please_wait, new Object[] { this.context.getString(R.string.add_ecp_friends) }), this.context);
  }

  private static void log(String message)
  {
  }

  /**
   * Opens a chat only with a friend already marked checked. Your own account is refused with a
   * toast. MessageMain receives page code 255, the display name, the account as "phone" and mode
   * 1.
   */
  private void openChat()
  {
    if ((this.friend == null) || (!this.friend.checked))
      return;
    if ((LoginState.getLoginBundle() != null) && (LoginState.getLoginBundle().getString("account").equals(this.friend.title)))
    {
      CommonUtils.showToast(this.context, R.string.im_newmessage_forbid_send_msg);
      return;
    }
    Intent intent = new Intent();
    intent.setClass(this.context, MessageMain.class);
    intent.putExtra("page_code", 255);
    intent.putExtra("name", this.friend.url);
    intent.putExtra("phone", this.friend.title);
    intent.putExtra("mode", 1);
    ((BaseBusinessActivity)this.context).startActivity(intent);
  }

  /**
   * The checked flag chooses between chat and add; with no friend set the buttons are left as they
   * are.
   */
  private void updateButtons()
  {
    if (this.friend == null)
      return;
    // Exactly one button is shown.
    if (this.friend.checked)
    {
      this.chatButton.setVisibility(View.VISIBLE);
      this.addFriendButton.setVisibility(View.GONE);
      return;
    }
    this.chatButton.setVisibility(View.GONE);
    this.addFriendButton.setVisibility(View.VISIBLE);
  }

  @Override
  public final View bindView(Object target, int index)
  {
    Activity activity = (Activity)target;
    View view;
    if (this.rootView != null)
    {
      view = this.rootView;
    }
    else
    {
      this.rootView = LayoutInflater.from(activity).inflate(R.layout.contact_show_search_roster_card, null);
      initViews(R.string.add_ecp_friends, -1, -1, false);
      setListeners();
      view = this.rootView;
    }
    return view;
  }

  @Override
  public final View createView(int index, AsyncTaskState event)
  {
    return null;
  }

  @Override
  public final int compare(ViewRow row)
  {
    return 0;
  }

  @Override
  public final void onActivityAttached(BaseBusinessActivity activity)
  {
  }

  @Override
  public final void onClick(View view)
  {
    // The base class handles its own title-bar clicks first.
    super.onClick(view);
    switch (view.getId())
    {
    case R.id.contact_show_search_rostercard_add:
      // The friend is set only through updateFriend, so it can still be null here.
      if (this.friend != null)
        addFriend(this.friend);
      break;
    case R.id.contact_show_search_rostercard_totalk:
      openChat();
      break;
    default:
      break;
    }
  }

  @Override
  public final void restoreState(int what, Bundle data)
  {
    switch (what)
    {
    case 35:
    {
      String account = data.getString("account");
      // Reply 35 applies only when it succeeded and is for the friend shown now, so a late reply
      // for an earlier friend cannot replace the avatar.
      if ((this.friend.title.equals(account)) && (data.getBoolean("ok")))
      {
        byte[] imageBytes = data.getByteArray("img_blob_bt");
        if (imageBytes != null)
        {
          // The bytes are decoded at a sampled 48 by 48 size and cropped to a circle before they
          // are shown.
          BitmapDrawable drawable = new BitmapDrawable(CommonUtils.cropToCircle(CommonUtils.decodeSampledBytes(imageBytes, 48, 48)));
          this.avatarView.setImageDrawable(drawable);
        }
      }
      break;
    }
    case 188:
      // On success the pending timeout is cancelled, the dialog closed and the friend marked
      // checked, so updateButtons shows chat in place of add.
      if (data.getBoolean("ok"))
      {
        CommonUtils.cancelPendingTask();
        if (this.addingDialog != null)
          this.addingDialog.dismiss();
        this.friend.checked = true;
        updateButtons();
        CommonUtils.showToast(this.context, "好友添加成功");
        // The context must be a MainFrontActivity here. The contacts list is refreshed only if its
        // view already exists.
        YLAllContactsPage contactsPage = YLAllContactsPage.getInstence((MainFrontActivity)this.context);
        if (contactsPage.getRootView() != null)
          contactsPage.refresh(null, null, 188);
        break;
      }
      // A failure is reported only while the dialog is still showing. The add_roster_fail toast
      // appears only when checkTimeoutState returns false.
      if ((this.addingDialog != null) && (this.addingDialog.isShowing()))
      {
        this.addingDialog.cancel();
        if (!CommonUtils.checkTimeoutState(this.context, data))
          CommonUtils.showToast(this.context, R.string.add_roster_fail);
      }
      break;
    case 225:
      // Profile reply 225 applies only when it succeeded and its account matches the shown friend.
      if ((data.getBoolean("ok")) && (this.friend.title.equals(data.getString("ecp_account"))))
      {
        String account = data.getString("ecp_account");
        String remark = data.getString("remark");
        String sex = data.getString("sex");
        String nickname = data.getString("nickname");
        this.accountView.setText(((BaseBusinessActivity)this.context).getString(R.string.contact_search_roster_account, new Object[] { account }));
        this.nameView.setText(nickname);
        // The nickname is written back to the friend, so a later updateFriend, initViews or chat
        // intent uses the new name.
        this.friend.url = nickname;
        CommonUtils.setTextWithEmoji(this.context, this.remarkView, remark);
        // "F" shows the female icon and "M" the male icon, and each break skips the hide below;
        // any other value hides the icon.
        if (GenderType.F.getValue().equals(sex))
        {
          this.genderIcon.setVisibility(View.VISIBLE);
          this.genderIcon.setBackgroundResource(R.drawable.female_small);
          break;
        }
        if (GenderType.M.getValue().equals(sex))
        {
          this.genderIcon.setVisibility(View.VISIBLE);
          this.genderIcon.setBackgroundResource(R.drawable.male_small);
          break;
        }
        this.genderIcon.setVisibility(View.GONE);
      }
      break;
    default:
      break;
    }
  }

  @Override
  public final void setType(int index)
  {
  }

  /**
   * The friend must already be set, because every field read below dereferences it.
   */
  @Override
  protected final void initViews(int titleId, int leftId, int rightId, boolean flag)
  {
    super.initViews(titleId, leftId, rightId, flag);
    this.addFriendButton = ((Button)this.rootView.findViewById(R.id.contact_show_search_rostercard_add));
    this.chatButton = ((Button)this.rootView.findViewById(R.id.contact_show_search_rostercard_totalk));
    this.avatarView = ((ImageView)this.rootView.findViewById(R.id.contact_logo));
    this.genderIcon = ((ImageView)this.rootView.findViewById(R.id.contact_show_search_rostercard_sex));
    this.nameView = ((TextView)this.rootView.findViewById(R.id.contact_show_search_rostercard_showname));
    this.remarkView = ((TextView)this.rootView.findViewById(R.id.contact_show_search_rostercard_mark));
    this.accountView = ((TextView)this.rootView.findViewById(R.id.contact_show_search_rostercard_account));
    // These are the same defaults updateFriend applies when it refreshes an already built card.
    this.avatarView.setImageResource(R.drawable.ic_head_img);
    this.genderIcon.setVisibility(View.GONE);
    this.nameView.setText(this.friend.url);
    this.remarkView.setText("");
    this.accountView.setText(((BaseBusinessActivity)this.context).getString(R.string.contact_search_roster_account, new Object[] { this.friend.title }));
    if (this.friend.icon != null)
    {
      this.avatarView.setImageDrawable(this.friend.icon);
    }
    else
    {
      String account = this.friend.title;
    }
    if (this.friend.installed)
      this.addFriendButton.setText(R.string.invite_friend);
    else
      this.addFriendButton.setText(R.string.add);
  }

  @Override
  public final int indexOf(ViewRow row)
  {
    // request the latest profile of the shown friend
    if (LoginState.getLoginBundle() != null)
    {
      Bundle bundle = new Bundle();
      bundle.putString("ecp_account", this.friend.title);
      bundle.putString("account", LoginState.getLoginBundle().getString("account"));
      ((BaseBusinessActivity)this.context).dispatchMessage(48, bundle);
    }
    // The buttons are updated even when there is no login bundle and no profile request was sent.
    updateButtons();
    return 0;
  }

  @Override
  protected final void onPrimaryAction()
  {
  }

  /**
   * Both buttons report to this page, so onClick tells them apart by view id.
   */
  @Override
  protected final void setListeners()
  {
    super.setListeners();
    this.addFriendButton.setOnClickListener(this);
    this.chatButton.setOnClickListener(this);
  }
}
