/*
 * Base list adapter for contact search results, holding two SearchInfo arrays: recent entries
 * shown first and main entries after them. getCount and getItem map a single list position onto
 * these arrays. getView binds each row through a SearchViewHolder and starts avatar loads through
 * ImageCache with AvatarLoadHandler3. Checked state lives on the SearchInfo objects themselves, so
 * the marking methods change what the next getView draws. Row clicks reach the SearchItemListener
 * through SearchInfoClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.pangu.dj3.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchInfoAdapter extends BaseAdapter {
	/**
	 * Maps an Integer index to its SearchInfo. This class only adds entries, in setInfos, so keys
	 * from earlier arrays remain.
	 */
	public HashMap infoById;
	public SearchInfo[] infos;
	protected SearchInfo[] recentInfos;
	protected Map extras;
	protected SearchItemListener listener;
	protected LayoutInflater inflater;
	protected Context context;

	/**
	 * The two array parameters are ignored; both arrays stay null until setInfos or setRecentInfos
	 * is called.
	 */
	public SearchInfoAdapter(Context context, SearchItemListener searchitemlistener, SearchInfo[] infos, SearchInfo[] recentInfos) {
		infoById = new HashMap();
		extras = new HashMap();
		inflater = LayoutInflater.from(context);
		listener = searchitemlistener;
		this.context = context;
	}

	/**
	 * A null or empty argument leaves the current array in place, so this cannot clear either
	 * list. The adapter is notified in every case.
	 */
	private void updateData(SearchInfo[] infos, SearchInfo[] recentInfos) {
		if (infos != null && infos.length > 0)
			this.infos = infos;
		if (recentInfos != null && recentInfos.length > 0)
			this.recentInfos = recentInfos;
		notifyDataSetChanged();
	}

	/**
	 * Matches by SearchInfo.index rather than by identity, so the same contact is checked in both
	 * arrays, and every matching entry is set.
	 */
	private void checkMatching(SearchInfo info) {
		if (infos != null) {
			int index = info.index;
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].index == index)
					infos[i].checked = true;
			}

		}
		if (recentInfos != null) {
			int index = info.index;
			for (int i = 0; i < recentInfos.length; i++) {
				if (recentInfos[i].index == index)
					recentInfos[i].checked = true;
			}

		}
	}

	/**
	 * Mirrors checkMatching by clearing checked on each entry in either array whose index equals
	 * info.index.
	 */
	private void uncheckMatching(SearchInfo info) {
		if (infos != null) {
			int index = info.index;
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].index == index)
					infos[i].checked = false;
			}
		}

		if (recentInfos != null) {
			int index = info.index;
			for (int i = 0; i < recentInfos.length; i++) {
				if (recentInfos[i].index == index)
					recentInfos[i].checked = false;
			}

		}
	}

	private SearchInfo[] getInfos() {
		return infos;
	}

	private void refreshInfos() {
		if (infos != null && infos.length > 0) {
			SearchInfo[] arrSearchInfo = infos;
			int len = arrSearchInfo.length;
			for (int i = 0; i < len; i++) {
				SearchInfo info = arrSearchInfo[i];
				info.recycle();
			}
		}
	}

	/**
	 * Passes a new AvatarLoadHandler3 bound to this row's info and ImageView. When the bitmap
	 * arrives, it is stored on info and drawn only if the view is tagged with info.
	 */
	protected final void loadAvatar(int id, ImageView imageView,
			SearchInfo info) {
		ImageCache.loadCachedImage(id, new AvatarLoadHandler3(
				SearchInfoAdapter.this, info, imageView));
	}

	/**
	 * Uses info.index as a slot in infos, so index must equal the entry's array position. Unlike
	 * checkMatching, this leaves recentInfos untouched.
	 */
	public final void markChecked(SearchInfo info) {
		if (infos != null) {
			int index = info.index;
			infos[index].checked = true;
		}
	}

	public final void setListener(SearchItemListener listener) {
		this.listener = listener;
	}

	/**
	 * The loop's update step clears the entry after next() has set index, so each Integer in the
	 * list is treated as a position in infos; recent entries are not changed.
	 */
	public final void uncheckIndexes(List indexes) {
		if (infos != null) {
			int index = 0;
			for (Iterator iterator = indexes.iterator();
					iterator.hasNext();
					infos[index].checked = false)
				index = ((Integer) iterator.next()).intValue();
		}
	}

	public final void setExtras(Map map) {
		extras = map;
	}

	/**
	 * Replaces the main array and registers each entry in infoById under its index. A null array
	 * leaves the map unchanged.
	 */
	public final void setInfos(SearchInfo searchinfos[]) {
		infos = searchinfos;
		if (searchinfos != null) {
			int i = searchinfos.length;
			for (int j = 0; j < i; j++) {
				SearchInfo searchinfo = searchinfos[j];
				infoById.put(Integer.valueOf(searchinfo.index), searchinfo);
			}
		}
	}

	public final SearchInfo[] getRecentInfos() {
		return recentInfos;
	}

	public final Map getExtras() {
		return extras;
	}

	public final void setRecentInfos(SearchInfo searchinfos[]) {
		recentInfos = searchinfos;
	}

	/**
	 * Returns the recent length plus the main length, counting a missing array as 0; for example,
	 * 3 recent and 10 main entries give 13.
	 */
	public int getCount() {
		if(infos == null && recentInfos == null)
		{
			return 0;
		}else if(recentInfos != null && recentInfos.length>0 && infos == null){
			return recentInfos.length;
		}else if(infos != null && infos.length>0 && recentInfos == null){
			return infos.length;
		}else{
			return (recentInfos == null ? 0 : recentInfos.length) + (infos == null ? 0 : infos.length);
		}
		
	}

	/**
	 * Positions below the recent length come from recentInfos, and later positions subtract that
	 * length, so with 3 recent entries position 5 returns infos[2]. Positions out of range return
	 * null.
	 */
	public Object getItem(int position) {
		if(infos == null && recentInfos == null){
			return null;
		}else if (recentInfos != null && position < recentInfos.length) {
				return recentInfos[position];
		} else if (infos != null && position < infos.length && recentInfos == null) {
			return infos[position];
		} else if (infos != null && recentInfos != null && (position >= recentInfos.length) && (position - recentInfos.length < infos.length)) {
			return infos[position - recentInfos.length];
		} else
			return null;
		
	}

	public long getItemId(int position) {
		return (long)position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		SearchViewHolder searchViewHolder;

		if (view == null) {
			view = inflater.inflate(R.layout.layout_search_list_item, null);
			searchViewHolder = new SearchViewHolder(this);
			searchViewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
			searchViewHolder.nameText = (TextView) view.findViewById(R.id.name);
			searchViewHolder.phoneText = (TextView) view.findViewById(R.id.phone);
			searchViewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			searchViewHolder.headerText = (TextView) view.findViewById(R.id.header_text);
			searchViewHolder.divider = view.findViewById(R.id.divider);
			searchViewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
			view.setTag(searchViewHolder);
		} else
			searchViewHolder = (SearchViewHolder) view.getTag();
		// 设置Item数据

		SearchInfo info = (SearchInfo) getItem(position);
		// The first row gets the recent-contacts header when recent entries exist, the other
		// recent rows get none, and main rows show their groupTitle if it is set.
		searchViewHolder.checkBox.setBackgroundResource(R.drawable.check_button);
		if (recentInfos != null && recentInfos.length > 0 && position == 0) {
			searchViewHolder.headerText
					.setText(com.pangu.dj3.R.string.rencentContact);
			searchViewHolder.headerText.setVisibility(View.VISIBLE);
			searchViewHolder.divider.setVisibility(View.VISIBLE);
		} else if (recentInfos != null && recentInfos.length > 0
				&& position < recentInfos.length) {
			searchViewHolder.headerText.setVisibility(View.GONE);
			searchViewHolder.divider.setVisibility(View.GONE);
		} else if (info != null && info.groupTitle != null) {
			searchViewHolder.headerText.setText(info.groupTitle);
			searchViewHolder.headerText.setVisibility(View.VISIBLE);
			searchViewHolder.divider.setVisibility(View.VISIBLE);
		} else {
			searchViewHolder.headerText.setVisibility(View.GONE);
			searchViewHolder.divider.setVisibility(View.GONE);
		}

		// A non-empty detail takes priority; otherwise a comma-separated list is shown as a count
		// such as "2个电话号码", and otherwise the single number itself is shown.
		if (info != null && info.phoneNum != null) {
			searchViewHolder.nameText.setText(info.name);
			String phoneNum;
			int numberCount;
			phoneNum = info.phoneNum;
			if (phoneNum.indexOf(",") != -1)
				numberCount = phoneNum.split(",").length;
			else
				numberCount = 1;
			
			searchViewHolder.phoneText.setVisibility(View.VISIBLE);
			searchViewHolder.phoneText.setTag(position);
			
			if(StringUtils.isNotEmpty(info.detail)){
				searchViewHolder.phoneText.setText(info.detail);
			}else if (numberCount > 1) {
				//当包含有，的时候，说明存在多个电话号码
				searchViewHolder.phoneText.setText((new StringBuilder()).append(
						numberCount).append("个电话号码").toString());
			} else if (numberCount == 1) {
				searchViewHolder.phoneText.setText(phoneNum);
			} else {
				searchViewHolder.phoneText.setVisibility(View.GONE);
			}
		}

		if (info != null) {
			if (info.disabled) {
				searchViewHolder.checkBox
						.setBackgroundResource(R.drawable.checkbox_disable_selected);
			} else {
				searchViewHolder.checkBox
						.setBackgroundResource(R.drawable.check_button);
				searchViewHolder.checkBox.setChecked(info.checked);
			}
		}

		if (info.avatar != null)
			searchViewHolder.avatar.setImageBitmap(info.avatar);
		else {
			// The placeholder is drawn first and then a load is requested; the handler replaces
			// the placeholder later if its tag check passes.
			searchViewHolder.avatar
					.setImageResource(R.drawable.ic_contact_unknown);
			// 控制只载入正在显示的图标
			loadAvatar(info.photoId,
					searchViewHolder.avatar, info);
		}


		// Each bind installs a listener tied to this row's current info, replacing the one from
		// the row's previous use.
		view.setOnClickListener(new  SearchInfoClickListener(SearchInfoAdapter.this,info));

		searchViewHolder.checkBox.setTag(position);

		return view;
	}



}
