/*
 * List adapter for search results on ContactSearchAdapter4, reading the inherited items,
 * selectedPosition, loaded and inflater state. getView inflates a search_result_row only when no
 * view is recycled and caches its children in a ContactViewHolder7. It then tags each clickable
 * child with the row position, and bindView fills the row from the item at that position. Row taps
 * go to a RowClickListener2 and checkbox taps to a CheckChangeListener2; both write back into this
 * adapter and report through listener. The call, message and more buttons get this adapter itself
 * as their click listener.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

public final class SearchInfoAdapter2 extends ContactSearchAdapter4 implements View.OnClickListener {

	/**
	 * One instance serves every row; it finds the row from view tags, not from captured state.
	 */
	private View.OnClickListener rowClickListener=new RowClickListener2(this);

	/**
	 * Package-private so the listener classes can read it; RowClickListener2 checks it for null
	 * before use.
	 */
	SearchSelectListener listener;
 
	 
	
	public SearchInfoAdapter2(Context context) {
		super(context);
		// Overrides whatever sectionCount the base constructor set.
		sectionCount = 0;
	}

	private SearchSelectListener getListener() {
		return listener;
	}

	public final void setListener(SearchSelectListener listener) {
		this.listener=listener;
	}
	
	private void bindView(ContactViewHolder7 holder, int position) {
		SearchInfo info;
		Object body;
		String text;
		String[] parts;
		String typeName;
		
		// When the item is not a SearchInfo, only the overlay step at the end runs.
		body = this.getItem(position);
		 
		if (body instanceof SearchInfo) {
			info=(SearchInfo) body;
			holder.checkBox.setChecked(info.checked);
			if (!StringUtils.isEmpty(info.matchedName)) {
				// Names containing a <font tag go through Html.fromHtml; others are set as plain
				// text.
				if(info.matchedName.indexOf("<font")>=0){
					holder.nameText.setText(Html.fromHtml(info.matchedName));
				}else{
					holder.nameText.setText(info.matchedName);
				}
			} else {
				holder.nameText.setText(info.name);
			}
			if(info.isFriend){
				holder.vipIcon.setVisibility(View.VISIBLE);
			}else{
				holder.vipIcon.setVisibility(View.GONE);
			} 
			// Here phoneText shows a source label, which the detail block below may overwrite.
			// STRANGER hides it. A source matching none of the values keeps it visible without
			// setting a label.
			if(info.source!=null){
				text=info.source.getValue();
				typeName="";
				holder.phoneText.setVisibility(View.VISIBLE);
				if(ContactSource.COMPANY.getValue().equals(text)){
					typeName="企业通讯录";
				}else if(ContactSource.ADDRESS.getValue().equals(text)){
					typeName="个人通讯录";
				}else if(ContactSource.FRIEND.getValue().equals(text)){
					typeName="翼聊好友";
				}else if(ContactSource.CLUSTER.getValue().equals(text)){
					typeName="群组";
				}else if(ContactSource.HANDPHONE.getValue().equals(text)){
					typeName="手机通讯录";
				}else if(ContactSource.SHARE.getValue().equals(text)){
					typeName="共享通讯录";
				}else if(ContactSource.STRANGER.getValue().equals(text)){
					holder.phoneText.setVisibility(View.GONE);
				}
				if(!typeName.equals("")){
					holder.phoneText.setText(typeName);
					holder.phoneText.setVisibility(View.VISIBLE);
				}
			}
			 
			// Cleared first because a recycled row still holds the previous row's text.
			holder.countText.setText("");
			holder.timeText.setText("");
			// Order of choice: a matchedNumber with a <font tag as HTML; then a FRIEND's non-empty
			// account; then a phoneNum containing a comma shows the multi_phone string; otherwise
			// the plain number.
			if (!StringUtils.isEmpty(info.matchedNumber)) {
				if(info.matchedNumber.indexOf("<font")>=0){
					holder.countText.setText(Html.fromHtml(info.matchedNumber));
				}else if(ContactSource.FRIEND == info.source && info.account != null && info.account.length() > 0){
					holder.countText.setText(info.account);
				}else if(info.phoneNum.indexOf(",")>=0){
					holder.countText.setText(R.string.multi_phone);
				}else{
					holder.countText.setText(info.matchedNumber);
				}
			} else {
				if (!StringUtils.isEmpty(info.phoneNum)) {
					if(ContactSource.FRIEND == info.source && info.account != null && info.account.length() > 0){
						holder.countText.setText(info.account);
					}else if(info.phoneNum.indexOf(",")>=0){
						holder.countText.setText(R.string.multi_phone);
					}else{
						holder.countText.setText(info.phoneNum);
					}
				}
			}
			// detail is split on '-' and spread over two views: "a" gives phone a; "a-b" gives
			// time a, phone b; "a-b-c" gives time a-b, phone c; "a-b-c-d-e" gives time a-b, phone
			// d-e, and c is dropped.
			if(!StringUtils.isEmpty(info.detail)){
				parts=info.detail.split("-");
				if(parts!=null && parts.length>0){
					if(parts.length==1){
						holder.phoneText.setText(parts[0]);
					}else if(parts.length==2){
						holder.timeText.setText(parts[0]);
						holder.phoneText.setText(parts[parts.length-1]);
					}else if(parts.length==3){
						holder.timeText.setText(parts[0]+"-"+parts[1]);
						holder.phoneText.setText(parts[parts.length-1]);
					}else{
						holder.timeText.setText(parts[0]+"-"+parts[1]);
						holder.phoneText.setText(parts[parts.length-2]+"-"+parts[parts.length-1]);
					}
				}
			}
		}
		// The overlay shows only for the selected row while loaded is false, and only if it was
		// GONE. A row already showing it is set to GONE, so binding the selected row twice hides
		// it again.
		if(selectedPosition==position && !loaded && holder.selectedOverlay.getVisibility()==View.GONE){
			holder.selectedOverlay.setVisibility(View.VISIBLE);
		}else{
			holder.selectedOverlay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final View getView(int position, View reuseView, ViewGroup parent) {
		 
		ContactViewHolder7 holder;
		View view;

		view = reuseView;
		if (view == null) {
			view = inflater.inflate(R.layout.search_result_row, null);
			holder = new ContactViewHolder7(this);
			holder.checkBox = (CheckBox) view.findViewById(R.id.check);
			holder.nameText = (TextView) view.findViewById(R.id.number);
			holder.phoneText = (TextView) view.findViewById(R.id.phone_number);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.countText = (TextView) view.findViewById(R.id.count);
			holder.vipIcon=(ImageView) view.findViewById(R.id.vip_icon);
			holder.tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);
			holder.selectedOverlay=view.findViewById(R.id.overlay);
			holder.callButton=(ImageButton)view.findViewById(R.id.call_button);
			holder.messageButton=(ImageButton)view.findViewById(R.id.message_button2);
			holder.moreButton=(ImageButton)view.findViewById(R.id.more_button);
			holder.extraContainer=(LinearLayout)view.findViewById(R.id.extra_container);
			 
			holder.tagContainer.setOnClickListener(rowClickListener);
			
			holder.callButton.setOnClickListener(this);
			holder.messageButton.setOnClickListener(this);
			holder.moreButton.setOnClickListener(this);
 
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder7) view.getTag();
		}
 
		// items[position] is read directly, so position must lie within items. Disabled rows get
		// the more_disable_button image and their more button stops responding.
		if(items[position].disabled){
			holder.moreButton.setEnabled(false);
			holder.moreButton.setImageResource(R.drawable.more_disable_button);
		}else{
			holder.moreButton.setEnabled(true);
			holder.moreButton.setImageResource(R.drawable.appcenter_button);
		}
		// Tags are set again on every bind because a recycled view may now show a different row;
		// the listeners turn them back into indexes with Integer.valueOf(tag.toString()).
		holder.callButton.setTag(position);
		holder.messageButton.setTag(position);
		holder.extraContainer.setTag(position);
		// RowClickListener2 reads the holder from this tag and the position from its callButton.
		holder.tagContainer.setTag(holder);
		holder.moreButton.setTag(position);
		holder.checkBox.setTag(position);
		
		// The extra-container and checkbox listeners are attached only while loaded is true, and
		// each bind creates a new CheckChangeListener2.
		if(loaded){
			holder.extraContainer.setOnClickListener(rowClickListener);
			holder.checkBox.setOnClickListener(new CheckChangeListener2(this));
		}
 
		bindView(holder, position);
		return view;

	}
}
