/*
 * Loads one page of conversation history for an account and gives every returned entry a time
 * label and a group id and name, then submits the list as a ConversationListResult. The
 * constructor builds the message DAO and contact source. onResume copies the account, paging and
 * split settings out of the bundle, so it has to run before execute. refreshContent nulls the
 * bundle, account and DAO, so neither onResume nor execute can run after it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import logic.extenal.android.bean.Message_History;

/**
 * 会话列表
 * @see ConversationListResult
 */
public final class ConversationListRequest extends Task {
	/**
	 * Passed to the Task constructor and returned by getRetryCount; ConversationListResult carries
	 * the same value through CODE_131102.
	 */
	public static final int TASK_CODE = 131102;
	private static final String YESTERDAY_LABEL = "昨天";
	/**
	 * Set in onResume: need_split defaults to true when the bundle lacks it, while size and
	 * page_size default to 0 through Bundle.getInt.
	 */
	boolean needSplit;
	int size;
	int pageSize;
	String account;
	Bundle bundle;
	Context context;
	MessageHistoryDao messageDao;
	ContactDataSource contactDataSource;

	public ConversationListRequest(final Context context, final Bundle bundle){
		super(TASK_CODE);
		this.bundle = bundle;
		this.context = context;
		messageDao = new MessageHistoryDao(context);
		contactDataSource = new ContactDataSource(context);
	}

	/**
	 * True when the entry's fileName equals the value of any of six MessageSource constants; such
	 * entries take their group id and name from remotePath and localPath.
	 */
	private static boolean isBatchMessage(Message_History message) {
		return MessageSource.batchmsgsms.getValue().equals(message.fileName)
			|| MessageSource.batchmsgecpsms.getValue().equals(message.fileName)
			|| MessageSource.batchmsgim.getValue().equals(message.fileName)
			|| MessageSource.gpim.getValue().equals(message.fileName)
			|| MessageSource.gpsystem.getValue().equals(message.fileName)
			|| MessageSource.tgpim.getValue().equals(message.fileName);
	}
	
	private static boolean isYesterday(final long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(calendar.getTime()).equals(format.format(new Date(time)));
	}

	private static String formatConversationTime(final long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
		Date prevDate = new Date(time);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
		if (format3.format(calendar.getTime()).equals(
				format3.format(new Date(time)))) {
			return YESTERDAY_LABEL;
		} else if (format.format(new Date()).equals(format.format(prevDate))) {
			return format2.format(prevDate);
		} else {
			return format.format(prevDate);
		}
	}
	
	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	/**
	 * Drops the request state before the base release; a later execute throws NullPointerException
	 * on the null DAO.
	 */
	@Override
	public final void refreshContent() {
		bundle = null;
		account = null;
		messageDao = null;
		super.refreshContent();
	}
	
	@Override
	public final void execute() {
		ConversationListResult result = new ConversationListResult(this);
		ImageCache.getInstance(context, account);

		// The DAO's list itself becomes the result, and the loop below changes its entries in
		// place.
		result.histories = messageDao.getMessageHistory(
				account, pageSize, size, needSplit);		
		Iterator iterator = result.histories.iterator();
		while (iterator.hasNext()) {
			Message_History history = (Message_History) iterator.next();
			
			// The label goes into mimeType. Yesterday's date wins, then a month-day match with now
			// gives HH:mm, and anything else gets the month-day text. Example, with now on 10
			// March: 9 March gives YESTERDAY_LABEL, 10 March 09:05 gives 09:05, and 2 February
			// gives its month-day text. Only month and day are compared, so the same date in an
			// earlier year also shows HH:mm.
			long time = history.date.getTime();
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
			SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
			Date prevDate = new Date(time);
			Calendar calendar = Calendar.getInstance();
			// Calendar is lenient by default, so subtracting one from the day of month rolls back
			// across months and years: on 1 March it yields the last day of February.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
			SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
			if (format3.format(calendar.getTime()).equals(
					format3.format(new Date(time)))) {
				history.mimeType = YESTERDAY_LABEL;
			} else if (format.format(new Date()).equals(format.format(prevDate))) {
				history.mimeType = format2.format(prevDate);
			} else {
				history.mimeType = format.format(prevDate);
			}
			// Group id order: batch entries use remotePath; otherwise a non-empty sender is used,
			// except that a sender equal to durationText on a publicim or publicrichmedia source
			// is replaced by the contact's show name when that is non-empty; with no sender,
			// durationText and then title.
			if (isBatchMessage(history)) {
				history.groupId = history.remotePath;
			} else if (StringUtils.isNotEmpty(history.sender)) {
				if (history.sender.equals(history.durationText)
						&& (MessageSource.publicim.getValue().equals(history.fileName)
								|| MessageSource.publicrichmedia.getValue().equals(history.fileName))) {
					history.groupId = contactDataSource.getShowNameByAccount(account, history.durationText);
					if (StringUtils.isEmpty(history.groupId)) {
						history.groupId = history.sender;
					}
				} else {
					history.groupId = history.sender;
				}
			} else if (StringUtils.isNotEmpty(history.durationText)) {
				history.groupId = history.durationText;
			} else {
				history.groupId = history.title;
			}
			// Group name order is localPath for batch entries, then a non-empty durationText, then
			// title.
			if (isBatchMessage(history)) {
				history.groupName = history.localPath;
			} else if (StringUtils.isNotEmpty(history.durationText)){
				history.groupName = history.durationText;
			} else {
				history.groupName = history.title;
			}
		}
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		account = bundle.getString("account");
		needSplit = bundle.getBoolean("need_split", true);
		size = bundle.getInt("size");
		pageSize = bundle.getInt("page_size");
		super.onResume();
	}
}
