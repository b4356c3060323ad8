/*
 * Expandable list adapter for dialer results. Each group row shows one entry of a shared list,
 * either a contact search match (SearchInfo) or a call-log contact (CallLogContact). Every group
 * has the same three child rows: call, send message and add to group SMS. Group rows are recycled
 * through a DialContactViewHolder kept as the view tag, and are filled differently for each entry
 * type. For call-log entries, selectMode picks the call icon's click listener. The list is held by
 * reference, so rows show whatever it holds when next bound.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.R;

import java.util.List;

import unnamed.CallLogContact;
import unnamed.CallRecord;
import unnamed.CommonUtils;
import unnamed.DialContactChildClickListener;
import unnamed.DialContactClickListener;
import unnamed.DialContactViewHolder;
import unnamed.StringUtils;

public class DialContactExpandableAdapter extends BaseExpandableListAdapter {

    private List dataList;
    private Context context;
    private LayoutInflater inflater;
    private boolean selectMode = false;
    /**
     * Static, so setKeyword changes the value for every instance at once.
     */
    private static String keyword = "";
    private boolean hasNetwork = false;
    private IDialViewCallBack callBack;

    public DialContactExpandableAdapter(Context context, List list, boolean selectMode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = list;
        this.selectMode = selectMode;
        // Computed once here; later changes to either feature check do not update it.
        hasNetwork = CommonUtils.isSdkFeature15() || CommonUtils.isSdkFeature26();
    }

    public static IDialViewCallBack getCallBack(DialContactExpandableAdapter adapter) {
        // Returns the callback given to setCallBack, or null if none was set.
        return adapter.callBack;
    }

    public final void setCallBack(IDialViewCallBack callBack){
        this.callBack = callBack;
    }
    private void clearList(){
        dataList.clear();
    }
    private void addItem(SearchInfo info){
        dataList.add(info);
    }

    public static void setKeyword(String keyword1) {
        keyword = keyword1;
    }
    private void setSelectMode(boolean isSelectMode) {
        this.selectMode = isSelectMode;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data object; getChildView builds each child from childPosition alone.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Recycled child views are reused as they are. Each of the three positions sets both
            // icon and text, so no stale content remains.
            convertView = inflater.inflate(R.layout.item_contact_child, null);
        }

        ImageView iconIv = (ImageView)convertView.findViewById(R.id.item_child_icon_iv);

        TextView contentTv = (TextView)convertView.findViewById(R.id.child_text_tv);

        if(childPosition == 0){
            iconIv.setImageResource(R.drawable.ic_call_small);
            contentTv.setText(context.getString(R.string.call));
        }else if(childPosition == 1){
            iconIv.setImageResource(R.drawable.ic_msg_small);
            contentTv.setText(context.getString(R.string.send_msg));
        }else if(childPosition == 2){
            iconIv.setImageResource(R.drawable.ic_sms_group);
            contentTv.setText(context.getString(R.string.add_group_sms));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly three children, whatever its entry type, matching the three
        // cases in getChildView.
        return 3;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are just positions, and hasStableIds is false, so an entry's id changes when the
        // list is reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DialContactViewHolder holder;
        // On first use, item_contact is inflated and its child views are cached in a holder stored
        // as the tag. Recycled rows reuse that holder instead of calling findViewById again.
        if(convertView == null){
            holder = new DialContactViewHolder(this, null);
            convertView = inflater.inflate(R.layout.item_contact, null);
            holder.rootLayout = (FrameLayout)convertView.findViewById(R.id.root_view);
            holder.photoView = (ImageView)convertView.findViewById(R.id.user_photo);
            holder.callIcon = (ImageView)convertView.findViewById(R.id.user_icon_iv);
            holder.nameText = (TextView)convertView.findViewById(R.id.user_name_tv);
            holder.timeText = (TextView)convertView.findViewById(R.id.call_time_tv);
            holder.numberText = (TextView)convertView.findViewById(R.id.phone_tv);
            holder.smsIcon = (ImageView)convertView.findViewById(R.id.sms_icon_iv);
            convertView.setTag(holder);
        }else{
            holder =  (DialContactViewHolder)convertView.getTag();
        }
        Object obj = dataList.get(groupPosition);
        if(obj != null){
            if(obj instanceof SearchInfo){
                SearchInfo info = (SearchInfo) obj;
                if(info != null){
                    // Search matches hide the call panel, the time and the type icon, which a
                    // recycled call-log row may have shown.
                    holder.rootLayout.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                    holder.smsIcon.setVisibility(View.GONE);
                    if(!StringUtils.isEmpty(info.matchedName)){
                        // A matched name containing "<font" is rendered through Html.fromHtml so
                        // its markup shows as styling; other names appear as plain text. With no
                        // matched name, info.name is used.
                        if(info.matchedName.indexOf("<font") >= 0){
                            holder.nameText.setText(Html.fromHtml(info.matchedName));
                        }else{
                            holder.nameText.setText(info.matchedName);
                        }
                    }else{
                        holder.nameText.setText(info.name);
                    }
                    if(!StringUtils.isEmpty(info.matchedNumber)){
                        if(info.matchedNumber.indexOf("<font") >= 0){
                            holder.numberText.setText(Html.fromHtml(info.matchedNumber));
                        }else if(info.phoneNum.indexOf(",") >= 0){
                            holder.numberText.setText(R.string.has_multi_phone_number);
                        }else{
                            holder.numberText.setText(info.matchedNumber);
                        }
                    }else{
                        // With no matched number and no phone number, numberText is left
                        // unchanged and keeps the recycled row's text.
                        if(!StringUtils.isEmpty(info.phoneNum)){
                            if(info.phoneNum.indexOf(",") >= 0){
                                holder.numberText.setText(R.string.has_multi_phone_number);
                            }else{
                                holder.numberText.setText(info.phoneNum);
                            }
                        }
                    }
                }
            }else
            if(obj instanceof CallLogContact){
                CallLogContact callContact = (CallLogContact)obj;
                // An entry whose calls is null leaves the row as it was when recycled.
                if(callContact != null && callContact.calls != null){
                    // More than one call appends the count, so a name A with three calls shows "A
                    // (3)".
                    if(callContact.calls.size() > 1){
                        holder.nameText.setText(callContact.name + "  (" + (callContact.calls.size()) + ")");
                    }else{
                        holder.nameText.setText(callContact.name);
                    }
                    String tag = callContact.number;
                    holder.smsIcon.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.numberText.setText(callContact.number);
                    // In selectMode, the call panel is shown and the icon gets a
                    // DialContactClickListener. Otherwise the panel is hidden, the photo and the
                    // call or chat image depend on whether a number exists, and the icon gets a
                    // DialContactChildClickListener.
                    if(selectMode){
                        holder.rootLayout.setVisibility(View.VISIBLE);
                        // In selectMode an empty number leaves callIcon with whatever image the
                        // recycled row had.
                        if(!StringUtils.isEmpty(tag)){
                            holder.callIcon.setImageResource(R.drawable.btn_call);
                        }
                        holder.callIcon.setOnClickListener(new DialContactClickListener(this, obj));
                        // The type icon follows the first call's callType. The values 1, 2 and 3
                        // each pick a drawable; any other value leaves the previous image.
                        if(((CallRecord) callContact.calls.getFirst()).callType == 1){
                            holder.smsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.listicon_contacts_icon_incoming));
                        }else
                        if(((CallRecord) callContact.calls.getFirst()).callType == 2){
                            holder.smsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.listicon_contacts_icon_callout));
                        }else
                        if(((CallRecord) callContact.calls.getFirst()).callType == 3){
                            holder.smsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.listicon_contacts_icon_uplink));
                        }
                    }else{
                        holder.rootLayout.setVisibility(View.GONE);
                        if(!StringUtils.isEmpty(tag)){
                            holder.photoView.setVisibility(View.VISIBLE);
                            holder.callIcon.setImageResource(R.drawable.btn_call);
                        }else {
                            holder.photoView.setVisibility(View.GONE);
                            holder.callIcon.setImageResource(R.drawable.btn_chat);
                        }
                        holder.callIcon.setOnClickListener(new DialContactChildClickListener(this, obj));
                        if(((CallRecord) callContact.calls.getFirst()).callType == 1){
                            holder.smsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.listicon_contacts_icon_incoming));
                        }else
                        if(((CallRecord) callContact.calls.getFirst()).callType == 2){
                            holder.smsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.listicon_contacts_icon_callout));
                        }else
                        if(((CallRecord) callContact.calls.getFirst()).callType == 3){
                            holder.smsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.listicon_contacts_icon_uplink));
                        }
                    }
                    // The time text is the first call record's duration, turned into a string and
                    // passed to CommonUtils.formatRelativeTime.
                    holder.timeText.setText(CommonUtils.formatRelativeTime(String.valueOf(((CallRecord) callContact.calls.getFirst()).duration)));
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so clicks on the three actions reach the list's child
        // click handling.
        return true;
    }

}
