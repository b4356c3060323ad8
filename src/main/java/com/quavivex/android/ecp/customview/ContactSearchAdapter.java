/*
 * Adapts a list of SearchInfo results to reusable rows that show a name, a number and a check box.
 * Each row is first reset to show the call and SMS areas and hide the content area, then filled
 * in. Matched strings containing a font tag are rendered as HTML, and numbers containing a comma
 * show a fixed many-numbers message. A fixed marker value in matchedName switches the row to the
 * content area instead. removeFirstResult edits the shared list and refreshes the rows.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.List;

import unnamed.ContactSearchViewHolder;
import unnamed.StringUtils;

public class ContactSearchAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * The caller's list is held, not copied, so changes made outside need notifyDataSetChanged.
	 */
	private List searchResults;

	
	public ContactSearchAdapter(Context context, List searchResults) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.searchResults = searchResults;
	}
	/**
	 * 去除第一个项目
	 */
	public final void removeFirstResult(){
		// A null or empty list is left untouched.
		if(searchResults != null && searchResults.size() > 0){
			searchResults.remove(0);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return searchResults.size();
	}

	@Override
	public Object getItem(int index) {
		return searchResults.get(index);
	}

	@Override
	public long getItemId(int id) {
		// The position itself serves as the item id.
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ContactSearchViewHolder holder;
		// The child lookups run once per inflated row, and the holder travels on the view's tag
		// for reuse.
		if(convertView == null) {
			holder = new ContactSearchViewHolder(this, null);
			convertView = inflater.inflate(R.layout.contact_search_item, null);
			
			holder.nameText = (TextView)convertView.findViewById(R.id.contact_name_txt);
			holder.numberText = (TextView)convertView.findViewById(R.id.contact_number_txt);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.contact_clound_layout);
			holder.callLayout = (LinearLayout)convertView.findViewById(R.id.contact_name_layout);
			holder.smsLayout = (LinearLayout)convertView.findViewById(R.id.contact_number_layout);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.contact_search_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ContactSearchViewHolder)convertView.getTag();
		}
		//内容状态
		holder.contentLayout.setVisibility(View.GONE);
		//显示操作按钮
		holder.callLayout.setVisibility(LinearLayout.VISIBLE);
		holder.smsLayout.setVisibility(LinearLayout.VISIBLE);

		// 赋值数据
		SearchInfo info = (SearchInfo)searchResults.get(index);
		// A null entry leaves the recycled row's old name, number and check state in place.
		if(info != null){
			if(!StringUtils.isEmpty(info.matchedName)){
				//替换名称
				
				if("com.obtenex.anroid.ecp.cloud".equals(info.matchedName)){
					//隐藏操作按钮
					holder.contentLayout.setVisibility(View.VISIBLE);
					holder.callLayout.setVisibility(View.GONE);
					holder.smsLayout.setVisibility(View.GONE);
				}else{
					//显示HTML字符串
					if(info.matchedName.indexOf("<font")>=0){
						// Contains a font tag, so it is parsed as HTML instead of being shown as
						// raw markup.
						holder.nameText.setText(Html.fromHtml(info.matchedName));
					} else {
						
						holder.nameText.setText(info.matchedName);
					}
				}
			}else{
				holder.nameText.setText(info.name);
			}
			
			if (!StringUtils.isEmpty(info.matchedNumber)){
				//替换数字
				//显示HTML字符串
				if(info.matchedNumber.indexOf("<font") >= 0){
					// The HTML check comes before the comma check, so a match containing markup is
					// still shown even when phoneNum holds several numbers.
					holder.numberText.setText(Html.fromHtml(info.matchedNumber));
				} else if(info.phoneNum.indexOf(",") >= 0){
					// 电话号码包含","
					holder.numberText.setText(R.string.she_has_many_num);
				} else {
					holder.numberText.setText(info.matchedNumber);
				}
				
				
			}else{
				if(!StringUtils.isEmpty(info.phoneNum)) {
					if (info.phoneNum.indexOf(",") >= 0) {
						// 电话号码包含","
						holder.numberText.setText(R.string.she_has_many_num);
					} else {
						holder.numberText.setText(info.phoneNum);
					}
				} else {
					// With both fields empty, phoneNum is still set, which replaces any text the
					// recycled row held.
					holder.numberText.setText(info.phoneNum);
				}
			}
			
			// The check state is written in both directions, because rows are recycled.
			if(info.checked){
				//选中
				holder.checkBox.setChecked(true);
			}else{
				//un check;
				holder.checkBox.setChecked(false);
			}
		}
		return convertView;
	}

}
