/*
 * Renders the static, shared list of GroupInfo sessions in the list_side_item layout. Each row
 * shows an avatar placeholder, the group name, a time label, a preview line, a close icon for
 * closed groups, an unread badge and a member count. Callers fill the static sessions list, and
 * SessionClickListener reads it by position, so positions stored in views must match this list.
 * Time labels come from formatTime, which compares calendar days in the default time zone.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class SessionListAdapter extends BaseAdapter {
	// 数据
	public static ArrayList sessions = new ArrayList<GroupInfo>();
	/**
	 * Holds the GroupInfo being bound; it is reassigned on each getView call and read only within
	 * that call.
	 */
	private GroupInfo buddy;

	private LayoutInflater inflater;

	// 响应
	Context context;
	private View.OnClickListener clickListener = new SessionClickListener(this);

	public SessionListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context =  context;
	}

	public final int getCount() {
		return sessions == null ? 0 : sessions.size();
	}

	public final Object getItem(int i) {
		return sessions == null ? null : (GroupInfo) sessions.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View v, ViewGroup vp) {
		SessionViewHolder viewHolder = null;
		if (v == null) {
			// 创建视图
			viewHolder = new SessionViewHolder(this);
			v = inflater.inflate(R.layout.list_side_item, null);
			viewHolder.avatar = ((ImageView) v.findViewById(R.id.gichat_iv_avatar));
			viewHolder.title = ((TextView) v.findViewById(R.id.gichat_tv_title));
			viewHolder.time = ((TextView) v.findViewById(R.id.gichat_tv_time));
			viewHolder.content = ((TextView) v.findViewById(R.id.gichat_tv_content));
			viewHolder.unreadCount = ((TextView) v.findViewById(R.id.gichat_tv_unread_count));
			viewHolder.countLabel = ((TextView) v.findViewById(R.id.gichat_tv_member_count));
			viewHolder.closeIcon = ((ImageView) v.findViewById(R.id.gichat_iv_close));
			v.setTag(viewHolder);
		} else {
			viewHolder = (SessionViewHolder) v.getTag();
		}
		if (i < sessions.size()) {
			buddy = (GroupInfo) sessions.get(i);
			if (buddy == null) {
				return null;
			} else {

				// 加载头像
				viewHolder.avatar.setImageResource(R.drawable.default_avatar);
				// The position tag lets a click handler that reads it, such as
				// SessionClickListener, map the view back to its entry in the static list.
				viewHolder.avatar.setTag(i);

				// 加载标题
				viewHolder.title.setText(buddy.groupName);

				// 加载时间
				viewHolder.time.setText(formatTime(buddy.createTime));

				// 加载关键信息
				if (!StringUtils.isEmpty(buddy.groupAvatar)) {
					// A non-empty groupAvatar is shown as the preview line; otherwise the row
					// shows a fixed prompt saying that no one has spoken yet.
					viewHolder.content.setText(buddy.groupAvatar);
				} else {
					viewHolder.content.setText("还没有人发言哦~去得瑟两句？");
				}
				
				// The TextUtils check keeps a null status away from equals; both branches set
				// visibility because rows are recycled.
				if (!TextUtils.isEmpty(buddy.groupStatus) && buddy.groupStatus.equals(SwitchState.CLOSE.getValue())){
					viewHolder.closeIcon.setVisibility(View.VISIBLE);
				}else{
					viewHolder.closeIcon.setVisibility(View.GONE);
				}

				// 加载未读条目
				int count = buddy.level;
				// The unread count comes from level. Zero or less hides the badge but keeps its
				// space, 1 to 9 uses the oval background, and 10 and above uses the rectangle;
				// above 99 the text becomes N. For example, 7 shows 7 on an oval, 42 shows 42 on a
				// rectangle, and 150 shows N on a rectangle.
				viewHolder.unreadCount.setText(String.valueOf(count));
				if (count > 0) {
					viewHolder.unreadCount.setVisibility(View.VISIBLE);
					if (count < 10) {
						viewHolder.unreadCount.setBackgroundResource(R.drawable.gichat_oval);
					} else {
						viewHolder.unreadCount.setBackgroundResource(R.drawable.gichat_rectangle);
						if (count > 99) {
							viewHolder.unreadCount.setText("N");
						}
					}
				} else {
					viewHolder.unreadCount.setVisibility(View.INVISIBLE);
				}
				
				// 加载联系人条目
				viewHolder.countLabel.setVisibility(View.VISIBLE);
				// Wraps the count in parentheses; for example, memberCount 5 shows (5).
				viewHolder.countLabel.setText("(" + buddy.memberCount + ")");
			}
		}
		return v;
	}

	/**
	 * Yesterday gives "昨天". The same day as today, year included, gives the time, e.g. "14:05".
	 * Anything else gives "MM月dd日".
	 */
	private static String formatTime(long d) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		// New SimpleDateFormat instances are created on each call, so no formatter state is shared
		// between calls or threads.
		Date date = new Date(d);

		if (isYesterday(d)) {
			return "昨天";
		}

		String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String timeDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		if (currentDate.equals(timeDate)) {
			return timeFormat.format(date);
		} else {
			return dateFormat.format(date);
		}
	}

	/**
	 * Setting DATE to one less relies on lenient Calendar rollover, so on the first of a month the
	 * result is the last day of the previous month. Both dates are then compared as yyyy-MM-dd
	 * strings, so any time of day on that date matches.
	 */
	private static boolean isYesterday(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		Date yesterday = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(yesterday).equals(dateFormat.format(new Date(date)));
	}

}
