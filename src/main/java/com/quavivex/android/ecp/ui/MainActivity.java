/*
 * Runs the main tabbed screen of the client: conversations, contacts, a friend-finding tab and a
 * "more" tab, under a header with the user's name, signature, avatar and presence icon. Replies
 * and notices from the bound service arrive as Messages in dispatchMessage and in the on…Event
 * overrides. These update the tab views, the local store through contactDao, and the
 * PendingNotifications holder, whose keys are an id followed by a channel code. Clicking an
 * incoming icon takes the first pending entry, removes it and opens the matching chat screen with
 * request code 260, whose result returns through onActivityResult. Receivers registered in
 * onCreate are unregistered in onDestroy, and many handlers read currentUser without a null check,
 * so the service must have set it first.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.base.contact.ContactAPI;
import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.ProgressDialog2;
import com.quavivex.android.base.upgrade.UpgradeInfo;
import com.quavivex.android.base.upgrade.UpgradeDialog;
import com.quavivex.android.base.util.LimitInputFilter;
import com.quavivex.android.base.util.CommonUtil;
import com.a.a.reporting.StatAgent;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.SmileyParser;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;
import com.quavivex.android.ecp.com.beans.ContactGroup;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.packet.action.NetworkErrorPacket;
import com.quavivex.android.ecp.com.message.parser.ImStatusUpdate;
import com.quavivex.android.ecp.com.message.parser.NewRosterIntoGroupNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.GroupMemberParser;
import com.quavivex.android.ecp.com.message.parser.GroupEventParser;
import com.quavivex.android.ecp.com.message.parser.ImMediaReceived;
import com.quavivex.android.ecp.com.message.parser.GroupMessageReceived;
import com.quavivex.android.ecp.com.message.parser.ChatMessageParser;
import com.quavivex.android.ecp.com.message.parser.RecvSmsPacket;
import com.quavivex.android.ecp.com.cmd.inbound.notify.TelSmsIncoming;
import com.quavivex.android.ecp.com.protocol.request.ChangeResponse;
import com.quavivex.android.ecp.com.protocol.request.ErrorCodeResponse;
import com.quavivex.android.ecp.com.protocol.request.DownloadRosterPacket;
import com.quavivex.android.ecp.com.dispatch.incoming.response.EnterpriseContactResponse;
import com.quavivex.android.ecp.com.protocol.request.PabMobilePacket;
import com.quavivex.android.ecp.com.protocol.request.EabSearchPacket;
import com.quavivex.android.ecp.com.protocol.request.FindFriendsPacket;
import com.quavivex.android.ecp.com.protocol.request.ContactSearchResponse;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.protocol.request.StatusResponse;
import com.quavivex.android.ecp.com.request.FindFriendsRequest;
import com.quavivex.android.ecp.com.request.MultimediaSmsPushRequest;
import com.quavivex.android.ecp.com.request.LoginRequest;
import com.quavivex.android.ecp.com.request.PhoneKeyRequest;
import com.quavivex.android.ecp.com.request.AddMobileContactsRequest;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.com.request.SearchRosterRequest;
import com.quavivex.android.ecp.com.request.UuidLoginRequest;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.com.util.ResultCodeMessages;
import unnamed.StringUtils;
import com.quavivex.android.ecp.a.RosterSyncPrefs;
import com.quavivex.android.ecp.model.MessageRecord;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.system.AddCtcPeopleReceiver;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.system.InvitedFriendReceiver;
import com.quavivex.android.ecp.system.RefreshConversationItemDisplayNameReceiver;
import com.quavivex.android.ecp.system.RefreshConversationItemReceiver;
import com.quavivex.android.ecp.system.RefreshRelateFriendList;
import com.quavivex.android.ecp.system.UploadPabMobileReceiver;
import com.quavivex.android.ecp.ui.contact.AllContactView;
import com.quavivex.android.ecp.ui.conversation.ConversationView;
import com.quavivex.android.ecp.ui.dialog.AuthDialog;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;
import com.quavivex.android.ecp.ui.message.GPIMActivity;
import com.quavivex.android.ecp.ui.message.SMSActivity;
import com.quavivex.android.ecp.ui.message.TGIMActivity;
import com.quavivex.android.ecp.ui.message.TelSMSActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Hosts the four tabs and is the Handler target for service replies; tab indexes 0 to 3
 * (conversations, contacts, find friends, more) are hard-coded in onBackPressed, showMassSms,
 * hideTabs and onActivityResult, so reordering the addTab calls in onCreate breaks those checks.
 */
public class MainActivity extends BaseECPServiceActivity implements View.OnClickListener, ActivityCallbacks
{
	public AllContactView contactView;
	private TextView headerNameView;
	private TextView remarkView;
	ConversationView conversationView;
	private ImageView userStateImage;
	private ImageView incomingAnimImage;
	private ImageView logoImage;
	ImageView contactSearchButton;
	private ImageView massImButton;
	private TextView unreadBadge;
	private InvitedFriendReceiver invitedFriendReceiver;
	MoreChoice moreChoice;
	public TabHost tabHost;
	public InvitedFriendView invitedFriendView;
	MassSmsView massSmsView;
	public CtcView ctcView;
	public ProgressDialog2 progressDialog;
	View conversationContainer;

	private LayoutInflater layoutInflater;
	/**
	 * Presence values in selector order; the indexes match userStateIcons and userStateTexts entry
	 * for entry, so all three arrays must keep the same order and length of five.
	 */
	private PresenceStatus[] stateTypes = { PresenceStatus.Online, PresenceStatus.Busy, PresenceStatus.Away, PresenceStatus.Offline, PresenceStatus.Talking };
	/**
	 * Selector index set by resolveStateIndex; for Talking it stays 0 while the icon index is 4.
	 */
	private int stateIndex = 0;
	private int pendingStateIndex = 0;
	/**
	 * Copy of stateIndex taken after each icon refresh in onIdleEvent, onKicked and onResume.
	 */
	private int lastStateIndex = 0;
	/**
	 * Cleared when the status-change reply (case 1536) has been applied.
	 */
	private boolean stateSwitching = false;
	InputMethodManager inputMethodManager;
	/**
	 * Indexed by the value resolveStateIndex returns, which is always between 0 and 4.
	 */
	public static int[] userStateIcons = { R.drawable.userstate_online, R.drawable.userstate_busying, R.drawable.userstate_nohere, R.drawable.userstate_offline,
		R.drawable.userstate_talking };
	private static int[] userStateTexts = { R.string.alert_userstatechange_dialog_online, R.string.alert_userstatechange_dialog_busying, R.string.alert_userstatechange_dialog_nohere,
		R.string.alert_userstatechange_dialog_offline, R.string.alert_userstatechange_dialog_talking };
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private View tabWidget;
	private boolean insertingContact = false;
	/**
	 * Option ids are offsets from Menu.FIRST; onOptionsItemSelected switches on them, and
	 * onPrepareOptionsMenu removes and re-adds menuRefresh and removes menuEditGroup on every
	 * call.
	 */
	private final int menuRefresh = Menu.FIRST + 1;
	private final int menuEditGroup = Menu.FIRST + 2;
	private final int menuAddPab = Menu.FIRST + 3;
	private final int menuUnused5 = Menu.FIRST + 4;
	private final int menuInsertContact = Menu.FIRST + 5;
	private final int menuAddGroup = Menu.FIRST + 6;
	private final int menuFetchContacts = Menu.FIRST + 7;
	private final int menuUnused9 = Menu.FIRST + 8;
	private final int menuDeleteTemp = Menu.FIRST + 9;
	private final int menuResume = Menu.FIRST + 11;
	private final int menuPause = Menu.FIRST + 12;

	/**
	 * Id and name of the roster group being created; case 1033 reads both when the server confirms
	 * creation.
	 */
	String pendingGroupId;
	String pendingGroupName;
	/**
	 * Loaded when the add-group dialog opens from the buddy tab; case 1033 appends the new group
	 * to it, so it must have been loaded first.
	 */
	ArrayList rosterGroups;
	ArrayList pabGroups;
	/**
	 * Friend waiting for the add-friend reply; case 1026 fills it from the server data and ignores
	 * the reply when it is null.
	 */
	public RosterContactInfo pendingRoster;
	private RefreshConversationItemReceiver refreshConversationReceiver;
	private UploadPabMobileReceiver uploadPabMobileReceiver;
	/**
	 * Group whose creation reply (case 524) stores it locally and adds it to the personal contacts
	 * view.
	 */
	PabGroupInfo pendingPabGroup;
	/**
	 * Created on first use by fetchContacts; reply cases 536 to 541 and onBlankEvent drive it
	 * through takeBatch, resetUploadState and cancelUpload.
	 */
	PabMobileSyncTask contactFetcher;
	private AddCtcPeopleReceiver addCtcPeopleReceiver;
	private RefreshConversationItemDisplayNameReceiver refreshDisplayNameReceiver;
	public static boolean isActive = false;
	/** Unread messages and unanswered friend requests that the screen still has to show. */
	final PendingNotifications notifications = new PendingNotifications();
	/** Set when the user logged out, and when the user chose to leave the application. */
	public static boolean loggedOut = false;
	public static boolean exitRequested = false;
	private TextView accountText;
	private TextView passwordText;
	/**
	 * Presence chosen by the user; case 1536 writes it into currentUser once the server confirms.
	 */
	private PresenceStatus userStatus;
	private RefreshRelateFriendList relateFriendReceiver;

	/**
	 * Inflates one tab header from main_activity_tab with the given icon and label; onCreate keeps
	 * the conversation tab's view to find the unread badge inside it.
	 */
	private View buildTabIndicator(int iconId, int labelId)
	{
		View tabView = layoutInflater.inflate(R.layout.main_activity_tab, null);
		ImageView iconImg = (ImageView) tabView.findViewById(R.id.main_activity_tab_image);
		iconImg.setImageResource(iconId);
		TextView labelTxt = (TextView) tabView.findViewById(R.id.main_activity_tab_text);
		labelTxt.setText(labelId);

		return tabView;
	}

	/**
	 * Caps the badge at two digits: 0 or a negative count hides it, 42 shows "42", and 150 shows
	 * the letter N. The count comes from conversationView, so that view must already exist.
	 */
	public final void updateUnreadBadge()
	{
		int unreadCount = conversationView.getUnreadCount();

		if (unreadCount <= 0)
		{
			unreadBadge.setVisibility(View.INVISIBLE);
		}
		else if (unreadCount < 100)
		{
			unreadBadge.setText(String.valueOf(unreadCount));
			unreadBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			unreadBadge.setText("N");
			unreadBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fallback contact for a chat opened from a pending item with no stored contact; the id
	 * doubles as account, first mobile and name, so the chat screen has a number and a title,
	 * while source and id stay empty.
	 */
	private static ContactRecord createDefaultContact(String contactId)
	{
		ContactRecord contact = new ContactRecord();
		contact.account = contactId;
		contact.source = "";
		contact.mobile1 = contactId;
		contact.id = "";
		contact.name = contactId;
		return contact;
	}

	/**
	 * Builds the mass SMS view only once; tag 3 matches the tab index that showMassSms and
	 * onBackPressed use for this view.
	 */
	static void createMassSmsView(MainActivity activity)
	{
		if (activity.massSmsView == null)
		{
			activity.massSmsView = new MassSmsView(activity);
			activity.massSmsView.setTag(Integer.valueOf(3));
		}
	}

	/**
	 * Looks up the stored message for a packet id and marks its conversation item with the
	 * message's send state. For a gpim message the row is keyed by the receiver; otherwise it is
	 * keyed by the other party: sender "u1" being the current user with receiver "u2" gives "u2",
	 * while a message sent by "u2" also gives "u2". Any exception is printed and the update
	 * skipped.
	 */
	private void showLastMessage(String moduleId)
	{
		try
		{
			CallRecord record = contactDao.getMessage(moduleId);

			if (record != null)
			{
				// The group type is tested first, so group rows are keyed by receiverId whoever
				// sent the message.
				String destination = record.type.equals(ChannelType.gpim.getCode()) ? record.receiverId : record.senderId.equals(currentUser.userId) ? record.receiverId : record.senderId;

				if (!TextUtils.isEmpty(destination))
					conversationView.setItemStatus(destination, record.sendState);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the list only when the conversation tab has already built its view.
	 */
	public final void refreshConversations()
	{
		if (conversationView != null)
		{
			conversationView.loadConversations();
		}
	}

	/**
	 * Hides the tab bar and header to give the screen to a search; on the contacts tab (index 1)
	 * the contact search opens too, and onBackPressed makes both bars visible again.
	 */
	public final void hideTabs()
	{
		findViewById(R.id.tab_widget).setVisibility(View.GONE);
		findViewById(R.id.comm_header).setVisibility(View.GONE);
		
		if (tabHost.getCurrentTab() == 1)
		{
			contactView.showSearch();
		}
	}

	/**
	 * Queries the user's cluster groups and sends an unsubscribe for every group whose type is
	 * "temporary"; the local rows are not removed here, and a null query result sends nothing.
	 */
	private void deleteTemporaryGroups()
	{
		String[] whereNames = { "user_id" };
		String[] whereValues = { currentUser.userId };
		ArrayList groups = contactDao.queryClusterGroups(whereNames, whereValues);

		if (groups != null)
		{
			Iterator it = groups.iterator();

			while (it.hasNext())
			{
				ClusterGroupInfo group = (ClusterGroupInfo) it.next();

				if (group.groupType.equals("temporary"))
				{
					ecpSession.sendUnsubscribe(group.groupId);
				}
			}

			return;
		}
	}

	/**
	 * Maps the user's device presence to two values. It returns the icon index and sets
	 * stateIndex, the selector position: Online gives 0/0, HideLogin and Busy give 1/1, Away gives
	 * 2/2, Offline gives 3/3, and Talking returns icon 4 but leaves stateIndex at 0. Any other
	 * value falls back to 0/0.
	 */
	private int resolveStateIndex()
	{
		int stateId;

		if (currentUser.device == PresenceStatus.Online)
		{
			this.stateIndex = 0;
			stateId = 0;
		}
		else if (currentUser.device == PresenceStatus.HideLogin)
		{
			this.stateIndex = 1;
			stateId = 1;
		}
		else if (currentUser.device == PresenceStatus.Busy)
		{
			this.stateIndex = 1;
			stateId = 1;
		}
		else if (currentUser.device == PresenceStatus.Away)
		{
			this.stateIndex = 2;
			stateId = 2;
		}
		else if (currentUser.device == PresenceStatus.Offline)
		{
			this.stateIndex = 3;
			stateId = 3;
		}
		else if (currentUser.device == PresenceStatus.Talking)
		{
			this.stateIndex = 0;
			stateId = 4;
		}
		else
		{
			stateId = 0;
			this.stateIndex = 0;
		}

		return stateId;
	}

	/**
	 * Schedules StopServiceCallable on ECPService.sessionCache for 300000 ms (five minutes), then
	 * sends the user to the launcher with a HOME intent. The activity is not finished, so going
	 * back to it within that time finds it intact.
	 */
	private void goHome()
	{
		if ("0002".equals("0002"))
			ECPService.sessionCache.schedule(new StopServiceCallable(this), 300000L, TimeUnit.MILLISECONDS);

		Intent it = new Intent("android.intent.action.MAIN");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.addCategory("android.intent.category.HOME");
		startActivity(it);
	}

	/**
	 * Dialog for editing the user's name. Input is limited by LimitInputFilter, and the listeners
	 * receive the EditText to read the value on confirm.
	 */
	static void showEditNameDialog(MainActivity activity)
	{
		View editNameView = LayoutInflater.from(activity).inflate(R.layout.edit_name_dialog, null);
		EditText nameEdit = (EditText) editNameView.findViewById(R.id.add_name);
		// The filter limits what can be typed into the name field; NicknameEditListener reads the
		// field when the positive button is pressed.
		nameEdit.setFilters(new InputFilter[]
		{ new LimitInputFilter(activity) });
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle(activity.getString(R.string.text_register_14)).setView(editNameView)
				.setPositiveButton(activity.getString(R.string.btn_text_sure), new NicknameEditListener(activity, nameEdit))
				.setNegativeButton(activity.getString(R.string.btn_text_cancel), new CancelDialogListener2(activity));
		builder.create().show();
	}

	/**
	 * Ends every wait indicator this screen may show: the progress dialog, the relative-friend
	 * progress row and the invite wait dialog. Any reply can call this without
	 * knowing which request started the wait.
	 */
	@Override
	protected final void onTaskDone()
	{
		// Each indicator is checked before it is touched, so calling this with no wait showing
		// changes nothing.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();

		if ((this.contactView != null) && (this.contactView.relativeFriendView != null))
		{
			this.contactView.relativeFriendView.progressView.setVisibility(View.GONE);
		}
		if (this.invitedFriendView != null)
			this.invitedFriendView.dismissWaitDialog();
	}

	/**
	 * Forwards a buddy-list status code and text to the contacts view, and does nothing before
	 * that view exists.
	 */
	public final void setBuddyStatus(int what, String txt)
	{
		if (this.contactView != null)
			this.contactView.setBuddyStatus(what, txt);
	}

	/**
	 * Runs once the service is bound. A forced upgrade passes an ActivityCancelListener, an optional one
	 * passes none. Silent upload runs until the user's silenceUploaded flag is set. Lines below
	 * read this.currentUser without a check, so it must be set by this point.
	 */
	@Override
	protected final void onServiceBound(ComponentName name, IBinder service)
	{
		// The upgrade check reads the service's static currentUser, while the lines below read
		// this activity's own copy.
		if (ECPService.currentUser != null)
		{
			UpgradeInfo info = ECPService.currentUser.upgradeInfo;
			if (info != null)
			{
				if (info.forceUpdate)
					UpgradeDialog.show(this, info, new ActivityCancelListener(this));
				else
					UpgradeDialog.show(this, info, null);
			}
		}

		// While silenceUploaded is false, every bind starts the contact syncer again.
		if ((this.currentUser != null) && (this.ecpSession != null))
		{
			if (!this.currentUser.silenceUploaded)
			{
				this.service.startContactSyncer();
			}

		}

		if (ECPService.currentUser != null)
		{

			this.headerNameView.setText(CommonUtil.getUserDisplayName(this.currentUser));
		}

		// A trailing space is appended to the signature before smiley parsing fills remarkView.
		SmileyParser.applySmileys(this, this.remarkView, new StringBuilder(String.valueOf(this.currentUser.signature)).append(" ").toString());

		// The avatar is the file named by the user id in the avatar directory; when it is absent
		// or fails to decode, logoImage keeps its current image.
		if (CommonUtil.fileExists(CommonUtil.getAvatarDir(this) + this.currentUser.userId))
		{
			Bitmap logo = BitmapFactory.decodeFile(CommonUtil.getAvatarDir(this) + this.currentUser.userId);
			if (logo != null)
				this.logoImage.setImageBitmap(logo);
		}
	}

	/**
	 * msg.what selects the reply or notice type, and msg.obj is always a StatusEvent. Each case
	 * casts getSource() to the type it expects, so a code must never carry a different payload
	 * type. Unlisted codes are ignored.
	 */
	@Override
	protected final void dispatchMessage(Message msg)
	{
		StatusEvent event = (StatusEvent) msg.obj;
		switch (msg.what)
		{
			// Codes 259 and 260 end any wait and report a send success or failure.
			case 259:
				onTaskDone();
				Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.alert_text_send_ok), Toast.LENGTH_SHORT).show();
				break;
			case 260:
				onTaskDone();
				Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.alert_text_send_fail), Toast.LENGTH_SHORT).show();
				break;
			// The pending key is the sender id followed by the SMS channel code; onClick removes
			// the same key when the chat opens.
			case 261:
			{
				RecvSmsPacket sme = (RecvSmsPacket) event.getSource();
				this.notifications.put(new StringBuilder(String.valueOf(sme.senderId)).append(ChannelType.sms.getCode()).toString(), sme);
				break;
			}
			// Codes 265 and 266 close the mass SMS progress; they rely on massSmsView having been
			// created by the "more" tab.
			case 265:
				this.massSmsView.hideProgress();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_text_send_ok), Toast.LENGTH_SHORT).show();
				break;
			case 266:
				this.massSmsView.hideProgress();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_text_send_fail), Toast.LENGTH_SHORT).show();
				break;
			// Converts directory (EBA) search hits into ContactRecord tagged EBA for the
			// contacts view. An empty result shows a "none found" toast and resets the query view
			// instead.
			case 512:
			{
				EabSearchPacket queryResult = (EabSearchPacket) event.getSource();
				ArrayList ebas = queryResult.resultData.contacts;
				ArrayList list = new ArrayList();

				if (ebas.size() != 0)
				{
					Iterator it = ebas.iterator();

					while (it.hasNext())
					{
						EbaContactInfo eba = (EbaContactInfo) it.next();
						ContactRecord contact = new ContactRecord();
						contact.name = eba.name;
						contact.account = eba.account;
						contact.position = eba.jobTitle;
						contact.officePhone = eba.officePhone;
						contact.id = eba.id;
						contact.email = eba.email;
						contact.company = eba.companyName;
						contact.headImage = eba.photoUrl;
						contact.source = ContactSource.EBA.getValue();
						list.add(contact);
					}

					if (this.contactView != null)
					{
						this.contactView.setQueryList(list);
					}
				}
				else
				{
					CommonUtil.showToast(this, getResources().getString(R.string.contact_net_query_none));

					if (this.contactView != null)
					{
						this.contactView.queryReset();
					}
				}
				// Both wait indicators are cleared whichever view started the directory search.
				onTaskDone();
				refreshInviteState();
				break;
			}
			// A failed directory search shows a toast and asks the contacts view to refresh its
			// query list.
			case 513:
				CommonUtil.showToast(this, getResources().getString(R.string.contact_net_query_fail));
				if (this.contactView != null)
				{
					this.contactView.queryRefresh();
				}
				onTaskDone();
				refreshInviteState();
				break;
			// Loads enterprise contacts: a non-zero resultCode is turned into a message, and type
			// "01" routes to the buddy views while "30" routes to the share views. Any other type
			// updates nothing but still ends the wait. A zero code with both lists empty sets no
			// lists.
			case 514:
			{
				EnterpriseContactResponse loadResult = (EnterpriseContactResponse) event.getSource();
				boolean isErr = (loadResult.resultCode != 0);
				String rosterType = loadResult.ebaType;

				if (isErr)
				{
					String excMsg = ResultCodeMessages.getResultMessage(loadResult.resultCode);

					if (this.contactView != null)
					{
						if ("01".equals(rosterType))
							this.contactView.setBuddyStatus(514, excMsg);
						else if ("30".equals(rosterType))
							this.contactView.setShareStatus(514, excMsg);
					}
				}
				else if ((!loadResult.organizations.isEmpty()) || (!loadResult.contacts.isEmpty()))
				{
					ArrayList bgs = loadResult.organizations;
					ArrayList sgs = loadResult.contacts;

					if (this.contactView != null)
					{
						if ("01".equals(rosterType))
							this.contactView.setBuddyLists(bgs, sgs);
						else if ("30".equals(rosterType))
							this.contactView.setShareLists(bgs, sgs);
					}
				}
				onTaskDone();
				break;
			}
			// A load failure routes its message by the same "01"/"30" rule, passing 515 as the
			// status code.
			case 515:
			{
				EnterpriseContactResponse loadResult = (EnterpriseContactResponse) event.getSource();
				String rosterType = loadResult.ebaType;
				String errMsg = ResultCodeMessages.getResultMessage(loadResult.resultCode);

				if (this.contactView != null)
				{
					if ("01".equals(rosterType))
						this.contactView.setBuddyStatus(515, errMsg);
					else if ("30".equals(rosterType))
						this.contactView.setShareStatus(515, errMsg);
				}
				onTaskDone();
				break;
			}
			case 516:
				onTaskDone();
				break;
			// The static pab flag is reset only while the contacts view exists.
			case 517:
				if (this.contactView != null)
					AllContactView.resetPabFlag();
				onTaskDone();
				break;
			// pendingPabGroup must hold the new group before this reply arrives, because it is
			// stored and shown without a check.
			case 524:
				contactDao.insertPabGroup(pendingPabGroup);
				PersonalContactsView.addGroup(pendingPabGroup);
				CommonUtil.showToast(this, R.string.add_group_text_success);
				break;
			case 525:
				CommonUtil.showToast(this, R.string.add_group_text_fail);
				break;
			// Upload reply for one batch of phone contacts, ignored while the fetcher is checking.
			// Returned contacts add to successCount, so 20 contacts add 20, and they are saved
			// under the group id of the first one. takeBatch is then called even when nothing came
			// back.
			case 536:
				if ((this.contactFetcher != null) && (!this.contactFetcher.checking))
				{
					PabMobilePacket contactResult = (PabMobilePacket) event.getSource();
					AddMobileContactsRequest rqr = (AddMobileContactsRequest) this.ecpSession.getResponse(contactResult);
					if ((rqr.contacts != null) && (rqr.contacts.size() != 0))
					{
						this.contactFetcher.successCount += rqr.contacts.size();
						PabContactInfo contact = (PabContactInfo) rqr.contacts.get(0);
						ArrayList mobiles = new ArrayList();
						Iterator it = rqr.contacts.iterator();

						while (it.hasNext())
						{
							PabmobileContactInfo mobile = (PabmobileContactInfo) it.next();
							mobiles.add(mobile);
						}

						this.contactDao.saveMobileContacts(contact.groupId, mobiles);
					}
					this.contactFetcher.takeBatch();
				}
				break;
			// A failed batch resets the fetcher's upload state before takeBatch is called again.
			case 537:
				if (this.contactFetcher != null)
				{
					this.contactFetcher.resetUploadState();
					this.contactFetcher.takeBatch();
				}
				break;
			// An update reply saves the fetcher's current contact only when the packet carries a
			// contact id; takeBatch follows either way.
			case 538:
				if (this.contactFetcher != null)
				{
					if (!TextUtils.isEmpty(((PabMobilePacket) event.getSource()).contactId))
					{
						new StringBuilder(String.valueOf(this.contactFetcher.currentContact.name)).append("修改成功").toString();
						this.contactDao.saveMobileContact(this.contactFetcher.currentContact.groupId, this.contactFetcher.currentContact);
					}
					this.contactFetcher.takeBatch();
				}
				break;
			// Cases 539 to 541 call takeBatch after every update or delete result, success or
			// failure, so one failed contact does not stop the sync; only a delete success also
			// removes the local row.
			case 539:
				if (this.contactFetcher != null)
				{
					new StringBuilder(String.valueOf(this.contactFetcher.currentContact.name)).append(" 修改失败").toString();
					this.contactFetcher.takeBatch();
				}
				break;
			case 540:
				if (this.contactFetcher != null)
				{
					String s = "id=" + this.contactFetcher.currentContact.contactId + " 删除成功";
					this.contactDao.deletePabContact(this.contactFetcher.currentContact.contactId);
					this.contactFetcher.takeBatch();
				}
				break;
			case 541:
				if (this.contactFetcher != null)
				{
					String s = "id=" + this.contactFetcher.currentContact.contactId + " 删除失败";
					this.contactFetcher.takeBatch();
				}
				break;
			// Roster search results for the invite tab. Each hit becomes a ContactRecord tagged
			// ROSTER and the list replaces the adapter items, hiding the invite layout. No hits
			// shows the "none found" toast. Afterwards the wait and empty views are hidden, and
			// with no hits in selection mode the tab leaves selection mode and shows the invite
			// layout again.
			case 552:
			{
				if (invitedFriendView != null)
					invitedFriendView.contactList.setVisibility(View.VISIBLE);
				ContactSearchResponse rrs = (ContactSearchResponse) event.getSource();
				ArrayList<RosterContactInfo> rosters = rrs.extras;
				ArrayList<ContactRecord> list = new ArrayList<ContactRecord>();
				if (rosters.size() != 0)
				{
					for (RosterContactInfo roster : rosters)
					{
						ContactRecord contact = new ContactRecord();
						contact.name = roster.name;
						contact.account = roster.account;
						contact.position = roster.jobTitle;
						contact.officePhone = roster.officePhone;
						contact.id = roster.id;
						contact.headImage = roster.photoUrl;
						contact.source = ContactSource.ROSTER.getValue();
						contact.nickName = roster.nickName;
						contact.remark = roster.remark;
						list.add(contact);
					}
					if (invitedFriendView != null)
					{
						invitedFriendView.adapter.setItems(list);
						invitedFriendView.adapter.notifyDataSetChanged();
						invitedFriendView.inviteLayout.setVisibility(View.GONE);
					}
				}
				else
				{
					CommonUtil.showToast(this, getResources().getString(R.string.contact_net_query_none));
				}
				if (invitedFriendView != null)
				{
					invitedFriendView.waitView.setVisibility(View.GONE);
					invitedFriendView.searchNullView.setVisibility(View.GONE);
					if (rosters.size() == 0 && invitedFriendView.adapter.isSelectionMode())
					{
						invitedFriendView.adapter.exitSelectionMode();
						invitedFriendView.contactList.setVisibility(View.GONE);
						invitedFriendView.inviteLayout.setVisibility(View.VISIBLE);
						invitedFriendView.searchNullView.setVisibility(View.GONE);
					}
				}
				refreshInviteState();
				break;
			}
			// Search failure on the invite tab. The toast includes the typed query, or an empty
			// string when nothing was typed. An empty query also clears the result list, while a
			// non-empty one only leaves selection mode.
			case 553:
				if (invitedFriendView != null)
				{
					CommonUtil.showToast(MainActivity.this, getResources().getString(R.string.contact_net_query_fail, StringUtils.isEmpty(invitedFriendView.ecpInput.getText()
							.toString()) ? "" : invitedFriendView.ecpInput.getText().toString()));
					if (TextUtils.isEmpty(invitedFriendView.ecpInput.getText().toString()))
					{
						ArrayList<ContactRecord> temp = new ArrayList<ContactRecord>();
						invitedFriendView.adapter.setItems(temp);
						invitedFriendView.adapter.notifyDataSetChanged();
						invitedFriendView.inviteLayout.setVisibility(View.GONE);
						invitedFriendView.searchNullView.setVisibility(View.GONE);
					}
					else
					{
						invitedFriendView.adapter.exitSelectionMode();
					}
					invitedFriendView.waitView.setVisibility(View.GONE);
					refreshInviteState();
				}
				break;
			// Cases 768, 769, 1285, 1286 and 1312 all pass the reply's packet id to
			// showLastMessage to refresh a row's send state.
			case 768:
				showLastMessage(((StatusResponse) event.getSource()).getPacketId());
				break;
			case 769:
				showLastMessage(((StatusResponse) event.getSource()).getPacketId());
				break;
			// Chat messages that carry a file update create no pending entry; others are keyed by
			// sender id plus the im channel code.
			case 770:
			{
				ChatMessageParser ime = (ChatMessageParser) event.getSource();

				if (!ime.fileUpdate)
					this.notifications.put(new StringBuilder(String.valueOf(ime.senderId)).append(ChannelType.im.getCode()).toString(), ime);
				break;
			}
			case 1024:
				onTaskDone();
				break;
			// Only result code 501 shows its message; every failure ends the roster refresh and
			// the wait.
			case 1025:
			{
				int errorCode = ((DownloadRosterPacket) event.getSource()).resultCode;
				if (errorCode == 501)
					CommonUtil.showToast(this, ResultCodeMessages.getResultMessage(errorCode));
				if (this.contactView != null)
					RosterProcessor.endRefresh();
				onTaskDone();
				break;
			}
			// Completes an add-friend request. The roster is filled from the server's data and
			// placed in the default group with id "-1", paired with its fixed group name. A
			// non-empty remark is pushed to the server. The roster is stored only when
			// the contact is not yet in the roster; otherwise the "already exists" toast is shown.
			case 1026:
			{
				// A reply with no friend waiting is dropped before any field is read.
				if (this.pendingRoster == null)
					break;
				RosterContactResponse ar = (RosterContactResponse) event.getSource();
				this.pendingRoster.ownerId = this.currentUser.userId;
				this.pendingRoster.name = ar.contact.name;
				this.pendingRoster.jobTitle = ar.contact.jobTitle;
				this.pendingRoster.mobile = ar.contact.mobile;
				this.pendingRoster.address = ar.contact.address;
				this.pendingRoster.photoUrl = ar.contact.photoUrl;
				this.pendingRoster.email = ar.contact.email;
				this.pendingRoster.sex = ar.contact.sex;
				this.pendingRoster.account = ar.contact.account;
				this.pendingRoster.nickName = ar.contact.nickName;
				this.pendingRoster.groupId = "-1";
				this.pendingRoster.groupName = "未分组好友";
				if (!TextUtils.isEmpty(this.pendingRoster.remark))
				{
					this.ecpSession.sendRemoteCommand(this.pendingRoster.account, this.pendingRoster.remark);
				}
				// Stores the friend only when no roster row exists for this account and user;
				// otherwise the "already exists" toast is the only effect.
				if (CommonUtil.isContactAbsent(contactDao, this.pendingRoster.account, currentUser.userId))
				{
					RosterProcessor.insertContact(this.pendingRoster);
					this.contactDao.saveRosterContact(this.pendingRoster);
					// When the friend was picked from the relative-friend list, that entry is
					// removed from the shared list and the selection cleared; otherwise the
					// adapter's empty text is reset.
					if ((this.contactView != null) && (this.contactView.relativeFriendView != null) && (RelativeFriendView.friendItems.size() > 0)
							&& (RecognizeFriendAdapter.selectedFriend != null))
					{
						RelativeFriendView.friendItems.remove(RecognizeFriendAdapter.selectedFriend);
						this.contactView.relativeFriendView.adapter.notifyDataSetChanged();
						RecognizeFriendAdapter.selectedFriend = null;
						CommonUtil.showToast(this, R.string.add_sucess);
						break;
					}
					RecognizeFriendAdapter.emptyText = "";
					CommonUtil.showToast(this, R.string.add_sucess);
					break;
				}
				CommonUtil.showToast(this, R.string.roster_has_exist);
				break;
			}
			// Add-friend failure reply: the toast appears only when the request object found for
			// the reply has flag false.
			case 1027:
			{
				RecognizeFriendAdapter.emptyText = "";
				RosterContactResponse resp = (RosterContactResponse) event.getSource();
				AddFriendRequest result = (AddFriendRequest) this.ecpSession.getResponse(resp);
				if (!result.flag)
					CommonUtil.showToast(this, R.string.add_roster_fail);
				break;
			}
			// Group creation confirmed: the new group uses the pending id and name with an empty
			// remark, and is added to rosterGroups, to the database and to the roster view.
			case 1033:
			{
				RosterGroupInfo group = new RosterGroupInfo();
				group.id = this.pendingGroupId;
				group.groupName = this.pendingGroupName;
				group.userId = this.currentUser.userId;
				group.remark = "";
				this.rosterGroups.add(group);
				this.contactDao.insertRosterGroup(group);
				RosterProcessor.addGroup(group);
				CommonUtil.showToast(this, R.string.add_group_text_success);
				break;
			}
			case 1040:
				CommonUtil.showToast(this, R.string.add_group_text_fail);
				break;
			// Codes 1280 and 1281 both rebuild the group list and end the wait.
			case 1280:
				if (this.contactView != null)
					this.contactView.refreshGroup();
				onTaskDone();
				break;
			case 1281:
				if (this.contactView != null)
					this.contactView.refreshGroup();
				onTaskDone();
				break;
			// Group message: the channel type comes from the stored group, and the item is built
			// only so its body is registered as the group name under sessionKey. Nothing is added
			// to conversationView here; the pending key is group id plus type code.
			case 1284:
			{
				GroupMessageReceived groupMsg = (GroupMessageReceived) event.getSource();
				if (!groupMsg.fileUpdate)
				{
					ChannelType groupMsgType = CommonUtil.getGroupType(this.contactDao, this.currentUser.userId, groupMsg.groupId);
					String now = String.valueOf(new Date().getTime());
					ConversationItem item = new ConversationItem(groupMsgType.getCode(), groupMsg.groupName, now, groupMsg.content6, MessageStatus.unreaded.getValue(), groupMsg.groupId, "1");
					GroupContactView.putGroupName(item.sessionKey, item.body);
					this.notifications.put(new StringBuilder(String.valueOf(groupMsg.groupId)).append(groupMsgType.getCode()).toString(), groupMsg);
				}
				break;
			}
			case 1285:
				showLastMessage(((ErrorCodeResponse) event.getSource()).getPacketId());
				break;
			case 1286:
				showLastMessage(((ErrorCodeResponse) event.getSource()).getPacketId());
				break;
			// Media messages are filed under the im channel with the sender id, the same key a
			// text chat from that sender uses.
			case 1308:
			{
				ImMediaReceived groupImEvent = (ImMediaReceived) event.getSource();

				this.notifications.put(new StringBuilder(String.valueOf(groupImEvent.sender)).append(ChannelType.im.getCode()).toString(), groupImEvent);
				break;
			}
			case 1312:
				showLastMessage(((ImStatusUpdate) event.getSource()).getPacketId());
				break;
			// Reloads the avatar after a change; a failed decode keeps the old image.
			case 1313:
			{
				Bitmap photo = BitmapFactory.decodeFile(CommonUtil.getAvatarDir(this) + this.currentUser.userId);
				if (photo == null)
					break;
				this.logoImage.setImageBitmap(photo);
				break;
			}
			case 1321:
				event.getSource();
				break;
			case 1328:
				onTaskDone();
				CommonUtil.showToast(this, "未能获取到改卡的信息，注册失败");
				break;
			// Cases 1331 to 1334 follow profile edits: 1331 redraws name and signature, 1332 only
			// the name, 1333 saves the user and redraws the name, and 1334 reports failure.
			case 1331:
				this.headerNameView.setText(CommonUtil.getUserDisplayName(ECPService.currentUser));
				SmileyParser.applySmileys(this, this.remarkView, new StringBuilder(String.valueOf(this.currentUser.signature)).append(" ").toString());

				break;
			case 1332:
				this.headerNameView.setText(CommonUtil.getUserDisplayName(ECPService.currentUser));
				break;

			case 1333:
			{
				this.contactDao.updateUser(this.currentUser);
				this.headerNameView.setText(CommonUtil.getUserDisplayName(this.currentUser));
				CommonUtil.showToast(this, R.string.modify_success);
				break;
			}
			case 1334:
				CommonUtil.showToast(this, R.string.modify_fail);
				break;
			// One page of relative friends. A page with fewer items than batchSize but more than
			// zero marks the list finished: with batchSize 20, a page of 7 finishes it, while a
			// page of 20 or an empty page does not. The adapter is created on the first page and
			// only notified after that.
			case 1362:
				if ((this.contactView != null) && (this.contactView.relativeFriendView != null))
				{
					FindFriendsPacket result = (FindFriendsPacket) event.getSource();
					List relativeFriendInfos = result.results;
					if ((relativeFriendInfos.size() > 0) && (relativeFriendInfos.size() < this.contactView.relativeFriendView.batchSize))
					{
						this.contactView.relativeFriendView.loadFinished = true;
					}
					RelativeFriendView.friendItems.addAll(relativeFriendInfos);
					this.contactView.relativeFriendView.progressView.setVisibility(View.GONE);
					if (this.contactView.relativeFriendView.adapter == null)
					{
						this.contactView.relativeFriendView.adapter = new RecognizeFriendAdapter(this, RelativeFriendView.friendItems);
						this.contactView.relativeFriendView.listView.setAdapter(this.contactView.relativeFriendView.adapter);
					}
					this.contactView.relativeFriendView.adapter.notifyDataSetChanged();
				}
				break;
			case 1363:
				CommonUtil.showToast(this, R.string.contact_download_fail);
				if ((this.contactView != null) && (this.contactView.relativeFriendView != null))
				{
					this.contactView.relativeFriendView.progressView.setVisibility(View.GONE);
				}
				break;
			// Invite results close the wait dialog, but the toast appears only when the reply's
			// packet id equals ECPService.lastUrl, so replies to older invites stay silent.
			case 1364:
			{
				if (this.invitedFriendView != null)
				{
					this.invitedFriendView.dismissWaitDialog();
				}
				ChangeResponse buildResult = (ChangeResponse) event.getSource();

				if ((this.service != null) && (!TextUtils.isEmpty(ECPService.lastUrl)) && (ECPService.lastUrl.equals(buildResult.getPacketId())))
					CommonUtil.showToast(this, R.string.invite_build_friend_ok);
				break;
			}
			case 1365:
			{
				if (this.invitedFriendView != null)
				{
					this.invitedFriendView.dismissWaitDialog();
				}
				ChangeResponse buildResult = (ChangeResponse) event.getSource();

				if ((this.service != null) && (!TextUtils.isEmpty(ECPService.lastUrl)) && (ECPService.lastUrl.equals(buildResult.getPacketId())))
					CommonUtil.showToast(this, R.string.invite_build_friend_fail);
				break;
			}
			// Status change confirmed: the chosen presence is stored in the user, the icon
			// redrawn, the user saved, and stateSwitching cleared.
			case 1536:
			{
				this.currentUser.setDevice(this.userStatus);
				this.userStateImage.setImageResource(userStateIcons[resolveStateIndex()]);
				this.contactDao.updateUser(this.currentUser);
				this.stateSwitching = false;
				break;
			}
			case 8192:
				this.massSmsView.hideProgress();
				refreshInviteState();
				break;
			// Telephone SMS uses the telsms channel code in its key, so it never shares a pending
			// entry with an SMS from the same sender.
			case 8196:
			{
				TelSmsIncoming tsme = (TelSmsIncoming) event.getSource();
				this.notifications.put(new StringBuilder(String.valueOf(tsme.senderId)).append(ChannelType.telsms.getCode()).toString(), tsme);
				break;
			}
			default:
			{
				break;
			}
		}
	}

	/**
	 * A join notice with a record is shown only when the group is known, first from
	 * ECPService.groupCache and then from the database; an unknown group is skipped. The notice is
	 * keyed by group id plus the tgpim code.
	 */
	@Override
	protected final void onClusterJoined(StatusEvent e)
	{
		super.onClusterJoined(e);

		GroupMemberParser event = (GroupMemberParser) e.getSource();
		if (event.record != null)
		{
			String name = event.record.content;
			ChannelType groupIMType = ChannelType.tgpim;
			String group_id = event.groupId;
			String userId = this.currentUser.userId;
			ClusterGroupInfo group = ECPService.groupCache.get(group_id);

			if (group == null)
			{
				group = this.contactDao.getClusterGroup(userId, group_id);
				if (group == null)
					return;
			}
			String now = String.valueOf(new Date().getTime());
			ConversationItem item = new ConversationItem(groupIMType.getCode(), group.groupName, now, name, MessageStatus.unreaded.getValue(), group.groupId, "1");
			GroupContactView.putGroupName(item.sessionKey, item.body);
			this.notifications.put(new StringBuilder(String.valueOf(group.groupId)).append(groupIMType.getCode()).toString(), event);
		}
	}

	/**
	 * Sorts an incoming item. An unread item goes to pending messages, unless it is a roster
	 * request; unread roster requests with body "pending" or "active" go to pending requests and
	 * start the incoming animation. Roster requests never enter the conversation list, and gpim
	 * items also register their body as the group name.
	 */
	public final void updateConversation(ConversationItem item)
	{
		if (item != null)
		{
			if (item.status.equals(MessageStatus.unreaded.getValue()))
			{
				if (!item.subject.equals(ChannelType.recvarroster.getCode()))
					this.notifications.put(new StringBuilder(String.valueOf(item.sessionKey)).append(item.subject).toString(), item);
				else if ((item.body.equals("pending")) || (item.body.equals("active")))
				{
					this.notifications.addRequest(new StringBuilder(String.valueOf(item.sessionKey)).append(item.subject).toString(), item);
					if (this.notifications.pendingRequests.size() > 0)
					{
						this.incomingAnimImage.setVisibility(View.VISIBLE);
						AnimationDrawable drawable = (AnimationDrawable) this.incomingAnimImage.getDrawable();
						drawable.start();
					}
				}
			}
			if (!item.subject.equals(ChannelType.recvarroster.getCode()))
			{
				this.conversationView.addOrUpdateItem(item);
			}
			if (item.subject.equals(ChannelType.gpim.getCode()))
			{
				GroupContactView.putGroupName(item.sessionKey, item.body);
			}
		}
	}

	/**
	 * Removes the first relative friend whose groupId equals the given id and stops there; an
	 * empty id, a missing view or an empty list changes nothing.
	 */
	public final void removeRelativeFriend(String relativeFriend)
	{
		if ((!TextUtils.isEmpty(relativeFriend)) && (this.contactView != null) && (this.contactView.relativeFriendView != null))
		{
			if (RelativeFriendView.friendItems.size() > 0)
			{
				for (int i = 0; i < RelativeFriendView.friendItems.size(); i++)
				{
					ContactGroup item = (ContactGroup) RelativeFriendView.friendItems.get(i);

					if (relativeFriend.equals(item.groupId))
					{
						RelativeFriendView.friendItems.remove(item);
						this.contactView.relativeFriendView.adapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}

	/** After an invitation or a search for friends: the invite tab stops waiting. */
	public final void refreshInviteState()
	{
		if (this.invitedFriendView != null)
		{
			this.invitedFriendView.waitView.setVisibility(View.GONE);
			this.invitedFriendView.dismissWaitDialog();
		}
	}

	/** Reloads the conversation list and the unread badge. */
	public final void refreshConversationView()
	{
		if (this.conversationView != null)
		{
			this.conversationView.loadConversations();
			updateUnreadBadge();
		}
	}

	/** The upgrade dialog was cancelled: declining a forced upgrade ends the application. */
	final void onDialogCancelled()
	{
		UpgradeInfo info = ECPService.currentUser == null ? null : ECPService.currentUser.upgradeInfo;
		if (info != null && info.forceUpdate)
		{
			exitApp();
		}
	}

	public final void setConversationTitle(String userId, String title)
	{
		// Assumes the conversation tab has created its view.
		this.conversationView.setItemTitle(userId, title);
	}

	/**
	 * Switches to tab 3 and prefills a fresh mass SMS with number, name and text; it does nothing
	 * until the "more" tab has built that view.
	 */
	public final void showMassSms(String number, String name, String text)
	{
		if (this.massSmsView != null)
		{
			this.tabHost.setCurrentTab(3);
			this.massSmsView.reset();
			this.massSmsView.fillMessage(number, name, text, "");
		}
	}

	public final void removeConversation(ConversationItem item)
	{
		// Rows are identified by subject and session key, the same pair used in the delete branch
		// of onActivityResult.
		if (this.conversationView != null)
			this.conversationView.removeItem(item.subject, item.sessionKey);
	}

	public final void syncContacts()
	{
		// Syncs only when the service is bound and has a contact syncer.
		if ((this.service == null) || (ECPService.contactSyncer == null))
			return;
		ECPService.contactSyncer.sync();
	}

	/**
	 * Starts the contact syncer only when the store holds no entry for the current user id.
	 */
	public final void checkContactSync()
	{
		if ((this.contactDao != null) && (this.currentUser != null) && (!this.contactDao.exists(this.currentUser.userId)) && (this.service != null))
		{
			this.service.startContactSyncer();
		}
	}

	/**
	 * Redraws the presence icon on an idle notice and records the selector index.
	 */
	@Override
	protected final void onIdleEvent(StatusEvent e)
	{
		super.onIdleEvent(e);
		if (this.currentUser != null)
		{
			this.userStateImage.setImageResource(userStateIcons[resolveStateIndex()]);
			this.lastStateIndex = this.stateIndex;
		}
	}

	/**
	 * Each call builds a new dialog and keeps only the latest in progressDialog, which onTaskDone
	 * dismisses. Back cannot close it; button -2 is DialogInterface.BUTTON_NEGATIVE, and its
	 * listener gets progress_tag ("dlroster", "dlgroupinfo" or "pabget").
	 */
	public final void showProgressDialog(String title, String content, final String progress_tag, int style)
	{
		this.progressDialog = new ProgressDialog2(this, (byte) 0);
		this.progressDialog.setTitle(title);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage(content);
		this.progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_medium_black));
		this.progressDialog.setProgressStyle(style);
		this.progressDialog.setButton(-2, getResources().getString(R.string.contact_req_cancel), new ClearRequestFlagListener(this, progress_tag));
		this.progressDialog.show();
	}

	public final void fetchContacts()
	{
		// One fetcher is reused across calls, so its counters and state carry over between syncs.
		if (this.contactFetcher == null)
			this.contactFetcher = new PabMobileSyncTask(this, this.contactDao, ContactAPI.getAPI(this), this);
		this.contactFetcher.startSync();
	}

	public final void setBuddyStatusFromShare(int what, String txt)
	{
		if (this.contactView != null)
			this.contactView.setShareStatus(what, txt);
	}
	
	/**
	 * Network error for a request: the failed outgoing packet is unwrapped and the branch picked
	 * by its class. The three login kinds share one toast, a contact upload is cancelled, a friend
	 * search hides its progress, and a roster search shows a timeout. Every other request type
	 * goes to the base class.
	 */
	@Override
	protected final void onBlankEvent(Message msg)
	{
		OutgoingPacket response = ((NetworkErrorPacket) ((StatusEvent) msg.obj).getSource()).packet;

		if ((response instanceof LoginRequest))
		{
			onTaskDone();
			CommonUtil.showToast(this, R.string.text_register_48);
		}
		else if ((response instanceof PhoneKeyRequest))
		{
			onTaskDone();
			CommonUtil.showToast(this, R.string.text_register_48);
		}
		else if ((response instanceof UuidLoginRequest))
		{
			onTaskDone();
			CommonUtil.showToast(this, R.string.text_register_48);

		}
		else if ((response instanceof AddMobileContactsRequest))
		{
			if (this.contactFetcher != null)
			{
				this.contactFetcher.cancelUpload(Boolean.valueOf(true));
			}
		}
		else if ((response instanceof FindFriendsRequest))
		{
			if ((this.contactView != null) && (this.contactView.relativeFriendView != null))
			{
				this.contactView.relativeFriendView.progressView.setVisibility(View.GONE);
				CommonUtil.showToast(this, R.string.system_out_findfriends);
			}
		}
		else if ((response instanceof SearchRosterRequest))
		{
			if (this.invitedFriendView != null)
			{
				this.invitedFriendView.showQueryTimeout();
			}
		}
		else if ((response instanceof MultimediaSmsPushRequest))
		{
			if (this.invitedFriendView != null)
			{
				this.invitedFriendView.dismissWaitDialog();
			}
			CommonUtil.showToast(this, R.string.invite_build_friend_fail);
		}
		else
			super.onBlankEvent(msg);
	}

	/**
	 * Same path as onClusterJoined: a known group gets its name registered and a pending entry
	 * under group id plus the tgpim code.
	 */
	@Override
	protected final void onGroupMemberAdded(StatusEvent e)
	{
		super.onGroupMemberAdded(e);
		NewRosterIntoGroupNotifyPacket event = (NewRosterIntoGroupNotifyPacket) e.getSource();

		if (event.record != null)
		{
			String name = event.record.content;
			ChannelType groupIMType = ChannelType.tgpim;
			String group_id = event.groupId;
			String userId = this.currentUser.userId;
			ClusterGroupInfo group = ECPService.groupCache.get(group_id);

			if (group == null)
			{
				group = this.contactDao.getClusterGroup(userId, group_id);
				if (group == null)
					return;
			}
			String now = String.valueOf(new Date().getTime());
			ConversationItem item = new ConversationItem(groupIMType.getCode(), group.groupName, now, name, MessageStatus.unreaded.getValue(), group.groupId, "1");
			GroupContactView.putGroupName(item.sessionKey, item.body);
			this.notifications.put(new StringBuilder(String.valueOf(group.groupId)).append(groupIMType.getCode()).toString(), event);
		}
	}

	/**
	 * Only invites whose type is "temporary" are handled and passed to the base class; the tip is
	 * the group name followed by the multi_talk_tip0 text. Any other type produces no pending
	 * entry.
	 */
	@Override
	protected final void onFixedGroupInvite(StatusEvent e)
	{
		GroupEventParser gie = (GroupEventParser) e.getSource();
		if (!gie.type.equals("temporary"))
		{
			String s = "收到固定群邀请name=" + gie.groupName;
		}
		else
		{
			super.onFixedGroupInvite(e);
			String tip = new StringBuilder(String.valueOf(gie.groupName)).append(getString(R.string.multi_talk_tip0)).toString();
			ChannelType type = ChannelType.tgpim;
			String now = String.valueOf(new Date().getTime());
			ConversationItem item = new ConversationItem(type.getCode(), gie.groupName, now, tip, MessageStatus.unreaded.getValue(), gie.groupId, "1");
			GroupContactView.putGroupName(item.sessionKey, item.body);
			this.notifications.put(new StringBuilder(String.valueOf(gie.groupId)).append(type.getCode()).toString(), gie);
		}
	}

	@Override
	protected final void onKicked()
	{
		// The user is marked offline before the icon is redrawn and before the base class handles
		// the kick.
		this.currentUser.device = PresenceStatus.Offline;
		this.userStateImage.setImageResource(userStateIcons[resolveStateIndex()]);
		this.lastStateIndex = this.stateIndex;
		super.onKicked();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request and result codes pair with the starters in this class: 20481 from menuAddPab,
		// and 260 from the chat screens opened in onClick.
		if ((requestCode == 264) && (resultCode == 265) && (this.conversationView != null))
			this.conversationView.loadConversations();

		if ((requestCode == 20481) && (resultCode == 20482) && (this.contactView != null))
		{
			PabContactInfo newContact = (PabContactInfo) data.getParcelableExtra("addpab_newpab");
			if (newContact != null)
				this.contactView.updatePabContact(newContact);
		}

		if ((requestCode == 260) && (resultCode == 261))
		{
			ConversationItem item = (ConversationItem) data.getParcelableExtra("conv_item");
			// A returned item with an empty body does not change the conversation list.
			if ((item != null) && (!TextUtils.isEmpty(item.body)))
			{
				this.conversationView.addOrUpdateItem(item);
				if (item.subject.equals(ChannelType.gpim.getCode()))
				{
					GroupContactView.putGroupName(item.sessionKey, item.body);
				}

			}
		}

		// Result 288 from any request resets the mass SMS view and switches to tab 3.
		if (resultCode == 288)
		{
			if (this.massSmsView != null)
				this.massSmsView.reset();
			this.tabHost.setCurrentTab(3);
		}

		if ((requestCode == 260) && (resultCode == 261))
		{
			String deleteType = data.getStringExtra("delete_session_item_type");
			String deleteUserId = data.getStringExtra("delete_session_item_number");

			if ((!TextUtils.isEmpty(deleteType)) && (!TextUtils.isEmpty(deleteUserId)))
			{
				this.conversationView.removeItem(deleteType, deleteUserId);
			}
		}
		// After a successful auth result, the user's history record with type 1 supplies body and
		// title for the credentials dialog; if there is no record, no dialog is shown.
		if ((requestCode == 297) && (data != null) && (data.getBooleanExtra("auth_result", false)))
		{
			MessageRecord authInfo = this.contactDao.getHistoryRecord(this.currentUser.userId, 1);
			if (authInfo != null)
			{
				final AuthDialog dialog = new AuthDialog(this);
				dialog.prepare();
				dialog.setCredentials(authInfo.body, authInfo.title);
				dialog.show();
			}
		}
	}

	/**
	 * Redraws presence, name and signature from currentUser, and reloads the avatar once when
	 * UserCenterActivity flags a change, clearing the flag so later resumes skip it.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (this.currentUser != null)
		{
			this.userStateImage.setImageResource(userStateIcons[resolveStateIndex()]);
			this.lastStateIndex = this.stateIndex;
			this.headerNameView.setText(CommonUtil.getUserDisplayName(this.currentUser));
			SmileyParser.applySmileys(this, this.remarkView, new StringBuilder(String.valueOf(this.currentUser.signature)).append(" ").toString());

			if (UserCenterActivity.photoModified)
			{
				Bitmap photo = BitmapFactory.decodeFile(CommonUtil.getAvatarDir(this) + this.currentUser.userId);
				logoImage.setImageBitmap(photo);
				UserCenterActivity.photoModified = false;
			}
		}
		if (massSmsView != null)
		{
			massSmsView.refreshCount();
		}
		updateUnreadBadge();
		if (contactView != null)
			contactView.refreshAfterChange();
		// Starts the timing that onPause reports to StatAgent.
		StatAgent.markEventStart();
	}

	/**
	 * Back is consumed step by step. On the contacts tab it first closes a search and restores the
	 * bars, then returns the cloud tab to its root, then hides relative-friend progress, and only
	 * then goes home. On tab 3 it stops a running send or stays while sending is disabled. On tab
	 * 2 it leaves selection mode first. goHome leaves the activity running.
	 */
	@Override
	public void onBackPressed()
	{
		if (tabHost.getCurrentTab() == 1)
		{
			if (contactView.isSearching())
			{
				findViewById(R.id.tab_widget).setVisibility(View.VISIBLE);
				findViewById(R.id.comm_header).setVisibility(View.VISIBLE);
				contactView.hideSearch();
			}
			else if (AllContactView.cloundTag.equals(contactView.getCurrentTabTag()))
			{
				if (!AllContactView.cloundTag.equals(contactView.getCurrentTabKey()))
				{
					contactView.resetToCloud();
				}
				else
					goHome();
			}
			else if (AllContactView.maybeTag.equals(contactView.getCurrentTabTag()))
			{
				if (contactView.relativeFriendView.progressView.isShown())
				{
					contactView.relativeFriendView.progressView.setVisibility(View.GONE);
				}
				else
					goHome();
			}
			else
				goHome();
		}
		else
		{
			if (tabHost.getCurrentTab() == 3)
			{
				if (massSmsView.isSendInProgress())
				{
					massSmsView.hideProgress();
					return;
				}

				if (!massSmsView.getSendEnabled())
					return;
			}
			else if (tabHost.getCurrentTab() == 2)
			{
				if (invitedFriendView.adapter.isSelectionMode())
				{
					invitedFriendView.adapter.exitSelectionMode();
					invitedFriendView.contactList.setVisibility(View.GONE);
					invitedFriendView.inviteLayout.setVisibility(View.VISIBLE);
					invitedFriendView.searchNullView.setVisibility(View.GONE);
					return;
				}
				goHome();
				return;
			}
			goHome();
		}
	}

	/**
	 * Handles the two incoming icons on the header.
	 */
	@Override
	public void onClick(View v)
	{
		ContactRecord contact;
		Object topEvent = null;

		switch (v.getId())
		{
			case R.id.message_coming_anim_image: // incoming message
			{
				// Only the first value the pending map's iterator returns is opened per click;
				// later clicks handle the rest.
				if (this.notifications.pendingMessages.size() == 0)
				{
					break;
				}
				Iterator it = this.notifications.pendingMessages.values().iterator();

				if (it.hasNext())
				{
					topEvent = it.next();
				}
				if (topEvent == null)
					break;
				// All system notifications are cleared before the chat opens.
				ECPService.notificationManager.cancelAll();

				// Each branch removes the entry's pending key before starting its chat with
				// request code 260, so the result returns through onActivityResult.
				if ((topEvent instanceof ChatMessageParser))
				{
					ChatMessageParser ime = (ChatMessageParser) topEvent;
					Intent chatIntent = new Intent(this, ECPUserIMActivity.class);
					// With these flags an open chat screen is brought forward instead of a second copy
					// being made.
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					chatIntent.putExtra("receiver_senderid", ime.senderId);
					chatIntent.putExtra("receiver_name", ime.senderName);
					chatIntent.putExtra("receiver_id", ime.contactId);
					chatIntent.putExtra("receiver_type", ime.contactType);
					this.notifications.remove(new StringBuilder(String.valueOf(ime.senderId)).append(ChannelType.im.getCode()).toString());
					startActivityForResult(chatIntent, 260);
				}
				else if ((topEvent instanceof ImMediaReceived))
				{
					ImMediaReceived gie = (ImMediaReceived) topEvent;
					Intent chatIntent = new Intent(this, ECPUserIMActivity.class);
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					chatIntent.putExtra("receiver_senderid", gie.sender);
					chatIntent.putExtra("receiver_name", gie.senderName);
					chatIntent.putExtra("receiver_id", gie.contactId);
					chatIntent.putExtra("receiver_type", gie.contactType);
					this.notifications.remove(new StringBuilder(String.valueOf(gie.sender)).append(ChannelType.im.getCode()).toString());
					startActivityForResult(chatIntent, 260);
				}
				else if ((topEvent instanceof RecvSmsPacket))
				{
					RecvSmsPacket sme = (RecvSmsPacket) topEvent;
					Intent chatIntent = new Intent(this, SMSActivity.class);
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					chatIntent.putExtra("receiver_senderid", sme.senderId);
					chatIntent.putExtra("receiver_name", sme.senderName);
					chatIntent.putExtra("receiver_id", sme.contactId);
					chatIntent.putExtra("receiver_type", sme.contactType);
					chatIntent.putExtra("is_ecpuser", sme.ecpUser);
					this.notifications.remove(new StringBuilder(String.valueOf(sme.senderId)).append(ChannelType.sms.getCode()).toString());
					startActivityForResult(chatIntent, 260);
				}
				else if ((topEvent instanceof TelSmsIncoming))
				{
					TelSmsIncoming tse = (TelSmsIncoming) topEvent;
					Intent chatIntent = new Intent(this, TelSMSActivity.class);
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					chatIntent.putExtra("receiver_senderid", tse.senderId);
					chatIntent.putExtra("receiver_name", tse.senderName);
					chatIntent.putExtra("receiver_id", tse.contactId);
					chatIntent.putExtra("receiver_type", tse.contactType);
					chatIntent.putExtra("is_ecpuser", tse.ecpUser);
					this.notifications.remove(new StringBuilder(String.valueOf(tse.senderId)).append(ChannelType.telsms.getCode()).toString());
					startActivityForResult(chatIntent, 260);
				}
				else if ((topEvent instanceof GroupMessageReceived))
				{
					GroupMessageReceived gme = (GroupMessageReceived) topEvent;
					ChannelType groupMsgType = CommonUtil.getGroupType(this.contactDao, this.currentUser.userId, gme.groupId);
					String s = "groupMsgType===============" + groupMsgType;

					if (ChannelType.gpim == groupMsgType)
					{
						Intent chatIntent = new Intent(this, GPIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", gme.groupId);
						chatIntent.putExtra("receiver_name", gme.groupName);
						chatIntent.putExtra("receiver_id", gme.groupId);
						this.notifications.remove(new StringBuilder(String.valueOf(gme.groupId)).append(ChannelType.gpim.getCode()).toString());
						startActivityForResult(chatIntent, 260);
					}
					else if (ChannelType.tgpim == groupMsgType)
					{
						Intent chatIntent = new Intent(this, TGIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", gme.groupId);
						chatIntent.putExtra("receiver_name", gme.groupName);
						chatIntent.putExtra("receiver_id", gme.groupId);
						this.notifications.remove(new StringBuilder(String.valueOf(gme.groupId)).append(ChannelType.tgpim.getCode()).toString());
						startActivityForResult(chatIntent, 260);
					}
				}
				else if ((topEvent instanceof ConversationItem))
				{
					ConversationItem topConversationItem = (ConversationItem) topEvent;
					String s = "topConversationItem.subject==================" + topConversationItem.subject;
					this.notifications.remove(new StringBuilder(String.valueOf(topConversationItem.sessionKey)).append(topConversationItem.subject).toString());

					if (topConversationItem.subject.equals(ChannelType.im.getCode()))
					{
						contact = this.contactDao.getUserByAccount(topConversationItem.sessionKey, this.currentUser.userId);
						if (contact == null)
						{
							contact = createDefaultContact(topConversationItem.sessionKey);
						}
						Intent chatIntent = new Intent(this, ECPUserIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", contact.account);
						// Display name priority: remark, then nickname, then name, then account.
						// For example, with an empty remark and nickname "nick", the chat title is
						// "nick".
						String name = contact.remark;
						if (TextUtils.isEmpty(contact.remark))
							if (TextUtils.isEmpty(contact.nickName))
								if (TextUtils.isEmpty(contact.name))
									name = contact.account;
								else
									name = contact.name;
							else
								name = contact.nickName;
						chatIntent.putExtra("receiver_name", name);
						chatIntent.putExtra("receiver_id", contact.id);
						chatIntent.putExtra("receiver_type", contact.source);
						startActivityForResult(chatIntent, 260);
					}
					else if (topConversationItem.subject.equals(ChannelType.gpim.getCode()))
					{
						// A group missing from the store is rebuilt from the item's key and name
						// so the group chat can still open.
						ClusterGroupInfo group = this.contactDao.getClusterGroup(this.currentUser.userId, topConversationItem.sessionKey);
						if (group == null)
						{
							String group_id = topConversationItem.sessionKey;
							String name = topConversationItem.sessionName;
							group = new ClusterGroupInfo();
							group.groupId = group_id;
							group.groupName = name;
						}
						Intent chatIntent = new Intent(this, GPIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", group.groupId);
						chatIntent.putExtra("receiver_name", group.groupName);
						chatIntent.putExtra("receiver_id", group.groupId);
						startActivityForResult(chatIntent, 260);
					}
					else if (topConversationItem.subject.equals(ChannelType.telsms.getCode()))
					{
						contact = this.contactDao.getUserByKey(this.currentUser.userId, topConversationItem.sessionKey);
						if (contact == null)
						{
							contact = createDefaultContact(topConversationItem.sessionKey);
						}
						// Telephone SMS prefers the session name and falls back to the stored
						// contact's name.
						String name = topConversationItem.sessionName;
						if (TextUtils.isEmpty(name))
							name = contact.name;
						Intent chatIntent = new Intent(this, TelSMSActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", contact.mobile1);
						chatIntent.putExtra("receiver_name", name);
						chatIntent.putExtra("receiver_id", contact.id);
						chatIntent.putExtra("receiver_type", contact.source);
						chatIntent.putExtra("is_ecpuser", contact.ecpUser);
						startActivityForResult(chatIntent, 260);
					}
					else if (topConversationItem.subject.equals(ChannelType.sms.getCode()))
					{
						contact = this.contactDao.getUserByKey(this.currentUser.userId, topConversationItem.sessionKey);
						if (contact == null)
						{
							contact = createDefaultContact(topConversationItem.sessionKey);
						}
						Intent chatIntent = new Intent(this, SMSActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", contact.mobile1);
						String name = contact.remark;
						if (TextUtils.isEmpty(contact.remark))
							if (TextUtils.isEmpty(contact.nickName))
								if (TextUtils.isEmpty(contact.name))
									name = contact.account;
								else
									name = contact.name;
							else
								name = contact.nickName;
						chatIntent.putExtra("receiver_name", name);
						chatIntent.putExtra("receiver_id", contact.id);
						chatIntent.putExtra("receiver_type", contact.source);
						chatIntent.putExtra("is_ecpuser", contact.ecpUser);
						startActivityForResult(chatIntent, 260);
					}
					else if ((topConversationItem.subject.equals(ChannelType.tgpim.getCode())) && (topConversationItem.sessionKey != null))
					{
						Intent chatIntent = new Intent(this, TGIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", topConversationItem.sessionKey);
						chatIntent.putExtra("receiver_name", topConversationItem.sessionName);
						chatIntent.putExtra("receiver_id", topConversationItem.sessionKey);
						startActivityForResult(chatIntent, 260);
					}
				}
				else if ((topEvent instanceof NewRosterIntoGroupNotifyPacket))
				{
					NewRosterIntoGroupNotifyPacket cge = (NewRosterIntoGroupNotifyPacket) topEvent;
					// For these group notices, an unknown group leaves the pending entry in place
					// and opens nothing.
					ClusterGroupInfo group = CommonUtil.loadClusterGroupInfo(this.contactDao, this.currentUser.userId, cge.groupId);
					if (group != null)
					{
						this.notifications.remove(new StringBuilder(String.valueOf(group.groupId)).append(ChannelType.tgpim.getCode()).toString());
						Intent chatIntent = new Intent(this, TGIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", group.groupId);
						chatIntent.putExtra("receiver_name", group.groupName);
						chatIntent.putExtra("receiver_id", group.groupId);
						startActivityForResult(chatIntent, 260);
					}
				}
				else if ((topEvent instanceof GroupMemberParser))
				{
					GroupMemberParser cje = (GroupMemberParser) topEvent;
					ClusterGroupInfo group = CommonUtil.loadClusterGroupInfo(this.contactDao, this.currentUser.userId, cje.groupId);

					if (group != null)
					{
						this.notifications.remove(new StringBuilder(String.valueOf(group.groupId)).append(ChannelType.tgpim.getCode()).toString());
						Intent chatIntent = new Intent(this, TGIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", group.groupId);
						chatIntent.putExtra("receiver_name", group.groupName);
						chatIntent.putExtra("receiver_id", group.groupId);
						startActivityForResult(chatIntent, 260);
					}
				}
				else if ((topEvent instanceof GroupEventParser))
				{
					GroupEventParser gie = (GroupEventParser) topEvent;
					ClusterGroupInfo group = CommonUtil.loadClusterGroupInfo(this.contactDao, this.currentUser.userId, gie.groupId);
					if (group != null)
					{
						Intent chatIntent = new Intent(this, TGIMActivity.class);
						chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						chatIntent.putExtra("receiver_senderid", group.groupId);
						chatIntent.putExtra("receiver_name", group.groupName);
						chatIntent.putExtra("receiver_id", group.groupId);
						this.notifications.remove(new StringBuilder(String.valueOf(group.groupId)).append(ChannelType.tgpim.getCode()).toString());
						startActivityForResult(chatIntent, 260);
					}
				}
				break;
			}
			// Takes the first pending roster request, removes it, and asks whether to add the
			// requester. The message shows the nickname, or the user name when the nickname is
			// empty, followed by the user name. The icon is hidden once no requests remain.
			case R.id.recvar_coming_anim_image: { // incoming new roster
				Iterator it = this.notifications.pendingRequests.values().iterator();
				
				if (it.hasNext()) {
					topEvent = (ConversationItem) it.next();
				}
													
				if (topEvent != null)
				{
					this.notifications.pendingRequests.remove(new StringBuilder(String.valueOf(((ConversationItem) topEvent).sessionKey)).append(((ConversationItem) topEvent).subject).toString());
					ConversationItem item = (ConversationItem) topEvent;
					String userName = item.sessionKey;
					String nickName = item.sessionName;
					String addRoster = getString(R.string.request_roster, new Object[] { TextUtils.isEmpty(nickName) ? userName : nickName, userName });

					new DialogBuilder(this).setTitle(R.string.add_roster).setMessage(addRoster).setPositiveButton(R.string.ctc_dialog_ok, new AddRosterConfirmListener(this, userName))
							.setNegativeButton(R.string.ctc_dialog_cancel, new CancelAlertListener(this)).show();
				}
				if (this.notifications.pendingRequests.size() == 0)
					this.incomingAnimImage.setVisibility(View.INVISIBLE);
				break;
			}
			default: break;

		}

	}

	@Override
	public final void logout()
	{
		// The contact caches and the relative-friend list are static, so they are cleared here for
		// the next account.
		super.logout();
		AllContactView.resetAllCaches();
		RelativeFriendView.friendItems.clear();
	}

	@Override
	public final void exitApp()
	{
		// finish() is followed by System.exit(0), which ends the whole process.
		finish();
		System.exit(0);
	}

	/**
	 * Builds the screen in order: a cached-bitmap loading thread, the layout, the header views and
	 * listeners, then the tab host. setup() must come before addTab, and tab 0 is added first so
	 * the badge view exists for updateUnreadBadge. The broadcast receivers follow, and an
	 * auto-registered user is shown the new account and password.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		new LoadCachedBitmapsThread(this).start();
		setContentView(R.layout.main_activity);
		this.layoutInflater = LayoutInflater.from(this);
		
		this.incomingAnimImage = (ImageView) findViewById(R.id.recvar_coming_anim_image);
		this.headerNameView = (TextView) findViewById(R.id.comm_header_bar_name);
		this.remarkView = (TextView) findViewById(R.id.user_remark);
		this.incomingAnimImage.setOnClickListener(this);
		// The icon gets the animation drawable that updateConversation casts to AnimationDrawable
		// and starts.
		this.incomingAnimImage.setImageResource(R.anim.anim_roster_recvar_incoming);

		tabWidget = findViewById(R.id.tab_widget);
		userStateImage = (ImageView) findViewById(R.id.userstate);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		logoImage = (ImageView) findViewById(R.id.logo);
		contactSearchButton = (ImageView) findViewById(R.id.contact_search);
		contactSearchButton.setOnClickListener(new ContactSearchClickListener(this));
		massImButton = (ImageView) findViewById(R.id.mass_im);
		massImButton.setOnClickListener(new SelectActivityClickListener(this));
		findViewById(R.id.user_state_change_area).setOnClickListener(new UserCenterClickListener(this));
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		View tabView = buildTabIndicator(R.drawable.tab_icon_conv, R.string.text_conv);
		unreadBadge = (TextView) tabView.findViewById(R.id.main_activity_tab_notification);
		tabHost.addTab(tabHost.newTabSpec("convView").setContent(new ConversationTabFactory(this)).setIndicator(tabView));
		tabHost.addTab(tabHost.newTabSpec("contactView").setContent(new AllContactTabFactory(this))
				.setIndicator(buildTabIndicator(R.drawable.tab_icon_contact, R.string.text_contact)));
		tabHost.addTab(tabHost.newTabSpec("findfriend").setContent(new InvitedFriendTabFactory(this))
				.setIndicator(buildTabIndicator(R.drawable.bg_sava_cost, R.string.save_for_you)));
		tabHost.addTab(tabHost.newTabSpec("moreChoice").setContent(new MoreTabFactory(this))
				.setIndicator(buildTabIndicator(R.drawable.tab_icon_more_choice, R.string.tab_more_choice_btn_text)));
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		tabHost.setCurrentTab(0);
		// Runs after setCurrentTab(0), so this copies whatever conversationView holds at that
		// point.
		this.conversationContainer = this.conversationView;

		invitedFriendReceiver = new InvitedFriendReceiver(this);
		IntentFilter filter = new IntentFilter("invited_action");
		registerReceiver(invitedFriendReceiver, filter);

		refreshConversationReceiver = new RefreshConversationItemReceiver(this);
		IntentFilter refreshFilter = new IntentFilter("refresh_conversation_action");
		refreshFilter.addAction("refresh_all_conversation_list_action");
		refreshFilter.addAction("delete_tgpim");
		registerReceiver(refreshConversationReceiver, refreshFilter);
		refreshDisplayNameReceiver = new RefreshConversationItemDisplayNameReceiver(this);
		IntentFilter refreshDisplayNameFilter = new IntentFilter("refresh_conversation_item_displayname_action");
		registerReceiver(refreshDisplayNameReceiver, refreshDisplayNameFilter);

		// One receiver is registered with two filters, once for the upload action and once for the
		// silent upload action.
		uploadPabMobileReceiver = new UploadPabMobileReceiver();
		IntentFilter uploadFilter = new IntentFilter("upload_pab_mobile_action");
		uploadFilter.addAction("upload_pab_mobile_action");
		registerReceiver(this.uploadPabMobileReceiver, uploadFilter);
		IntentFilter silenceFilter = new IntentFilter("upload_silence_action");
		silenceFilter.addAction("upload_silence_action");
		registerReceiver(this.uploadPabMobileReceiver, silenceFilter);

		addCtcPeopleReceiver = new AddCtcPeopleReceiver(this);
		IntentFilter ctcFilter = new IntentFilter("add_ctc_action");
		registerReceiver(this.addCtcPeopleReceiver, ctcFilter);

		relateFriendReceiver = new RefreshRelateFriendList();
		IntentFilter relateFilter = new IntentFilter("refresh_relate_friend");
		registerReceiver(relateFriendReceiver, relateFilter);

		// The dialog reads currentUser's id and password, so the user must already be set when
		// this activity is created with is_auto_register.
		if (getIntent().getBooleanExtra("is_auto_register", false))
		{
			View registerInfoView = LayoutInflater.from(this).inflate(R.layout.auto_register_info, null);
			accountText = (TextView) registerInfoView.findViewById(R.id.txt_user_account);
			passwordText = (TextView) registerInfoView.findViewById(R.id.txt_user_pwd);
			accountText.setText(currentUser.userId);
			passwordText.setText(currentUser.password);

			new DialogBuilder(this).setView(registerInfoView).setTitle(R.string.text_register_18).setPositiveButton(R.string.ad_runtime_btn_cancel, new CancelAlertListener(this)).create().show();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Each receiver registered in onCreate is unregistered here; unregisterReceiver drops all
		// filters of a receiver, which covers both registrations of uploadPabMobileReceiver.
		super.onDestroy();
		AllContactView.resetAllCaches();
		this.notifications.clear();
		if (contactView != null)
		{
			contactView.unregisterReceivers();
		}
		unregisterReceiver(this.invitedFriendReceiver);
		unregisterReceiver(refreshConversationReceiver);
		unregisterReceiver(refreshDisplayNameReceiver);
		unregisterReceiver(uploadPabMobileReceiver);
		unregisterReceiver(addCtcPeopleReceiver);
		unregisterReceiver(relateFriendReceiver);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Both items are removed first, so repeated menu preparation never leaves duplicates;
		// refresh returns only on the buddy tab of contacts when no search is open.
		menu.removeItem(menuRefresh);
		menu.removeItem(menuEditGroup);
		if (tabHost.getCurrentTab() == 1 && contactView != null && !contactView.isSearching())
		{
			String tabTag = contactView.getCurrentTabTag();
			if (!StringUtils.isEmpty(tabTag) && AllContactView.buddyTag.equals(tabTag))
				menu.add(0, menuRefresh, 1, R.string.contact_refresh_manual).setIcon(R.drawable.ic_contact_refresh);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Refresh depends on the contacts sub-tab. Buddy downloads the roster after marking
			// the roster sync prefs with "1" and starting an old-file cleanup, and group sends a
			// heartbeat. Local reloads contacts. On the cloud tab, pab and allcon send
			// ecpSession.sendLogout() behind a "pabget" progress dialog, with only pab setting the
			// pab mark. Eab resets the buddy cache, and share and cloud refresh sharing.
			case menuRefresh:
				if (tabHost.getCurrentTab() == 1)
				{
					String currentTabTag = contactView.getCurrentTabTag();
					if (!StringUtils.isEmpty(currentTabTag))
					{
						if (AllContactView.buddyTag.equals(currentTabTag))
						{
							if (contactView.refreshRosterData())
							{
								showProgressDialog(getResources().getString(R.string.contact_req_roster_data), getResources().getString(R.string.contact_req_wait), "dlroster", ProgressDialog.STYLE_SPINNER);
								new CleanOldFilesThread(this).start();
								RosterSyncPrefs helper = RosterSyncPrefs.getInstance(this, currentUser.userId);
								helper.setRosterFinishMark("1");
								ecpSession.downloadRoster();
							}
						}
						else if (AllContactView.groupTag.equals(currentTabTag))
						{
							if (contactView.refreshGroupData())
							{
								showProgressDialog(getResources().getString(R.string.contact_req_group_data), getResources().getString(R.string.contact_req_wait), "dlgroupinfo", ProgressDialog.STYLE_SPINNER);
								ecpSession.sendHeartbeat(true);
							}
						}
						else if (AllContactView.localTag.equals(currentTabTag))
						{
							contactView.refreshAllContact();
						}
						else if (AllContactView.cloundTag.equals(currentTabTag))
						{
							String cloudTabKey = contactView.getCurrentTabKey();
							if (AllContactView.pabTag.equals(cloudTabKey))
							{
								if (contactView.isPabSelected())
								{
									showProgressDialog(getResources().getString(R.string.contact_req_pab_data), getResources().getString(R.string.contact_req_wait), "pabget", ProgressDialog.STYLE_SPINNER);
									RosterSyncPrefs helper = RosterSyncPrefs.getInstance(this, currentUser.userId);
									helper.setPabFinishMark("1");
									ecpSession.sendLogout();
								}
							}
							else if (AllContactView.eabTag.equals(cloudTabKey))
							{
								contactView.resetBuddyCache();
							}
							else if (AllContactView.shareTag.equals(cloudTabKey))
							{
								contactView.refreshShare();
							}
							else if (AllContactView.allconTag.equals(cloudTabKey))
							{
								if (contactView.isPabSelected())
								{
									showProgressDialog(getResources().getString(R.string.contact_req_pab_data), getResources().getString(R.string.contact_req_wait), "pabget", ProgressDialog.STYLE_SPINNER);
									ecpSession.sendLogout();
								}
							}
							else if (AllContactView.cloundTag.equals(cloudTabKey))
							{
								contactView.refreshShare();
							}
						}
					}
				}
				break;
			// Opens the roster or pab group editor with request codes 272 and 273, which
			// onActivityResult does not check.
			case menuEditGroup:
				if (tabHost.getCurrentTab() == 1)
				{
					String currentTabTag = contactView.getCurrentTabTag();
					if (!StringUtils.isEmpty(currentTabTag))
					{
						if (AllContactView.buddyTag.equals(currentTabTag))
						{
							Intent chatIntent = new Intent(this, EditRosterGroupActivity.class);
							startActivityForResult(chatIntent, 272);
						}
						else if (AllContactView.cloundTag.equals(currentTabTag))
						{
							String cloudTabKey = contactView.getCurrentTabKey();
							if (AllContactView.pabTag.equals(cloudTabKey))
							{
								Intent chatIntent = new Intent(this, EditPabGroupActivity.class);
								startActivityForResult(chatIntent, 273);
							}
						}
					}
				}
				break;
			case menuAddPab:
				Intent addPabIntent = new Intent(this, AddPabContactActivity.class);
				startActivityForResult(addPabIntent, 20481);
				break;
			case menuInsertContact:
				// insertingContact is set before the system "insert contact" screen opens.
				this.insertingContact = true;
				Intent intent = new Intent();
				intent.setAction("android.intent.action.INSERT");
				intent.setData(ContactsContract.Contacts.CONTENT_URI);
				startActivity(intent);
				break;
			case menuAddGroup:
				if (tabHost.getCurrentTab() == 1)
				{
					String currentTabTag = contactView.getCurrentTabTag();
					if (!StringUtils.isEmpty(currentTabTag))
					{
						if (AllContactView.buddyTag.equals(currentTabTag))
						{
							// The groups loaded here are what case 1033 later appends the
							// confirmed group to.
							rosterGroups = contactDao.queryRosterGroups(new String[]
							{ "user_id" }, new String[]
							{ currentUser.userId });
							View addGroupView = LayoutInflater.from(this).inflate(R.layout.add_or_edit_group, null);
							EditText groupNameEdit = (EditText) addGroupView.findViewById(R.id.add_group_name);
							groupNameEdit.setFilters(new InputFilter[]
							{ new LimitInputFilter(this) });
							ConfirmDialog addGroupDialog = new DialogBuilder(this).setView(addGroupView).setPositiveButton(R.string.btn_text_sure, new RosterGroupCreateListener(this, groupNameEdit))
									.setNegativeButton(R.string.btn_text_cancel, new HideInputDismissListener(this, groupNameEdit)).create();
							addGroupDialog.setTitle(R.string.add_group_text);
							addGroupDialog.show();
						}
						else if (AllContactView.cloundTag.equals(currentTabTag))
						{
							String cloudTabKey = contactView.getCurrentTabKey();
							if (AllContactView.pabTag.equals(cloudTabKey))
							{
								pabGroups = contactDao.queryPabGroups(new String[]
								{ "user_id" }, new String[]
								{ currentUser.userId });
								View addGroupView = LayoutInflater.from(this).inflate(R.layout.add_or_edit_group, null);
								EditText groupNameEdit = (EditText) addGroupView.findViewById(R.id.add_group_name);
								groupNameEdit.setFilters(new InputFilter[]
								{ new LimitInputFilter(this) });
								ConfirmDialog addGroupDialog = new DialogBuilder(this).setView(addGroupView).setPositiveButton(R.string.btn_text_sure, new PabGroupCreateListener(this, groupNameEdit))
										.setNegativeButton(R.string.btn_text_cancel, new HideInputDismissListener(this, groupNameEdit)).create();
								addGroupDialog.setTitle(R.string.add_group_text);
								addGroupDialog.show();
							}
						}
					}
				}
				// This timer task is scheduled 100 ms later on every add-group selection,
				// whichever tab is showing.
				Timer findAngentTimer = new Timer();
				ResolveViewTimerTask findAgentTask = new ResolveViewTimerTask(this, findAngentTimer);
				findAngentTimer.schedule(findAgentTask, 100L);
				break;
			case menuFetchContacts:
				fetchContacts();
				break;
			case menuDeleteTemp:
				deleteTemporaryGroups();
				break;
			case menuResume:
				if (contactView != null)
					contactView.resumeRoster();
				break;
			case menuPause:
				if (contactView != null)
					contactView.pauseRoster();
			default: break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Reports this activity's class name to StatAgent, pairing with markEventStart in
		// onResume.
		StatAgent.reportEvent(getClass().getName());
	}
}
