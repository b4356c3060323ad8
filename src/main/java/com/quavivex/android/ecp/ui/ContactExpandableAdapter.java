/*
 * Feeds an expandable list of personal contacts. Groups always come from the static
 * PersonalContactsView.groups. Each group's children come from groupChildren when grouped is true
 * and from PersonalContactsView.contactsByGroup otherwise, and both maps are keyed by group id.
 * Group rows show the name with a child count, and child rows show avatar, name and, when
 * checkable, per-number check boxes bound through ContactPhoneBinder. Checked state is a set of
 * names handed to those check boxes and exposed through getCheckedNames and setCheckedNames.
 * Positions are resolved against the static lists on every call, so those lists must not change
 * without notifying the adapter.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

/**
 * 私人名片集适配器
 * @see PersonalContactsView
 * @see ContactPhoneBinder
 */
public final class ContactExpandableAdapter extends BaseExpandableListAdapter {
    private PersonalContactsView data;

    Context context;
    public boolean checkable;

    private LayoutInflater inflater;
    private CompoundButton.OnCheckedChangeListener checkListener;
    private Set checkedNames;
    private boolean grouped;
    /**
     * LinkedHashMap keeps insertion order, but lookups are by group id, so the order here does
     * not decide display order.
     */
    private Map groupChildren = new LinkedHashMap();

    /**
     * This map is read only when grouped is true. A later call with the same id replaces the
     * earlier list.
     */
    public void putChildren(String groupId, ArrayList children) {
        groupChildren.put(groupId, children);
    }

    /**
     * 构造方法
     * 
     * @param context2 所属视图上下文
     * @param data 监听的数据源
     * @param checkable 选择标示,如果为true则显示选择视图
     * @param checkListener 选择事件监听器
     * @param grouped 分组标示
     */
    public ContactExpandableAdapter(Context context2, PersonalContactsView data, boolean checkable,
        CompoundButton.OnCheckedChangeListener checkListener, boolean grouped) {
        context = context2;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.checkable = checkable;
        this.checkListener = checkListener;
        checkedNames = new HashSet();
        this.grouped = grouped;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupId = getGroupKey(groupPosition);
        // Every group id must have a list in the chosen map. A missing list throws here, whereas
        // getGroupView shows a count of 0.
        return (grouped ? (ArrayList) groupChildren.get(groupId)
            : (ArrayList) PersonalContactsView.contactsByGroup.get(groupId)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
        View convertView, ViewGroup parent) {
        PabContactInfo contact = (PabContactInfo) getChild(groupPosition, childPosition);
        ViewHolder holder;
        View localView;
        // New rows get the check layout or the plain one depending on checkable. Recycled rows
        // reuse the holder stored as their tag.
        if (convertView == null) {
        holder = new ViewHolder(this);
        if (checkable) {
            localView = inflater.inflate(R.layout.contact_personal_check_listnode_contact_item, null);
        } else {
            localView = inflater.inflate(R.layout.contact_personal_listnode_contact_item, null);
        }
        holder.avatarView = (ImageView) localView.findViewById(R.id.headimage);
        holder.iconView = (ImageView) localView.findViewById(R.id.stateimage);
        holder.nameView = (TextView) localView.findViewById(R.id.name);
        holder.checkLayout = localView.findViewById(R.id.phoneslayout);
        holder.checkIcon = (ImageView) localView.findViewById(R.id.isecp);
        } else {
            holder = (ViewHolder) convertView.getTag();
            localView = convertView;
        }
        // 复用的视图也需绑定当前联系人
        holder.avatarView.setOnClickListener(new OpenPabDetailListener(this, contact));
        if (contact != null) {
            holder.nameView.setText(contact.name);
        }
        
        // With a headId the avatar is loaded through RosterProcessor. Without one, a default head
        // and an empty-state icon are shown.
        if(!StringUtils.isEmpty(contact.ecpAccount)){
            RosterProcessor.getContactStatus(contact.ecpAccount);
            RosterProcessor.getClientType(contact.ecpAccount);
            RosterProcessor.setHeadImage(contact.ecpAccount, holder.avatarView);//设置头像
        }else{
            holder.avatarView.setImageResource(R.drawable.main_contact_head);
            holder.iconView.setImageResource(R.drawable.ic_buddy_statenull);
        }

        // 联系人选择项
        if (checkable) {
            View checkLayout = holder.checkLayout;
            
            // junit Assert throws AssertionFailedError when the contact id is null, so every
            // contact shown in check mode needs an id.
            Assert.assertNotNull("pab " + contact.name + "'s id is null", contact.contactId);
            // Passes the adapter's current checkedNames set to the binder for this row.
            ContactPhoneBinder.bindContactWithoutDividers(checkLayout, contact, checkListener, checkedNames);
        }
        // Storing the holder as the tag is what lets the convertView branch above recover it.
        localView.setTag(holder);
        return localView;
    }

    /**
     * 根据位置获取当前选中项分组的数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        String groupId = getGroupKey(groupPosition);
        return (grouped ? (ArrayList) groupChildren.get(groupId)
            : (ArrayList) PersonalContactsView.contactsByGroup.get(groupId)).size();
    }

    /**
     * 根据位置获取分组id
     * @param groupPosition 位置索引
     * @return 分组id
     */
    private static String getGroupKey(int groupPosition) {
        return ((PabGroupInfo) PersonalContactsView.groups.get(groupPosition)).groupId;
    }

    /**
     * 根据位置获取当前的分组
     * @param groupPosition 位置索引
     * @return 分组
     */
    @Override
    public Object getGroup(int groupPosition) {
        return (PabGroupInfo) PersonalContactsView.groups.get(groupPosition);
    }

    /**
     * 获取分组数量
     * @return 数量
     */
    @Override
    public int getGroupCount() {
        return PersonalContactsView.groups.size();
    }

    /**
     * 根据索引位置获取分组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they follow the order of the static group list.
        return groupPosition;
    }

    /**
     * 根据索引位置获取组的显示视图
     * @param groupPosition 位置索引
     * @param isExpanded 是否已展开
     * @param convertView 所需显示的组视图
     * @param parent 父视图
     * @return 所需显示组视图的显示内容
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            holder = new ListViewHolder(this);
            convertView = inflater.inflate(R.layout.contact_personal_listnode_group_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.name);
            ((LinearLayout.LayoutParams) holder.textView.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        PabGroupInfo group = (PabGroupInfo) getGroup(groupPosition);
        if (group != null) {
            // 设置组名显示
            ArrayList contacts = new ArrayList();
            if(grouped) {
                contacts = (ArrayList) groupChildren.get(group.groupId);
            } else {
                contacts = (ArrayList) PersonalContactsView.contactsByGroup.get(group.groupId);
            }
            int childrenCount = contacts != null ? contacts.size() : 0;
            // Shows displayName followed by the child count. For example, a group with displayName
            // Work and 3 children reads Work(3); a null displayName prints as null.
            holder.textView.setText(new StringBuilder(String.valueOf(group.groupName)).append("(").append(childrenCount).append(")").toString());
        }
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    /**
     * 获取checkNames
     * @return 已经check的联系人名
     */
    public Set getCheckedNames() {
        // Returns the field itself rather than a copy, so changes made by the caller show up in
        // the adapter.
        return checkedNames;
    }

    /**
     * 设置checkedNames
     * @param checkedNames 需要check的联系人名
     */
    public void setCheckedNames(Set checkedNames) {
        // Keeps the given set itself, so later setChecked calls change the caller's set.
        this.checkedNames = checkedNames;
    }

    /**
     * 根据姓名设置被选中状态
     * @param check 是否选中
     * @param name 联系人姓名
     */
    public void setChecked(boolean check, String name) {
        // As with any Set, adding a name already present or removing an absent one leaves the set
        // unchanged.
        if (check) {
            checkedNames.add(name);
        } else {
            checkedNames.remove(name);
        }
    }
}
