/*
 * Builds one newest-first call history for a list view from three sources: grouped records and
 * contact records that DataManager returns for the signed-in account, and up to 51 rows of the
 * device call log. refresh() first clears every list. It then loads the group records and the
 * recent contacts, merges them, loads the device log and merges that in. Each merge inserts the
 * shorter list into the longer one in place and leaves the result in mergedLogs. addRecord only
 * prepends to three parallel lists, and the next refresh() empties them.
 */
package com.quavivex.android.ecp.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.EcpClient;
import unnamed.StringUtils;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.model.ConversationEntry;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactNumberType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CallLogView extends LinearLayout{
	private ListView logListView;
	private DataManager dataManager;
	private CallLogAdapter adapter;
	EcpClient appClient;
	/**
	 * Group entries built by loadCallGroups; refresh() replaces this with a new list each time.
	 */
	ArrayList callLogs = new ArrayList();
	TabHost tabHost;
	/**
	 * The longer input of the last mergeSorted call, with the shorter one's entries inserted into
	 * it; after refresh() it holds the full merged history.
	 */
	ArrayList mergedLogs = new ArrayList();;
	/**
	 * The shorter input of the last mergeSorted call.
	 */
	private ArrayList pendingLogs = new ArrayList();
	private ArrayList recentContacts = new ArrayList();
	private ArrayList systemCallLogs = new ArrayList();
	private String currentName;
	int[] tabLabelIds = {0, R.string.phone_in, R.string.phone_out, R.string.phone_missed, R.string.phone_create, R.string.phone_unknow, R.string.phone_unknow};

	/**
	 * names, numbers and displayNames are parallel lists filled only by addRecord, with index 0 as
	 * the newest.
	 */
	ArrayList names = new ArrayList();
	ArrayList numbers = new ArrayList();
	ArrayList displayNames = new ArrayList();

	/**
	 * CallRecord list from the last group query; loadCallGroups walks it in query order.
	 */
	private ArrayList records;
    Context context;

	
	public CallLogView(Context context, DataManager dataManager,EcpClient appClient) {
		super(context);
		this.context=context;
		// Inflating into this view makes the layout's views its children, so findViewById below
		// finds the list.
		inflate(this.context, R.layout.call_log, this);
		this.dataManager = dataManager;
		this.appClient = appClient;
		logListView = (ListView) findViewById(R.id.call_log);
		
		adapter = new CallLogAdapter(this);
		logListView.setAdapter(adapter);
		logListView.setOnItemClickListener(new CallLogItemClickListener(this));
	}

	// numbers starting with the 0571 prefix are tycc, otherwise mobile or fixed-line
	static ContactNumberType getNumberType(String number) {
		// number must be non-null, since startsWith is called on it first.
		return number.startsWith("0571") ? ContactNumberType.tycc
				: CommonUtil.isValidMobileNumber(number) ? ContactNumberType.mobile
				: ContactNumberType.phone;
	}

	/**
	 * Merges two lists of ConversationEntry that are ordered newest first. The longer list becomes
	 * the base and is changed in place; when both are the same size the second list is the base.
	 * Each entry of the shorter list is inserted before the first base entry whose time is not
	 * later than its own. curPosPointer only moves forward, so the shorter list must also be
	 * newest first. Example: base times 10, 8, 5 and other times 9, 7 give 10, 9, 8, 7, 5.
	 */
	private ArrayList mergeSorted(ArrayList firstArrayList, ArrayList secondArrayList)
	{
		int short_length = firstArrayList.size() > secondArrayList.size() ? secondArrayList.size() : firstArrayList.size();

		if (firstArrayList.size() > secondArrayList.size())
		{
			mergedLogs = firstArrayList;
			pendingLogs = secondArrayList;
		}
		else
		{
			mergedLogs = secondArrayList;
			pendingLogs = firstArrayList;
		}
		// Set once the pointer runs past the base's end; from then on the remaining entries are
		// appended.
		boolean max_reach = false;
		int curPosPointer = 0;

		for (int i = 0; i < short_length; i++)
		{		
			if (!max_reach)
			{
				//find next suitable position to save data.
				while ((((ConversationEntry)mergedLogs.get(curPosPointer)).time.compareTo(((ConversationEntry)pendingLogs.get(i)).time) <= 0) == false)
				{
					curPosPointer++;
					if (curPosPointer == mergedLogs.size())
					{
						max_reach = true;	
						break;
					}
				}
				// This puts the entry before the first base entry that is not later than it. If
				// the loop ran off the end, the index equals the size and the entry is appended.
				mergedLogs.add(curPosPointer, (ConversationEntry)pendingLogs.get(i));
				// Step past the inserted entry, so the next pending entry is compared starting
				// from the element after it.
				curPosPointer++;
				if (curPosPointer > mergedLogs.size())
				{
					max_reach = true;
				}

			}
			else
			{
				mergedLogs.add((ConversationEntry)pendingLogs.get(i));
			}
		}

		return mergedLogs;
	}

	/**
	 * Builds one ConversationEntry per run of adjacent records that share the same date. Records with
	 * equal dates that are not next to each other end up in separate items.
	 */
	private void loadCallGroups()
	{
		long time1 = System.currentTimeMillis();
		// Records of the ctc channel for the signed-in account; grouping follows this query order.
		records = (ArrayList) dataManager.queryByGroup(appClient.getUser().account, ChannelType.ctc);
		long time2 = System.currentTimeMillis();

		//do grouping process;
		Date lastRecordDate = null;
		ArrayList histories = new ArrayList();
		ArrayList historySpan = new ArrayList();

		time1 = System.currentTimeMillis();
		SimpleDateFormat dataFormatter = new SimpleDateFormat("MMddHHmmss");

		for (CallRecord record : (ArrayList<CallRecord>)records)
		{
			//compare with previous item's date.
			if (lastRecordDate == null)
			{
				// For the first record, the initial empty historySpan is pushed as a placeholder
				// and a fresh span is started.
				lastRecordDate = record.time;
				histories.add(historySpan);
				historySpan = new ArrayList();
				historySpan.add(record);
				continue;
			}
			
			// The dates must be exactly equal, to the millisecond, for a record to join the
			// current span.
			if (lastRecordDate.compareTo(record.time) == 0)
			{
				historySpan.add(record);
			}
			else
			{
				histories.add(historySpan);					
				historySpan = new ArrayList();
				historySpan.add(record);
				lastRecordDate = record.time;
			}
		}

		time2 = System.currentTimeMillis();
		
		//turn each group into a call log item.
		time1 = System.currentTimeMillis();

		// The last span is closed only here, after the loop. With no records, the list holds just
		// the placeholder, so no entries are produced.
		histories.add(historySpan);
		//drop the empty span added before the first record.
		histories.remove(0);

		for (ArrayList historyDetails : (ArrayList<ArrayList>)histories)
		{
			String nameDetails = "";

			int limitedLength = 0;
			// At most the first 6 receiver names are joined with " , " to form the label. For
			// example, a span of 8 records gives 6 names and 5 separators, while the entry still
			// keeps all 8 records.
			if (historyDetails.size() < 6)
			{
				limitedLength = historyDetails.size();
			}
			else
			{
				limitedLength = 6;
			}

			for (int i = 0; i < limitedLength; i++)
			{
				CallRecord record = (CallRecord)historyDetails.get(i);
				nameDetails += record.receiverName;

				if (i < (limitedLength - 1))
				{
					nameDetails += " , ";
				}
			}

			// Each entry takes the time of its span's first record and keeps the whole span as its
			// details.
			ConversationEntry newRecordGroup = new ConversationEntry(nameDetails, 1, 2, null, ((CallRecord)historyDetails.get(0)).time, historyDetails, false);
			callLogs.add(newRecordGroup);
		}
		time2 = System.currentTimeMillis();
	}

	/**
	 * Queries the device call log newest first through the content resolver. For each usable row
	 * it adds one entry to systemCallLogs, built from the row's number, cached name, type and
	 * date.
	 */
	private void loadSystemCallLog()
	{
		Cursor cursor = null;
		try
		{
			ContentResolver contentResolver = context.getContentResolver();
			String[] queryColumns = { CallLog.Calls.NUMBER , CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE };
			cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, queryColumns, null, null, CallLog.Calls.DATE + " DESC");

			if (cursor != null)
			{
				for (int i = 0; i < cursor.getCount(); i++)
				{
					// Only rows 0 to 50 are read, so at most 51 entries. Rows skipped below still
					// count toward the limit, because i is the cursor position.
					if (i > 50)
					{
						break;
					}

					boolean isDisplayName = true;

					cursor.moveToPosition(i);                	
					String number   = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
					int type        = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
					// The DATE column holds epoch milliseconds, read as a string and then parsed.
					Date date       =  new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))));
					String name       = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
					
					// Rows whose number is empty or equal to -1 produce no entry.
					if (TextUtils.isEmpty(number) || number.equalsIgnoreCase("-1"))
					{
						continue;
					}

					// With no cached name, the number is shown in its place and the flag is false;
					// otherwise the name is shown and the flag is true.
					if (name == null)
					{
						ConversationEntry record = new ConversationEntry(number, 0, type, number, date, null, !isDisplayName);
						systemCallLogs.add(record);
					}
					else
					{
						ConversationEntry record = new ConversationEntry(name, 0, type, number, date, null, isDisplayName);
						systemCallLogs.add(record);
					}
				}
			}
		}
		catch(Exception ex)
		{
			//keep the records read so far.
		}
		finally
		{
			// Closing in finally releases the cursor whether the loop ends, breaks or throws.
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	
	/**
	 * Takes at most 51 records: i is checked before it is incremented. The flag only records
	 * whether a contact name exists for the number. The item still shows record.receiverName.
	 */
	private void loadRecentContacts() {
		int i = 0;
		// Records of the ctd channel for the signed-in account, taken in query order.
		for (CallRecord record: (ArrayList<CallRecord>)dataManager.queryByGroup(appClient.getUser().account, ChannelType.ctd)) {
			if (i > 50)
			{
				//limit the number of records.
				break;
			}

			String name, address, number;
			name = record.receiverName;
			number = record.receiverId;
			Date date = record.time;
			address = record.receiverId;
			// currentName is overwritten on each pass, so after the loop it holds the result for
			// the last record only.
			currentName = ((ECPApplication)context.getApplicationContext()).dataEngine.resolveAccount(context,appClient.getUser().account, address, "");
			boolean isDisplayName = false;
			if (!currentName.equals("")) {
				isDisplayName = true;
			}
			ConversationEntry logItem = new ConversationEntry(name, 2, 2, number, date, null, isDisplayName);
			recentContacts.add(logItem);
			i++;
		}
	}

	/**
	 * Rebuilds every source list from scratch, so repeated calls do not duplicate entries;
	 * anything added through addRecord is dropped as well.
	 */
	public final void refresh() {
		
		names = new ArrayList();
		numbers = new ArrayList();
		displayNames = new ArrayList();
		recentContacts = new ArrayList();
		systemCallLogs = new ArrayList();
		callLogs = new ArrayList();
		
		{
			//first we load phone group records.
			long time01 = System.currentTimeMillis();
			loadCallGroups();
			long time02 = System.currentTimeMillis();
		}

		{
			//second load contact list.
			long time01 = System.currentTimeMillis();
			loadRecentContacts();
			long time02 = System.currentTimeMillis();
		}

		ArrayList mergedResult;
		{
			//third, merge recent contacts with the phone group records.
			long time01 = System.currentTimeMillis();
			// Whichever of the two lists is longer is modified and returned.
			mergedResult = mergeSorted(recentContacts, callLogs);
			long time02 = System.currentTimeMillis();
		}
		
		{
			//fourth, load local phone records.
			long time01 = System.currentTimeMillis();
			loadSystemCallLog();
			long time02 = System.currentTimeMillis();
		}
		
		{
			//fifth, we merge the history.
			long time01 = System.currentTimeMillis();
			// The return value is not kept, because the final merged history is left in
			// mergedLogs.
			mergeSorted(mergedResult, systemCallLogs);
			long time02 = System.currentTimeMillis();
		}
		
		// Runs after both merges, so the list redraws from the finished history.
		adapter.notifyDataSetChanged();
	}

	public final void setTabHost(TabHost tabHost) {
		this.tabHost = tabHost;
	}


	/**
	 * Prepends to the three parallel lists so their indexes stay aligned with the newest at 0. An
	 * empty name falls back to the number. The merged history built by refresh() is not touched.
	 */
	public final void addRecord(String name, String number, String type) {
		CallRecord record = new CallRecord();
		if (StringUtils.isEmpty(name)) {
			name = number;
		}
		record.receiverName = name;
		record.receiverId = number;
		record.type = type;
		numbers.add(0, number);
		displayNames.add(0, name);
		names.add(0, record);
	}
	
}
