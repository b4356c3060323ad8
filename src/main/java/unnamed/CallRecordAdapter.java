/*
 * Lists every call stored in one CallLogContact, one row per entry in contact.calls. Each row
 * shows the contact's name and number, a relative time, a minutes-and-seconds length, and an icon
 * for the call type. A row's views are looked up once, when it is inflated, and kept in a
 * CallRecordHolder in the view tag. Later getView calls only refill those views. The three date
 * helpers compare month and day only and never look at the year.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CallRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private CallLogContact contact;

	public CallRecordAdapter(Context ownerContext, CallLogContact callLogContact)
	{
		context = ownerContext;
		contact = callLogContact;
		inflater = LayoutInflater.from(ownerContext);
	}
	
	/**
	 * Formats both dates as MMdd and subtracts them as integers. For example, a date of 0315 with
	 * today at 0317 gives 315 - 317 = -2, which returns true. isToday and isYesterday use the same
	 * scheme and test for 0 and -1.
	 */
	private static boolean isDayBeforeYesterday(Date date)
	{
	    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MMdd");
	    String str = localSimpleDateFormat.format(new Date());
	    return 0 + (Integer.valueOf(localSimpleDateFormat.format(date)).intValue() - Integer.valueOf(str).intValue()) == -2;
	}
	
	/**
	 * Splits the seconds into days (l1), hours (l2) and leftover minutes (l3). It then prints
	 * hours times 60 plus l3 as minutes, with whole days left out, followed by two-digit seconds.
	 * For example, 3725 gives l1 = 0, l2 = 1 and l3 = 62 - 60 = 2. That makes 2 + 60 = 62 minutes
	 * and 3725 - 3600 - 120 = 5 seconds, printed as 62分05秒.
	 */
	private static String formatDuration(long seconds)
	{
	    long l1 = seconds / 86400L;
	    long l2 = seconds / 3600L - 24L * l1;
	    long l3 = -l1 * 24L * 60L + seconds / 60L - l2 * 60L;
	    String.format("%02d", new Object[] { Integer.valueOf((int)l3) });
	    String str = l3 + l2 * 60L + "分" + String.format("%02d", new Object[] { Integer.valueOf((int)(seconds - 24L * (l1 * 60L * 60L) - 60L * (l2 * 60L) - 60L * l3)) }) + "秒";
	    return str;
	}

	private static boolean isToday(Date date)
	{
	    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MMdd");
	    String str = localSimpleDateFormat.format(new Date());
	    return 0 + (Integer.valueOf(localSimpleDateFormat.format(date)).intValue() - Integer.valueOf(str).intValue()) == 0;
	}
	  
	private static boolean isYesterday(Date date)
	{
	    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MMdd");
	    String str = localSimpleDateFormat.format(new Date());
	    return 0 + (Integer.valueOf(localSimpleDateFormat.format(date)).intValue() - Integer.valueOf(str).intValue()) == -1;
	}
	
	/**
	 * The count is read from contact.calls on every call. Observers only see a change to that list
	 * after notifyDataSetChanged.
	 */
	public final int getCount()
	{
		return this.contact.calls.size();
	}

	
	public final Object getItem(int position) {

		return this.contact.calls.get(position);
	}


	public final long getItemId(int position) {

		return position;
	}

	/**
	 * A recycled row still shows the previous item's values. Every view shown for an item must
	 * therefore be set on each call, not only when the row is inflated.
	 */
	public final View getView(int position, View convertView,ViewGroup parent)
	{
		View localView;
		CallRecordHolder localCallRecordHolder;
		if (convertView == null)
		{
			localCallRecordHolder = new CallRecordHolder(this);
			localView = this.inflater.inflate(R.layout.call_record_item, null);
			localCallRecordHolder.container = ((RelativeLayout)localView.findViewById(R.id.item_call_record_content));
			localCallRecordHolder.typeIcon = ((ImageView)localView.findViewById(R.id.item_call_record_type));
			localCallRecordHolder.dateText = ((TextView)localView.findViewById(R.id.item_call_record_date));
			localCallRecordHolder.durationText = ((TextView)localView.findViewById(R.id.item_call_record_duration));
			localCallRecordHolder.actionLayout = ((RelativeLayout)localView.findViewById(R.id.item_call_record_action));
			localCallRecordHolder.actionIcon = ((ImageView)localView.findViewById(R.id.item_call_record_action_icon));
			localCallRecordHolder.nameText = ((TextView)localView.findViewById(R.id.item_call_record_name));
			localCallRecordHolder.extraText = ((TextView)localView.findViewById(R.id.item_call_record_extra));
			localCallRecordHolder.numberText = ((TextView)localView.findViewById(R.id.item_call_record_number));
			localView.setTag(localCallRecordHolder);
		} else{
			localView = convertView;
			localCallRecordHolder = (CallRecordHolder)convertView.getTag();
		}
		
		CallRecord localCallRecord = (CallRecord)contact.calls.get(position);
		localCallRecordHolder.nameText.setText(this.contact.name);
		localCallRecordHolder.numberText.setText(this.contact.number);
		// CallLogLoader fills duration from the log's date column and date from its duration column.
		localCallRecordHolder.dateText.setText(CommonUtils.formatRelativeTime(String.valueOf(localCallRecord.duration)));

		localCallRecordHolder.durationText.setText(formatDuration(localCallRecord.date));
		
		// Types other than 1, 2 and 3 clear the background, so a recycled row shows no earlier
		// icon.
		switch (localCallRecord.callType)
		{

		case 2:
			localCallRecordHolder.typeIcon.setBackgroundResource(R.drawable.dial_contact_groups_call_out);
			break;
		case 3:
			localCallRecordHolder.typeIcon.setBackgroundResource(R.drawable.dial_contact_groups_call_missed);
			break;
		case 1:
			localCallRecordHolder.typeIcon.setBackgroundResource(R.drawable.dial_contact_groups_call_in);
			break;
		default:
			localCallRecordHolder.typeIcon.setBackgroundResource(0);
			break;
		}
		return localView;
	}
}
