/*
 * Shows a list of System_tmp messages as rows with their content text, and animates the last row
 * once whenever setItems makes the list longer. setItems compares the new size with lastCount to
 * set animateNext, and getView uses up that flag when it binds the final position. Rows are
 * recycled through an ItemHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import logic.extenal.android.bean.System_tmp;

public final class AnimatedListAdapter extends BaseAdapter {

	/**
	 * 记录最后一条数据的个数
	 */
	int lastCount;
	/**
	 * 记录是否新增了数据还是数据修改
	 */
	boolean animateNext = false;

	/**
	 * 设置数据源
	 * 
	 * @param list
	 *            new data source
	 */
	public void setItems(final List list) {
		// A null list is ignored, so the current items, count and flag stay as they were.
		if (list != null) {
			items = list;
			notifyDataSetChanged();
			// The list must grow to set the flag: with lastCount 3, a new list of 4 gives true,
			// while another list of 4, or one of 2, gives false.
			if (list.size() > lastCount) {
				animateNext = true;
			} else {
				animateNext = false;
			}
			lastCount = list.size();

		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.receive_message_item, null);
			holder = new ItemHolder();
			holder.contentView = (TextView) convertView
					.findViewById(R.id.receive_message_content);
			holder.headerView = (ImageView) convertView
					.findViewById(R.id.receive_message_header);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder)convertView.getTag();
		}

		// Every item must be a System_tmp, since any other type fails this cast.
		System_tmp readdata = (System_tmp) items.get(position);
		holder.contentView.setText(readdata.content);
		AppLog.logError("isAddData=" + animateNext);

		if (animateNext == true) {
			// Only the last position animates, and the flag stays set until that row is bound. It
			// is then cleared so later rebinds of the same row do not replay the animation.
			if (position == (items.size() - 1)) {
				Animation rightInAnim = AnimationUtils.loadAnimation(context,
						R.anim.gravity_top);
				convertView.startAnimation(rightInAnim);
				animateNext = false;
			}
		}

		return convertView;
	}

	/**
	 * 构造 AnimatedListAdapter
	 * 
	 * @param context
	 *            Context
	 * @param list
	 *            需要显示的数据列表
	 */
	public AnimatedListAdapter(final Context context, final List list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		if (list != null) {
			items = list;
		} else {
			items = new ArrayList();
		}
		// Because lastCount starts at the initial size, the first setItems animates only if it
		// adds rows.
		lastCount = items.size();
	}

	private List items;
	private Context context;

	private LayoutInflater inflater;

	/** The row's text and header image, kept as the row tag. */
	static final class ItemHolder {
		TextView contentView;
		ImageView headerView;
	}
}
