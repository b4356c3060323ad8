/*
 * Imports new messages from the Android SMS provider into the app's message history for one
 * account. Progress is kept in settings under LOCALSMS_LOADID as the highest provider _id saved,
 * so each run queries only rows above it, in ascending order. Each row passes a shared in-memory
 * cache and a verification-message check before it is saved through SmsHistoryHelper. An
 * SmsLoadDoneEvent is posted whenever execute returns normally, even when no account was found.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.quavivex.android.ecp.KernelService;

public final class SmsLoadTask extends Task
{
	public static final int TASK_ID = -65549;
	private KernelService kernelService;
	private boolean forceReload;

	private UserDao accountHelper;
	private CommonInfoStore settingsStore;
	private MessageHistoryDao2 contactStore;
	private MessageProvider messageStore;
	private SmsStore smsFilter;
	private String account = null;

	public SmsLoadTask(KernelService kernelService, boolean forceReload, String account)
	{
		super(-65549);
		this.kernelService = kernelService;
		this.forceReload = forceReload;
		this.account = account;

		this.accountHelper = new UserDao(kernelService);
		this.settingsStore = new CommonInfoStore(kernelService);
		this.contactStore = new MessageHistoryDao2(kernelService);
		this.messageStore = new MessageProvider(kernelService);
		this.smsFilter = new SmsStore(kernelService);
	}

	@Override
	public final int getRetryCount()
	{
		return SmsLoadTask.TASK_ID;
	}

	@Override
	public final void execute()
	{
		// Account resolution order: the constructor value, then the login bundle, then the current
		// user from UserDao.
		if(StringUtils.isEmpty(account)){
			if (LoginState.getLoginBundle() != null)
				account = LoginState.getLoginBundle().getString("account");
			if (StringUtils.isEmpty(account))
				account = accountHelper.getCurrentUserId();
		}

		AppLog.logDebug("dddd", "-------获取短信-" + account + "------");

		if (StringUtils.isNotEmpty(account))
		{
			int loadId = 0;
			int maxId = 0;
			// The saved mark must be a non-empty numeric string; otherwise loading starts from 0,
			// which means all rows.
			String id = settingsStore.getValue(account, SyncKey.LOCALSMS_LOADID);
			if (StringUtils.isNotEmpty(id) && StringUtils.isNumeric(id))
				loadId = Integer.valueOf(id);

			Cursor cursor = null;
			try
			{
				AppLog.logDebug("dddd", "[SMS]:-------------run-------"+loadId+"--------");
				//以  消息id 为准
				cursor = kernelService.getContentResolver().query(SmsLoadTask.CONTENT_URI, 
						new String[] { SmsLoadTask.ID_COLUMN,SmsLoadTask.THREAD_ID,
						SmsLoadTask.ADDRESS, SmsLoadTask.DATE, SmsLoadTask.BODY,SmsLoadTask.TYPE, 
						SmsLoadTask.SUBJECT, SmsLoadTask.READ},SmsLoadTask.ID_COLUMN + " > ?",
						new String[] {String.valueOf(loadId)},SmsLoadTask.ID_COLUMN + " asc ");

				if (cursor != null) 
				{
					int count = 0;  
					int size = cursor.getCount();  
					boolean moveNext = false;
					// A first load (mark 0) with at least 50 rows imports only the 50 highest ids;
					// the older rows are skipped by count.
					if(loadId == 0 && size >= SmsLoadTask.MAX_LOAD_COUNT)
						moveNext = true;
					
					int columnId = cursor.getColumnIndex(SmsLoadTask.ID_COLUMN);
					int columnThread = cursor.getColumnIndex(SmsLoadTask.THREAD_ID);
					int columnAddress = cursor.getColumnIndex(SmsLoadTask.ADDRESS);
					int columnDate = cursor.getColumnIndex(SmsLoadTask.DATE);
					int columnBody = cursor.getColumnIndex(SmsLoadTask.BODY);
					int columnType = cursor.getColumnIndex(SmsLoadTask.TYPE);
					int columnSubject = cursor.getColumnIndex(SmsLoadTask.SUBJECT);
					int columnRead = cursor.getColumnIndex(SmsLoadTask.READ);
					 
					AppLog.logDebug("dddd", "[SMS] size="+size); 
					while (cursor.moveToNext())
					{ 
						count ++;

						// Example: with 120 rows, rows 1 to 70 are skipped and rows 71 to 120 are
						// processed. With exactly 50 rows nothing is skipped.
						if(moveNext && count <= (size - SmsLoadTask.MAX_LOAD_COUNT))
							continue;
						 
						int mId = cursor.getInt(columnId);
						String subject = cursor.getString(columnBody);
						// Every "+86" is removed from the address; a null address becomes empty,
						// and an empty address is ignored below.
						String phone = StringUtils.nullToEmpty(cursor.getString(columnAddress)).replace("+86",""); 
						
						long validDate = cursor.getLong(columnDate);
						int messageType = cursor.getInt(columnType); 
						int read = cursor.getInt(columnRead);
						
						String type =  ChatType.O.getValue();
						String status = MessageState.readed.getValue();
						
						if(StringUtils.isNotEmpty(phone))
						{
							if (messageType == 1) // 发来的
							{
								// Inbound messages become type I, unread when the provider's read
								// flag is 0. Outbound messages become type O with sent status. Any
								// other type is not imported.
								status = read == 0 ? MessageState.unreaded.getValue():MessageState.readed.getValue();
								type = ChatType.I.getValue(); 
							}
							else if (messageType == 2) //发出的 
							{
								status = MessageState.sent.getValue();
								type = ChatType.O.getValue();
							} 
							
							//短信----------------------------------
							if (messageType == 1 || messageType == 2)
							{
								AppLog.logDebug("CRC", LoginState.smsCache.get("sms:"+mId)+"");
								// The cache is keyed by "sms:" plus the provider id and shared
								// through LoginState, so a message already handled in this process
								// is not imported again.
								if(LoginState.smsCache.get("sms:"+mId) == null)
								{
									LoginState.smsCache.put("sms:"+mId, mId);
									String number = PhoneNumberMatcher.keepDialChars(phone);
									// 验证码短信
									if (SmsHistoryHelper.handleVerificationSms(kernelService,false,number, subject)) 
									{
										// Verification messages are deleted by id and skipped.
										// They stay in the cache and do not advance maxId.
										smsFilter.deleteById(mId);
										continue;
									}
									
									if(SmsHistoryHelper.saveSmsRecord(kernelService, account, forceReload, contactStore, messageStore,
											settingsStore,null, mId, number,
											PhoneNumberMatcher.keepDialChars(number), 
											subject, validDate, type, status) == null){
										
										// A null result means the save failed. The cache entry is
										// removed so a later run can retry, and maxId is not
										// moved.
										LoginState.smsCache.remove("sms:"+mId);
										continue;
									}  
									// Rows arrive in ascending id order, so maxId ends as the
									// highest id saved in this run.
									maxId = mId;
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// Errors are only printed, and the finally block still saves the progress made
				// before the failure.
				e.printStackTrace();
			}
			finally
			{
				if (cursor != null)
					cursor.close();

				// The mark is written only when at least one message was saved.
				if (maxId > 0)
					settingsStore.setValue(SyncKey.LOCALSMS_LOADID, account,String.valueOf(maxId)); 
			}
		}
    
		final SmsLoadDoneEvent doneEvent = new SmsLoadDoneEvent(SmsLoadTask.this, account);
		submit(doneEvent, Priority.WAKE_UP);
	}

	@Override
	public final void onResume()
	{
		wakeable = true;
		super.onResume();
	}
	
	public static final Uri CONTENT_URI = Uri.parse("content://sms");
	public static final String ID_COLUMN = "_id"; //消息id
	public static final String THREAD_ID = "thread_id";
	public static final String ADDRESS = "address";//号码
	public static final String DATE = "date";
	public static final String BODY = "body";
	public static final String STATUS = "status";
	public static final String TYPE = "type";//短信类型 1是接收到的，2是已发送
	public static final String READ = "read";
	public static final String SUBJECT = "subject";//短信标题
	/**
	 * Cap on the rows imported on a first load.
	 */
	private static final int MAX_LOAD_COUNT = 50;
}
