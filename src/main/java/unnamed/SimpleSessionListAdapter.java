/*
 * Renders its own static GroupInfo session list in the list_side_item layout in a reduced form:
 * name, time label, preview line and member count, with the unread badge always hidden. Each row's
 * container carries its position as a tag and the shared SimpleSessionClickListener, so tapping a
 * row opens that group's detail page. Time labels follow the same day rules as SessionListAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * 加载布局、拦截事件、绑定数据
 * 
 */

public final class SimpleSessionListAdapter extends BaseAdapter { 
	// 数据
	public static ArrayList sessions = new ArrayList<GroupInfo>();
	private LayoutInflater inflater;
	/**
	 * Holds the GroupInfo being bound; it is read only inside getView.
	 */
	private GroupInfo buddy;

	// 响应
	Context context;
	/**
	 * One listener instance serves every row because it reads the position from the clicked view's
	 * tag.
	 */
	View.OnClickListener clickListener = new SimpleSessionClickListener(this);

	public SimpleSessionListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the yesterday label for yesterday, HH:mm when the timestamp's yyyy-MM-dd matches
	 * today's, and month-and-day text otherwise. Each call creates its own formatters.
	 */
	private static String formatTime(long d) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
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
	 * Rolls today back one day through Calendar, which carries over month and year ends, then
	 * compares day strings so that any time of day counts.
	 */
	private static boolean isYesterday(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		Date yesterday = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(yesterday).equals(dateFormat.format(new Date(date)));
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

	public final View getView(int i, View v, ViewGroup parent) {
		SimpleSessionViewHolder viewHolder = null;
		if (v == null) {
			// 创建视图
			viewHolder = new SimpleSessionViewHolder(this);
			v = inflater.inflate(R.layout.list_side_item, null);
			// The container, rather than an avatar view, is looked up here; it receives the
			// placeholder background and the click handling.
			viewHolder.container = ((LinearLayout) v.findViewById(R.id.gichat_user_item_container));

			viewHolder.title = ((TextView) v.findViewById(R.id.gichat_tv_title));
			viewHolder.time = ((TextView) v.findViewById(R.id.gichat_tv_time));
			viewHolder.content = ((TextView) v.findViewById(R.id.gichat_tv_content));
			viewHolder.unreadCount = ((TextView) v.findViewById(R.id.gichat_tv_unread_count));
			viewHolder.countLabel = ((TextView) v.findViewById(R.id.gichat_tv_member_count));

			v.setTag(viewHolder);
		} else {
			viewHolder = (SimpleSessionViewHolder) v.getTag();
		}
		if (i < sessions.size()) {
			buddy = (GroupInfo) sessions.get(i);
			if (buddy == null) {
				return null;
			} else {
				// 内容
				viewHolder.container.setBackgroundResource(R.drawable.default_avatar);
				// The tag and listener are reset on every bind so that a recycled container
				// reports the position it currently shows.
				viewHolder.container.setTag(i);
				viewHolder.container.setOnClickListener(clickListener);

				// 标题
				viewHolder.title.setText(buddy.groupName);

				// 时间
				viewHolder.time.setText(formatTime(buddy.createTime));

				// 简述
				if (!StringUtils.isEmpty(buddy.groupAvatar)) {
					viewHolder.content.setText(buddy.groupAvatar);
				} else {
					viewHolder.content.setText("还没有人发言哦~去得瑟两句？");
				}

				// 未读条目
				viewHolder.unreadCount.setText("0");
				viewHolder.unreadCount.setVisibility(View.INVISIBLE);

				// 联系人条目
				viewHolder.countLabel.setVisibility(View.VISIBLE);
				// Wraps the count in parentheses; for example, 12 members show (12).
				viewHolder.countLabel.setText("(" + buddy.memberCount + ")");

			}
		}

		return v;
	}
}
