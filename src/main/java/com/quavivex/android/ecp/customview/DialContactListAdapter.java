/*
 * Supplies the rows of a dial-screen list from one mixed item list holding search results and
 * grouped call-log entries. getView reuses row views through a ContactItemHolder kept in the
 * view's tag, then fills the row by the item's type. Search results show a name and number, which
 * may be HTML-highlighted, and hide the time, the arrow and the badge container. Call-log entries
 * show the name with a call count, the number, a time text and a direction icon, all taken from
 * the first call record. The edit mode picks the badge click listener and the icon rules.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.List;

import unnamed.CallLogContact;
import unnamed.CallRecord;
import unnamed.CommonUtils;
import unnamed.ContactItemHolder;
import unnamed.DialContactClickListener2;
import unnamed.DialContactListClickListener;
import unnamed.StringUtils;

public class DialContactListAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Set by setCallBack and read only through the static getCallBack; it stays null until
   * setCallBack is called.
   */
  private IDialViewCallBack callback;
  private boolean editMode = false;
  /**
   * Applied to the bottom detail layout on each bind, so a change shows only on rows bound after
   * it.
   */
  private boolean itemLayoutVisible = true;
  /**
   * Raw list that may hold SearchInfo, CallLogContact or other objects. For any other type the row
   * keeps whatever a recycled view last showed, apart from the bottom layout.
   */
  private List items;
  private LayoutInflater inflater;
  private View placeholderView;
  private LinearLayout container;

  public static IDialViewCallBack getCallBack(DialContactListAdapter adapter)
  {
    return adapter.callback;
  }

  private void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  /**
   * initialEditMode sets the initial edit mode, which picks the badge click listener and arrow icons
   * for call-log rows.
   */
  public DialContactListAdapter(Context ctx, List itemList, boolean initialEditMode)
  {
    this.inflater = LayoutInflater.from(ctx);
    this.context = ctx;
    this.items = itemList;

    this.editMode = initialEditMode;
  }

  public final void setCallBack(IDialViewCallBack viewCallback) {
    this.callback = viewCallback;
  }

  public final void setItemLayoutVisible(boolean visible) {
    this.itemLayoutVisible = visible;
  }

  public int getCount() {
    return this.items.size(); } 
  public Object getItem(int position) { return this.items.get(position); } 
  /**
   * The id is just the position, so ids do not follow an item when the list changes.
   */
  public long getItemId(int position) { return position; } 
  public View getView(int position, View convertView, ViewGroup parent) { ContactItemHolder holder;
    if (convertView == null)
    {
      // The holder is built only when a new row is inflated, so findViewById runs once per row
      // view and not on every bind.
      holder = new ContactItemHolder(this, null);
      convertView = this.inflater.inflate(R.layout.dial_contact_groups_item, null);
      holder.container = ((FrameLayout)convertView.findViewById(R.id.enterprise_calllog_icon));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.isecp_logo));
      holder.badgeView = ((ImageView)convertView.findViewById(R.id.enterprise_calllog_headimage));
      holder.titleView = ((TextView)convertView.findViewById(R.id.dial_contact_groups_id_name));
      holder.timeView = ((TextView)convertView.findViewById(R.id.dial_contact_groups_id_time));
      holder.subtitleView = ((TextView)convertView.findViewById(R.id.dial_contact_groups_id_number));
      holder.arrowView = ((ImageView)convertView.findViewById(R.id.dial_contact_groups_id_type));
      holder.bottomLayout = ((LinearLayout)convertView.findViewById(R.id.enterprise_calllog_detail));
      holder.divider = convertView.findViewById(R.id.dial_list_item_line);
      convertView.setTag(holder);
    }
    else {
      holder = (ContactItemHolder)convertView.getTag();
    }

    // Set on every bind because a recycled view may carry the previous setting.
    holder.bottomLayout.setVisibility(this.itemLayoutVisible ? View.VISIBLE : View.GONE);

    Object item = getItem(position);
    // A null item returns the row with only the bottom layout updated, so a recycled row still
    // shows the data of its previous item.
    if (item == null) {
      return convertView;
    }

    if ((item instanceof SearchInfo)) {
      SearchInfo searchInfo = (SearchInfo)item;
      if (searchInfo != null) {
        holder.container.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);
        holder.arrowView.setVisibility(View.GONE);

        // A non-empty matched name wins over the plain name. It goes through Html.fromHtml only
        // when it contains a "<font" tag, so the highlight spans render, and is shown as plain
        // text otherwise.
        if (!StringUtils.isEmpty(searchInfo.matchedName)) {
          if (searchInfo.matchedName.indexOf("<font") >= 0)
            holder.titleView.setText(Html.fromHtml(searchInfo.matchedName));
          else
            holder.titleView.setText(searchInfo.matchedName);
        }
        else {
          holder.titleView.setText(searchInfo.name);
        }
        // Example: a matched number with "<font" is rendered as HTML; without it, a phoneNum such
        // as "123,456" shows the many-numbers string instead of a single match.
        if (!StringUtils.isEmpty(searchInfo.matchedNumber)) {
          if (searchInfo.matchedNumber.indexOf("<font") >= 0)
            holder.subtitleView.setText(Html.fromHtml(searchInfo.matchedNumber));
          else if (searchInfo.phoneNum.indexOf(",") >= 0)
            holder.subtitleView.setText(R.string.she_has_many_num);
          else
            holder.subtitleView.setText(searchInfo.matchedNumber);
        }
        else if ((!StringUtils.isEmpty(searchInfo.phoneNum)) && (searchInfo.phoneNum.indexOf(",") >= 0))
          holder.subtitleView.setText(R.string.she_has_many_num);
        else
          holder.subtitleView.setText(searchInfo.phoneNum);
      }
    }
    else
    {
      if ((item instanceof CallLogContact)) {
        CallLogContact callLogContact = (CallLogContact)item;
        // Rows whose contact has no calls list return early and keep the recycled contents.
        if ((callLogContact == null) || (callLogContact.calls == null)) {
          return convertView;
        }

        // Example: three calls give the title name + "  (3)"; a single call gives the bare name.
        if (callLogContact.calls.size() > 1)
          holder.titleView.setText(callLogContact.name + "  (" + callLogContact.calls.size() + ")");
        else {
          holder.titleView.setText(callLogContact.name);
        }

        String number = callLogContact.number;

        holder.arrowView.setVisibility(View.VISIBLE);
        holder.timeView.setVisibility(View.VISIBLE);

        holder.subtitleView.setText(callLogContact.number);
        // Edit mode shows the badge container and gives the badge a DialContactListClickListener
        // bound to this adapter and the item.
        if (this.editMode) {
          holder.container.setVisibility(View.VISIBLE);
          holder.badgeView.setVisibility(View.VISIBLE);
          holder.badgeView.setOnClickListener(new DialContactListClickListener(this, item));
          // Only the first call record decides the arrow icon. Other callType values clear it, so a
          // recycled row shows no earlier icon.
          if (((CallRecord)callLogContact.calls.getFirst()).callType == 1)
            holder.arrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dial_contact_groups_call_in));
          else if (((CallRecord)callLogContact.calls.getFirst()).callType == 2)
            holder.arrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dial_contact_groups_call_out));
          else if (((CallRecord)callLogContact.calls.getFirst()).callType == 3)
            holder.arrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dial_contact_groups_call_missed));
          else
            holder.arrowView.setImageDrawable(null);
        } else {
          // Outside edit mode the container is hidden, the badge gets a DialContactClickListener2,
          // and callType 5 counts as incoming too, which edit mode does not do.
          holder.container.setVisibility(View.GONE);
          holder.badgeView.setOnClickListener(new DialContactClickListener2(this, item));
          if ((((CallRecord)callLogContact.calls.getFirst()).callType == 1) || (((CallRecord)callLogContact.calls.getFirst()).callType == 5))
            holder.arrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dial_contact_groups_call_in));
          else if (((CallRecord)callLogContact.calls.getFirst()).callType == 2)
            holder.arrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dial_contact_groups_call_out));
          else if (((CallRecord)callLogContact.calls.getFirst()).callType == 3) {
            holder.arrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dial_contact_groups_call_missed));
          } else {
            holder.arrowView.setImageDrawable(null);
          }
        }

        // The first record's duration is turned into a decimal string and passed to
        // CommonUtils.formatRelativeTime to give the time text.
        holder.timeView.setText(CommonUtils.formatRelativeTime(String.valueOf(((CallRecord)callLogContact.calls.getFirst()).duration)));
      }

    }

    return convertView; }

}
