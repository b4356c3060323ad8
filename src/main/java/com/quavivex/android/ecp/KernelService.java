package com.quavivex.android.ecp;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.util.SparseArray;

import com.tgx.tina.android.ipc.framework.BaseService;

import java.util.ArrayList;

import unnamed.AccountConfigAction;
import unnamed.AccountDeleteHandler;
import unnamed.AccountHandler;
import unnamed.LocalContactSyncHandler;
import unnamed.AccountRequestHandler;
import unnamed.ActionResultHandler;
import unnamed.AddFriendGroupAction;
import unnamed.AppDownloadManager;
import unnamed.ArStatusAction;
import unnamed.AttachmentDownloader;
import unnamed.AuthKeyHandler;
import unnamed.AvatarUploadHandler;
import unnamed.BindPhoneAction;
import unnamed.BindPhoneAction2;
import unnamed.BodRequestHandler;
import unnamed.BusinessCodeAction;
import unnamed.BusinessCore;
import unnamed.CallLogHandler;
import unnamed.CallLogObserver;
import unnamed.CancelAutoUpdateAction;
import unnamed.ChangeAccountHandler;
import unnamed.ChangeSessionUserAction;
import unnamed.CheckUpdateAction;
import unnamed.ChunkedMessageCodec;
import unnamed.CircleGroupHandler;
import unnamed.CityCodeUpdateAction;
import unnamed.CleanupHandler;
import unnamed.ContactsChangeObserver;
import unnamed.CloudLoginHandler;
import unnamed.CloudSearchHandler;
import unnamed.CommandDispatcher;
import unnamed.CommonInfoStore;
import unnamed.ConnectAction;
import unnamed.ConnectionState;
import unnamed.ContactCheckAction;
import unnamed.ContactDetailLoader;
import unnamed.ContactGroupAddHandler;
import unnamed.ContactGroupListLoader;
import unnamed.ContactGroupMoveHandler;
import unnamed.ContactGroupMoveSync;
import unnamed.ContactGroupRemover;
import unnamed.ContactHandler;
import unnamed.ContactIdsHandler;
import unnamed.ContactInfoMapHandler;
import unnamed.ContactListLoader;
import unnamed.ContactQueryAction;
import unnamed.ContactRemoveAction;
import unnamed.ContactSearchHandler;
import unnamed.ContactSyncAction;
import unnamed.RecvGroupPsAction;
import unnamed.ContactSyncHandler;
import unnamed.ContactUpdateAction;
import unnamed.ContactUpdateHandler;
import unnamed.CreateGroupAction;
import unnamed.DelayedTaskHandler;
import unnamed.DeviceInfoAction;
import unnamed.ECPQueryAction;
import unnamed.EbaActionHandler;
import unnamed.EcpNumberHandler;
import unnamed.EtagHandler;
import unnamed.EtagSyncHandler;
import unnamed.ExtraTaskHandler;
import unnamed.FileMd5AcceptHandler;
import unnamed.FileUploadHandler;
import unnamed.UploadStoreHandler;
import unnamed.FileUploader;
import unnamed.ForceUpgradeCancelHandler;
import unnamed.FriendListAction;
import unnamed.FriendListHandler;
import unnamed.GetLogoAction;
import unnamed.GroupAddMemberAction;
import unnamed.GroupChangeHandler;
import unnamed.GroupContactsAction;
import unnamed.GroupCreateAction;
import unnamed.GroupCreateHandler;
import unnamed.GroupCreateListener;
import unnamed.GroupDetailAction;
import unnamed.GroupHistoryHandler;
import unnamed.GroupImReceiveAction;
import unnamed.GroupInfoAction;
import unnamed.GroupInfoHandler;
import unnamed.GroupInfoListener;
import unnamed.GroupInfoSync;
import unnamed.GroupJoinAction;
import unnamed.GroupMemberAction;
import unnamed.GroupMemberDelAction;
import unnamed.GroupMembersSync;
import unnamed.GroupModifyAction;
import unnamed.GroupJoinNotifyAction;
import unnamed.GroupNameHandler;
import unnamed.GroupNewRosterAction;
import unnamed.GroupQueryAction;
import unnamed.GroupQueryHandler;
import unnamed.GroupQuitAction;
import unnamed.GroupRosterHandler;
import unnamed.GroupSendHandler;
import unnamed.GroupSettingSync;
import unnamed.GroupSwitchHandler;
import unnamed.HeartbeatHandler;
import unnamed.HttpProgressReporter;
import unnamed.ImMessageSender;
import unnamed.ImReceiveAction;
import unnamed.ImageDownloadAction;
import unnamed.InviteContactsAction;
import unnamed.KickEventAction;
import unnamed.LoginHandler;
import unnamed.LoginListener;
import unnamed.LoginState;
import unnamed.LoginStateHandler;
import unnamed.LogoDownloadHandler;
import unnamed.LogoutAction;
import unnamed.MarkReadAction;
import unnamed.MessageCommand;
import unnamed.MessageDispatcher;
import unnamed.MessageNotifyHandler;
import unnamed.MessageSendHandler;
import unnamed.WebSmsPushHandler;
import unnamed.MessageSendResultAction;
import unnamed.MessageTypeHandler;
import unnamed.MobileContactSync;
import unnamed.MobileContactUpdater;
import unnamed.MoreChoiceUpdateHandler;
import unnamed.NetworkOptions;
import unnamed.NotifyHandler;
import unnamed.OfflineNoticeHandler;
import unnamed.OrgContactHandler;
import unnamed.OrgIdHandler;
import unnamed.OrgIdsHandler;
import unnamed.OrganizationInfosHandler;
import unnamed.OrganizationInfosUpdateHandler;
import unnamed.PaInfoHandler;
import unnamed.PabContactFetcher;
import unnamed.PabGroupInfoLoader;
import unnamed.PabGroupInfoUpdater;
import unnamed.PabGroupMembersLoader;
import unnamed.PabIncrementalSync;
import unnamed.PabListLoader;
import unnamed.PageQueryHandler;
import unnamed.PasswordChangeHandler;
import unnamed.ModifyPasswordHandler;
import unnamed.PendingFileDownloader;
import unnamed.PendingRequestHandler;
import unnamed.PermissionHandler;
import unnamed.PersonalInfoHandler;
import unnamed.PhoneQueryHandler;
import unnamed.PlaybackSession;
import unnamed.PluginProxyHandler;
import unnamed.PrefetchBuffer;
import unnamed.ProductInfoHandler;
import unnamed.PubWelcomeHandler;
import unnamed.PublicInfoHandler;
import unnamed.PushSettingsHandler;
import unnamed.ReadNotifyAction;
import unnamed.ReadingProgressAction;
import unnamed.ReceiptHandler;
import unnamed.ReceiveMessageStatusAction;
import unnamed.ReceiveModeHandler;
import unnamed.RegisterAction;
import unnamed.RegisterResultAction;
import unnamed.RemarkNameUpdateHandler;
import unnamed.ReportHandler;
import unnamed.RequestTimeoutHandler;
import unnamed.ResponseFactory;
import unnamed.ResultCodeHandler;
import unnamed.RetryDelayHandler;
import unnamed.RosterRefreshHandler;
import unnamed.RosterRemoveAction;
import unnamed.RosterSearchHandler;
import unnamed.RosterUpdateAction;
import unnamed.RuleQueryAction;
import unnamed.SearchAction;
import unnamed.SendTextResultAction;
import unnamed.ServiceListener;
import unnamed.SessionCheckHandler;
import unnamed.SessionHandler;
import unnamed.SessionResetAction;
import unnamed.SmsHandler;
import unnamed.SmsListener;
import unnamed.SmsMessage;
import unnamed.SmsReceiver;
import unnamed.SmsMessageSender;
import unnamed.SmsSendAction;
import unnamed.SmsVerifyAction;
import unnamed.StoreTypeAction;
import unnamed.SyncAction;
import unnamed.SyncListener;
import unnamed.SystemMessageAction;
import unnamed.TerminalStatusAction;
import unnamed.TimeoutHandler;
import unnamed.TransferController;
import unnamed.UnsentImHandler;
import unnamed.UpdateInfoAction;
import unnamed.UploadContactsAction;
import unnamed.UploadStarter;
import unnamed.UrlHandler;
import unnamed.UrlResponseHandler;
import unnamed.UserAccountHandler;
import unnamed.UserInfoAction;
import unnamed.UserInfoUpdateHandler;
import unnamed.VerifyCodeAction;

/**
 * The background service: holds the connection and the codec session, sends commands through
 * businessCore, routes replies to the ServiceListeners registered with eventBus, runs local tasks
 * on taskExecutor and answers the UI with sendResult. onCreate creates every ServiceListener, so
 * each one registers itself; a command from the UI (its message id and bundle) goes to the
 * listener registered for that id, as handleData(bundle).
 */
public class KernelService extends BaseService {
	/** The UI's activity state (0 foreground), set by the UI. */
	public static int activityStatus;

	/** Sends commands over the connection. */
	public BusinessCore businessCore;
	/** The connection to the server, set once connected, null when offline. */
	public PrefetchBuffer connection;
	/** The codec session the commands go through. */
	public PlaybackSession serviceHandler;
	/** Told of requests that time out. */
	public RequestTimeoutHandler retryPolicy;
	public TimeoutHandler timeoutHandler;
	/** Maps reply type ids to the listener registered for them. */
	public ResponseFactory eventBus;
	public NetworkOptions config;
	public CommonInfoStore settings;
	public LoginHandler loginHandler;
	/** Reports the progress of file transfers. */
	public TransferController handler;
	public PowerManager mAService;

	/** Listeners other parts call directly. */
	public AccountConfigAction accountConfigAction;
	public GetLogoAction badgeTask;
	public TerminalStatusAction statTask;
	public EtagHandler accountSyncTask;
	public FriendListHandler addressListTask;
	public AttachmentDownloader attachmentDownloader;
	public GroupSendHandler batchMessageHandler;
	public HeartbeatHandler heartbeatHandler;
	public MessageSendHandler batchSender;
	public LoginStateHandler callLogTask;
	public PabContactFetcher circleRefresher;
	public BusinessCodeAction clientUpdater;
	public ContactSyncHandler clusterGroupTask;
	public UserInfoAction contactInfoSender;
	public ContactIdsHandler contactRefresher;
	public CleanupHandler contactSync;
	/** Reads the phone's contacts into the local contacts (LocalContactSyncHandler's loader chain). */
	public LocalContactSyncHandler localContactSync;
	public DelayedTaskHandler contactSyncTask;
	public PabIncrementalSync eabEtagCheckAction;
	public EbaActionHandler eabUploadAction;
	public CityCodeUpdateAction ecpNumberUpdater;
	public RetryDelayHandler ecpStatusHandler;
	public ECPQueryAction ecpQuery;
	public StoreTypeAction fallbackHandler;
	public UploadStoreHandler fileUploadHandler;
	public PermissionHandler flaggedRosterTask;
	public GroupAddMemberAction groupJoinHandler;
	public GroupQueryHandler groupLoader;
	public GroupInfoAction groupMemberLoader;
	public ImMessageSender imMessageSender;
	public CallLogHandler loginController;
	public LogoDownloadHandler logoDownloader;
	public MessageDispatcher mediaSender;
	public FriendListAction messageNotifier;
	public ReceiptHandler messageSaver;
	public WebSmsPushHandler messageSendHandler;
	public MessageSendResultAction messageSender;
	public PendingFileDownloader pubSysPreferred;
	public PaInfoHandler publicLoginHandler;
	public ContactUpdateHandler rosterGroupTask;
	public GroupContactsAction rosterGroupTask2;
	public EtagSyncHandler rosterInfoTask;
	public MobileContactUpdater rosterSyncTask;
	public PublicInfoHandler simpleRosterTask;
	public SessionHandler smsLoadTask;
	public SmsMessageSender smsMessageSender;
	public MessageNotifyHandler smsNoticeTask;
	public FileUploader smsSendHandler;
	public NotifyHandler smsStore;
	public UnsentImHandler uploadListener;

	/** The other listeners, kept so that they stay registered. */
	final ArrayList<ServiceListener> listeners = new ArrayList<ServiceListener>();
	/** The ServiceListener for each UI command id. */
	final SparseArray<ServiceListener> commandHandlers = new SparseArray<ServiceListener>();
	/** Started once a login succeeds: the user's own profile (my_info) and the app centre's list. */
	private ServiceListener myInfoHandler, appCheckHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		config = NetworkOptions.defaultOptions();
		settings = new CommonInfoStore(this);
		businessCore = new BusinessCore(taskExecutor);
		eventBus = new CommandDispatcher();
		serviceHandler = ChunkedMessageCodec.create(eventBus);
		timeoutHandler = new TimeoutHandler(this);
		retryPolicy = new RequestTimeoutHandler(this);
		handler = new HttpProgressReporter(this);
		mAService = (PowerManager) getSystemService(POWER_SERVICE);
		accountConfigAction = new AccountConfigAction(this);
		listeners.add(new AccountDeleteHandler(this));
		listeners.add(new AccountHandler(this));
		listeners.add(new AccountRequestHandler(this));
		final ActionResultHandler smsStatusHandler = new ActionResultHandler(this);
		listeners.add(smsStatusHandler);
		listeners.add(new AddFriendGroupAction(this));
		listeners.add(new ArStatusAction(this));
		attachmentDownloader = new AttachmentDownloader(this);
		final AuthKeyHandler authKeyHandler = new AuthKeyHandler(this);
		listeners.add(authKeyHandler);
		final AvatarUploadHandler avatarUploadHandler = new AvatarUploadHandler(this);
		listeners.add(avatarUploadHandler);
		final BindPhoneAction bindPhoneAction = new BindPhoneAction(this);
		listeners.add(bindPhoneAction);
		final BindPhoneAction2 bindPhoneAction2 = new BindPhoneAction2(this);
		listeners.add(bindPhoneAction2);
		appCheckHandler = new BodRequestHandler(this);
		listeners.add(appCheckHandler);
		clientUpdater = new BusinessCodeAction(this);
		loginController = new CallLogHandler(this);
		listeners.add(new CancelAutoUpdateAction(this));
		final ChangeSessionUserAction changeSessionUserAction = new ChangeSessionUserAction(this);
		listeners.add(changeSessionUserAction);
		final CheckUpdateAction checkUpdateAction = new CheckUpdateAction(this);
		listeners.add(checkUpdateAction);
		final CircleGroupHandler circleGroupHandler = new CircleGroupHandler(this);
		listeners.add(circleGroupHandler);
		ecpNumberUpdater = new CityCodeUpdateAction(this);
		contactSync = new CleanupHandler(this);
		localContactSync = new LocalContactSyncHandler(this);
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
				new ContactsChangeObserver(this, new Handler()));
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				new CallLogObserver(this, new Handler()));
		final CloudLoginHandler cloudLoginHandler = new CloudLoginHandler(this);
		listeners.add(cloudLoginHandler);
		final CloudSearchHandler cloudSearchHandler = new CloudSearchHandler(this);
		listeners.add(cloudSearchHandler);
		final ContactCheckAction contactCheckAction = new ContactCheckAction(this);
		listeners.add(contactCheckAction);
		final ContactDetailLoader contactDetailLoader = new ContactDetailLoader(this);
		listeners.add(contactDetailLoader);
		listeners.add(new ContactGroupAddHandler(this));
		listeners.add(new ContactGroupListLoader(this));
		listeners.add(new ContactGroupMoveHandler(this));
		listeners.add(new ContactGroupMoveSync(this));
		listeners.add(new ContactGroupRemover(this));
		final ContactHandler contactHandler = new ContactHandler(this);
		listeners.add(contactHandler);
		contactRefresher = new ContactIdsHandler(this);
		listeners.add(new ContactInfoMapHandler(this));
		listeners.add(new ContactListLoader(this));
		listeners.add(new ContactQueryAction(this));
		final ContactRemoveAction contactRemoveAction = new ContactRemoveAction(this);
		listeners.add(contactRemoveAction);
		final ContactSearchHandler contactSearchHandler = new ContactSearchHandler(this);
		listeners.add(contactSearchHandler);
		listeners.add(new ContactSyncAction(this));
		listeners.add(new RecvGroupPsAction(this));
		clusterGroupTask = new ContactSyncHandler(this);
		final ContactUpdateAction contactUpdateAction = new ContactUpdateAction(this);
		listeners.add(contactUpdateAction);
		rosterGroupTask = new ContactUpdateHandler(this);
		final CreateGroupAction createGroupAction = new CreateGroupAction(this);
		listeners.add(createGroupAction);
		contactSyncTask = new DelayedTaskHandler(this);
		listeners.add(new DeviceInfoAction(this));
		ecpQuery = new ECPQueryAction(this);
		eabUploadAction = new EbaActionHandler(this);
		listeners.add(new EcpNumberHandler(this));
		accountSyncTask = new EtagHandler(this);
		rosterInfoTask = new EtagSyncHandler(this);
		listeners.add(new ExtraTaskHandler(this));
		listeners.add(new FileMd5AcceptHandler(this));
		listeners.add(new FileUploadHandler(this));
		fileUploadHandler = new UploadStoreHandler(this);
		smsSendHandler = new FileUploader(this);
		listeners.add(new ForceUpgradeCancelHandler(this));
		messageNotifier = new FriendListAction(this);
		addressListTask = new FriendListHandler(this);
		badgeTask = new GetLogoAction(this);
		groupJoinHandler = new GroupAddMemberAction(this);
		listeners.add(new GroupChangeHandler(this));
		rosterGroupTask2 = new GroupContactsAction(this);
		final GroupCreateAction groupCreateAction = new GroupCreateAction(this);
		listeners.add(groupCreateAction);
		final GroupCreateHandler groupCreateHandler = new GroupCreateHandler(this);
		listeners.add(groupCreateHandler);
		final GroupCreateListener groupCreateListener = new GroupCreateListener(this);
		listeners.add(groupCreateListener);
		listeners.add(new GroupDetailAction(this));
		final GroupHistoryHandler groupHistoryHandler = new GroupHistoryHandler(this);
		listeners.add(groupHistoryHandler);
		listeners.add(new GroupImReceiveAction(this));
		final GroupInfoAction groupInfoAction = new GroupInfoAction(this);
		listeners.add(groupInfoAction);
		groupMemberLoader = groupInfoAction;
		listeners.add(new GroupInfoHandler(this));
		listeners.add(new GroupInfoListener(this));
		listeners.add(new GroupInfoSync(this));
		listeners.add(new GroupJoinAction(this));
		listeners.add(new GroupMemberAction(this));
		listeners.add(new GroupMemberDelAction(this));
		listeners.add(new GroupMembersSync(this));
		listeners.add(new GroupModifyAction(this));
		listeners.add(new GroupJoinNotifyAction(this));
		listeners.add(new GroupNameHandler(this));
		listeners.add(new GroupNewRosterAction(this));
		listeners.add(new GroupQueryAction(this));
		groupLoader = new GroupQueryHandler(this);
		listeners.add(new GroupQuitAction(this));
		listeners.add(new GroupRosterHandler(this));
		batchMessageHandler = new GroupSendHandler(this);
		listeners.add(new GroupSettingSync(this));
		listeners.add(new GroupSwitchHandler(this));
		heartbeatHandler = new HeartbeatHandler(this);
		imMessageSender = new ImMessageSender(this);
		listeners.add(new ImReceiveAction(this));
		listeners.add(new ImageDownloadAction(this));
		final InviteContactsAction inviteContactsAction = new InviteContactsAction(this);
		listeners.add(inviteContactsAction);
		listeners.add(new KickEventAction(this));
		listeners.add(new LoginListener(this));
		callLogTask = new LoginStateHandler(this);
		logoDownloader = new LogoDownloadHandler(this);
		listeners.add(new LogoutAction(this));
		final MarkReadAction markReadAction = new MarkReadAction(this);
		listeners.add(markReadAction);
		mediaSender = new MessageDispatcher(this);
		smsNoticeTask = new MessageNotifyHandler(this);
		batchSender = new MessageSendHandler(this);
		messageSendHandler = new WebSmsPushHandler(this);
		messageSender = new MessageSendResultAction(this);
		listeners.add(new MessageTypeHandler(this));
		listeners.add(new MobileContactSync(this));
		rosterSyncTask = new MobileContactUpdater(this);
		listeners.add(new MoreChoiceUpdateHandler(this));
		smsStore = new NotifyHandler(this);
		listeners.add(new OfflineNoticeHandler(this));
		listeners.add(new OrgContactHandler(this));
		listeners.add(new OrgIdHandler(this));
		listeners.add(new OrgIdsHandler(this));
		listeners.add(new OrganizationInfosHandler(this));
		listeners.add(new OrganizationInfosUpdateHandler(this));
		publicLoginHandler = new PaInfoHandler(this);
		circleRefresher = new PabContactFetcher(this);
		listeners.add(new PabGroupInfoLoader(this));
		listeners.add(new PabGroupInfoUpdater(this));
		listeners.add(new PabGroupMembersLoader(this));
		eabEtagCheckAction = new PabIncrementalSync(this);
		listeners.add(new PabListLoader(this));
		listeners.add(new PageQueryHandler(this));
		final PasswordChangeHandler passwordChangeHandler = new PasswordChangeHandler(this);
		listeners.add(passwordChangeHandler);
		final ModifyPasswordHandler passwordChangeHandler2 = new ModifyPasswordHandler(this);
		listeners.add(passwordChangeHandler2);
		pubSysPreferred = new PendingFileDownloader(this);
		listeners.add(new PendingRequestHandler(this));
		flaggedRosterTask = new PermissionHandler(this);
		myInfoHandler = new PersonalInfoHandler(this);
		listeners.add(myInfoHandler);
		final PhoneQueryHandler phoneQueryHandler = new PhoneQueryHandler(this);
		listeners.add(phoneQueryHandler);
		listeners.add(new PluginProxyHandler(this));
		final ProductInfoHandler productInfoHandler = new ProductInfoHandler(this);
		listeners.add(productInfoHandler);
		listeners.add(new PubWelcomeHandler(this));
		simpleRosterTask = new PublicInfoHandler(this);
		final PushSettingsHandler pushSettingsHandler = new PushSettingsHandler(this);
		listeners.add(pushSettingsHandler);
		listeners.add(new ReadNotifyAction(this));
		listeners.add(new ReadingProgressAction(this));
		messageSaver = new ReceiptHandler(this);
		listeners.add(new ReceiveMessageStatusAction(this));
		final ReceiveModeHandler receiveModeHandler = new ReceiveModeHandler(this);
		listeners.add(receiveModeHandler);
		final RegisterAction registerAction = new RegisterAction(this);
		listeners.add(registerAction);
		listeners.add(new RegisterResultAction(this));
		final RemarkNameUpdateHandler remarkNameUpdateHandler = new RemarkNameUpdateHandler(this);
		listeners.add(remarkNameUpdateHandler);
		final ReportHandler reportHandler = new ReportHandler(this);
		listeners.add(reportHandler);
		listeners.add(new ResultCodeHandler(this));
		ecpStatusHandler = new RetryDelayHandler(this);
		listeners.add(new RosterRefreshHandler(this));
		final RosterRemoveAction rosterRemoveAction = new RosterRemoveAction(this);
		listeners.add(rosterRemoveAction);
		final RosterSearchHandler rosterSearchHandler = new RosterSearchHandler(this);
		listeners.add(rosterSearchHandler);
		listeners.add(new RosterUpdateAction(this));
		final RuleQueryAction ruleQueryAction = new RuleQueryAction(this);
		listeners.add(ruleQueryAction);
		listeners.add(new SearchAction(this));
		final SendTextResultAction sendTextResultAction = new SendTextResultAction(this);
		listeners.add(sendTextResultAction);
		listeners.add(new SessionCheckHandler(this));
		smsLoadTask = new SessionHandler(this);
		listeners.add(new SessionResetAction(this));
		listeners.add(new SmsHandler(this));
		smsMessageSender = new SmsMessageSender(this);
		listeners.add(new SmsSendAction(this));
		final SmsVerifyAction smsVerifyAction = new SmsVerifyAction(this);
		listeners.add(smsVerifyAction);
		fallbackHandler = new StoreTypeAction(this);
		listeners.add(new SyncAction(this));
		listeners.add(new SyncListener(this));
		listeners.add(new SystemMessageAction(this));
		statTask = new TerminalStatusAction(this);
		uploadListener = new UnsentImHandler(this);
		listeners.add(new UpdateInfoAction(this));
		listeners.add(new UploadContactsAction(this));
		listeners.add(new UploadStarter(this));
		final UrlHandler urlHandler = new UrlHandler(this);
		listeners.add(urlHandler);
		final UrlResponseHandler urlResponseHandler = new UrlResponseHandler(this);
		listeners.add(urlResponseHandler);
		listeners.add(new UserAccountHandler(this));
		contactInfoSender = new UserInfoAction(this);
		final UserInfoUpdateHandler userInfoUpdateHandler = new UserInfoUpdateHandler(this);
		listeners.add(userInfoUpdateHandler);
		final VerifyCodeAction verifyCodeAction = new VerifyCodeAction(this);
		listeners.add(verifyCodeAction);
		// the platform's report on each SMS part sent (sendSms) goes to the status listener
		IntentFilter smsSent = new IntentFilter(SMS_SENT);
		BroadcastReceiver smsReport = new SmsReport(smsStatusHandler);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(smsReport, smsSent, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(smsReport, smsSent);
		}
		// each SMS that arrives on the phone goes to the SMS listener (a code SMS to the one-key login)
		IntentFilter smsReceived = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		BroadcastReceiver smsArrival = new SmsArrival(new SmsReceiver(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(smsArrival, smsReceived, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(smsArrival, smsReceived);
		}
		commandHandlers.put(1, checkUpdateAction);
		commandHandlers.put(3, productInfoHandler);
		commandHandlers.put(9, myInfoHandler);
		commandHandlers.put(14, smsMessageSender);
		commandHandlers.put(15, imMessageSender);
		commandHandlers.put(16, batchMessageHandler);
		commandHandlers.put(17, createGroupAction);
		commandHandlers.put(18, groupCreateListener);
		commandHandlers.put(20, authKeyHandler);
		commandHandlers.put(21, registerAction);
		commandHandlers.put(23, eabUploadAction);
		commandHandlers.put(32, userInfoUpdateHandler);
		commandHandlers.put(33, avatarUploadHandler);
		commandHandlers.put(40, changeSessionUserAction);
		commandHandlers.put(41, receiveModeHandler);
		commandHandlers.put(42, urlResponseHandler);
		commandHandlers.put(43, urlHandler);
		commandHandlers.put(46, ecpQuery);
		commandHandlers.put(47, sendTextResultAction);
		commandHandlers.put(48, contactInfoSender);
		commandHandlers.put(49, cloudLoginHandler);
		commandHandlers.put(50, logoDownloader);
		commandHandlers.put(62, smsVerifyAction);
		commandHandlers.put(63, clientUpdater);
		commandHandlers.put(77, rosterRemoveAction);
		commandHandlers.put(78, groupHistoryHandler);
		commandHandlers.put(88, passwordChangeHandler);
		commandHandlers.put(74, bindPhoneAction);
		commandHandlers.put(90, bindPhoneAction2);
		commandHandlers.put(91, messageSender);
		commandHandlers.put(92, verifyCodeAction);
		commandHandlers.put(94, inviteContactsAction);
		commandHandlers.put(96, cloudSearchHandler);
		commandHandlers.put(97, eabUploadAction);
		commandHandlers.put(104, contactRefresher);
		commandHandlers.put(109, smsSendHandler);
		commandHandlers.put(110, passwordChangeHandler2);
		commandHandlers.put(113, contactSearchHandler);
		commandHandlers.put(114, rosterSearchHandler);
		commandHandlers.put(115, groupCreateAction);
		commandHandlers.put(117, circleGroupHandler);
		commandHandlers.put(119, circleGroupHandler);
		commandHandlers.put(121, circleGroupHandler);
		commandHandlers.put(122, circleGroupHandler);
		commandHandlers.put(124, reportHandler);
		commandHandlers.put(125, markReadAction);
		commandHandlers.put(127, messageSendHandler);
		commandHandlers.put(129, attachmentDownloader);
		commandHandlers.put(130, contactHandler);
		commandHandlers.put(131, contactRemoveAction);
		commandHandlers.put(132, groupInfoAction);
		commandHandlers.put(133, groupCreateHandler);
		commandHandlers.put(134, remarkNameUpdateHandler);
		commandHandlers.put(136, pushSettingsHandler);
		commandHandlers.put(141, contactDetailLoader);
		commandHandlers.put(145, contactUpdateAction);
		commandHandlers.put(146, ruleQueryAction);
		commandHandlers.put(149, contactCheckAction);
		commandHandlers.put(150, myInfoHandler);
		commandHandlers.put(173, circleGroupHandler);
		commandHandlers.put(185, passwordChangeHandler2);
		commandHandlers.put(254, groupCreateHandler);
		commandHandlers.put(258, pushSettingsHandler);
		commandHandlers.put(259, pushSettingsHandler);
		commandHandlers.put(260, pushSettingsHandler);
		commandHandlers.put(297, phoneQueryHandler);
	}

	@Override
	protected void onCommand(int cmd, Bundle data) {
		switch (cmd) {
		case -1:
			// the UI asks for the service's status (-2); it goes online too
			LoginHandler.startLogin(data, this);
			reportStatus();
			break;
		case 0:
		case 6:
		case 7:
			// 6 logs in with the bundle's account; 0, -1 and 7 go online again with the stored one
			LoginHandler.startLogin(data, this);
			break;
		case 31:
			// a text message from the device: the upstream login SMS, or an SMS of the chat
			sendSms(data.getInt("message_id"), data.getString("reciever"), data.getString("content"), 0);
			break;
		case 142:
			activityStatus = data.getInt("status");
			break;
		case 89:
			// the change of account's listener closes the connection on any failure: it listens from its command on
			new ChangeAccountHandler(this).handleData(data);
			break;
		case 82:
		case 83:
		case 84:
			AppDownloadManager.getInstance(this).onCommand(cmd, data);
			break;
		default:
			ServiceListener listener = commandHandlers.get(cmd);
			if (listener != null && listener.hasContent()) {
				// a one-shot listener unregisters after its reply: the next command gets a new one
				try {
					listener = listener.getClass().getConstructor(KernelService.class).newInstance(this);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				commandHandlers.put(cmd, listener);
			}
			if (listener != null) {
				// a listener of several commands (CircleGroupHandler) reads which one under cmd_int
				if (data != null && !data.containsKey("cmd_int")) {
					data.putInt("cmd_int", cmd);
				}
				listener.handleData(data);
			}
			break;
		}
	}

	/**
	 * Sends the command on the current connection after delaySeconds.
	 */
	public final boolean scheduleDelayedTask(Object command, int delaySeconds) {
		return scheduleDelayedTask(connection, command, delaySeconds);
	}

	public final boolean scheduleDelayedTask(PrefetchBuffer connection, Object command,
			int delaySeconds) {
		return businessCore.submit(connection, serviceHandler, command, delaySeconds * 1000L);
	}

	/**
	 * Tells the UI the connection state (result 11, "netinfo").
	 */
	public final void notifyNetworkChange(ConnectionState state) {
		Bundle b = new Bundle();
		b.putString("netinfo", state.getValue());
		b.putBoolean("isOnline", LoginState.hasUpdate);
		// a failed attempt that repeats the last state reported is no news (the retries of a start
		// with the server down): the start screen shows its notice once
		boolean repeatedFailure = state == reportedState
				&& (state == ConnectionState.APConnectFaild || state == ConnectionState.SoftConnectFaild);
		reportedState = state;
		if (!repeatedFailure) {
			sendResult(11, b);
		}
		if (state == ConnectionState.LoginOK) {
			if (rosterSyncTask.hasContent()) {
				// the phone book's sync listener ends with its sync: the login's sync needs a new one
				rosterSyncTask = new MobileContactUpdater(this);
			}
			myInfoHandler.handleData(getLoginBundle());
			appCheckHandler.handleData(getLoginBundle());
		}
		if (state == ConnectionState.OnLine || state == ConnectionState.APConnectFaild
				|| state == ConnectionState.SoftConnectFaild) {
			// the first connection attempt has its outcome: a status asked for before goes out now
			boolean asked;
			synchronized (this) {
				connectionTried = true;
				asked = statusAsked;
				statusAsked = false;
			}
			if (asked) {
				sendResult(-2, getLoginBundle());
			}
		}
	}

	/** The connection state last reported to the UI (result 11). */
	private volatile ConnectionState reportedState;

	/** Whether a connection attempt has had its outcome, and whether the UI waits for the status. */
	private volatile boolean connectionTried, statusAsked;

	/**
	 * Sends the UI the service's status (-2), or, before the first connection attempt has its
	 * outcome, once it has it: "isOnline" is known only then.
	 */
	private void reportStatus() {
		boolean tried;
		synchronized (this) {
			// the connection's thread may have its outcome meanwhile: the two flags change together
			tried = connectionTried;
			statusAsked = statusAsked || !tried;
		}
		if (tried) {
			sendResult(-2, getLoginBundle());
		}
	}

	/**
	 * The service's status for the UI (result -2): the login bundle, if any, with "isOnline".
	 */
	public final Bundle getLoginBundle() {
		Bundle login = LoginState.getLoginBundle();
		Bundle b = login == null ? new Bundle() : new Bundle(login);
		b.putBoolean("isOnline", LoginState.hasUpdate);
		return b;
	}

	/**
	 * A UI that binds learns the service's status at once.
	 */
	@Override
	protected void onClientRegistered(String packageName) {
		reportStatus();
	}

	/**
	 * Starts over from the server list: a new ConnectAction fetches it and then logs in.
	 */
	public final void startSync() {
		new ConnectAction(this, ConnectAction.nextName()).connect(taskExecutor, serviceHandler);
	}

	/**
	 * Connects again and logs in with the stored credentials.
	 */
	public final void startUpdate() {
		LoginHandler.startLogin(null, this);
	}

	/** The action of the platform's report that an SMS part went out (SmsStatusTask reads it). */
	static final String SMS_SENT = "TaskService.SmsTask.SENT.IntentAction";

	/**
	 * Sends a text message from the device to number. The platform reports each part sent under
	 * SMS_SENT with messageId: a message history id, or a batch log id negated.
	 */
	public final void sendSms(int messageId, String number, String text, int delay) {
		SmsManager sms = SmsManager.getDefault();
		ArrayList<String> parts = sms.divideMessage(text);
		ArrayList<PendingIntent> sent = new ArrayList<PendingIntent>();
		Intent report = new Intent(SMS_SENT).setPackage(getPackageName()).putExtra("message_id", messageId);
		for (int i = 0; i < parts.size(); i++) {
			sent.add(PendingIntent.getBroadcast(this, messageId, report,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		sms.sendMultipartTextMessage(number, null, parts, sent, null);
	}

	/** Hands each SMS that the platform delivers (SMS_RECEIVED) to the listener: its sender and its text. */
	static final class SmsArrival extends BroadcastReceiver {
		private final SmsListener listener;

		SmsArrival(SmsListener listener) {
			this.listener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			android.telephony.SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
			if (parts == null || parts.length == 0) {
				return;
			}
			SmsMessage message = new SmsMessage();
			message.address = parts[0].getDisplayOriginatingAddress();
			StringBuilder body = new StringBuilder();
			for (android.telephony.SmsMessage part : parts) {
				body.append(part.getDisplayMessageBody());
			}
			message.body = body.toString();
			listener.onSmsReceived(message);
		}
	}

	/** Hands the platform's SMS report to the status listener as {action, message_id, result}. */
	static final class SmsReport extends BroadcastReceiver {
		private final ServiceListener status;

		SmsReport(ServiceListener status) {
			this.status = status;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = new Bundle();
			b.putString("action", intent.getAction());
			b.putInt("message_id", intent.getIntExtra("message_id", 0));
			b.putInt("result", getResultCode());
			status.handleData(b);
		}
	}
}
