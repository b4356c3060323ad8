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

/**
 * Binds two row kinds into one layout: SearchInfo search hits and CallLogContact call-log groups.
 * Any other item type gets the shared layout with no fields set.
 */
public class DialContactListAdapter extends BaseAdapter
{
  private Context context;
  private IDialViewCallBack callback;
  private boolean editMode = false;
  private boolean itemLayoutVisible = true;
  private List items;
  private LayoutInflater inflater;
  private View placeholderView;
  private LinearLayout container;

  /**
   * Exposes the private callback to classes that hold this adapter.
   */
  public static IDialViewCallBack getCallBack(DialContactListAdapter paramDialContactListAdapter)
  {
    return paramDialContactListAdapter.callback;
  }

  private void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  /**
   * paramBoolean sets the initial edit mode, which picks the badge click listener and arrow icons
   * for call-log rows.
   */
  public DialContactListAdapter(Context paramContext, List paramList, boolean paramBoolean)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.items = paramList;

    this.editMode = paramBoolean;
  }

  public final void setCallBack(IDialViewCallBack paramIDialViewCallBack) {
    this.callback = paramIDialViewCallBack;
  }

  public final void setItemLayoutVisible(boolean paramBoolean) {
    this.itemLayoutVisible = paramBoolean;
  }

  public int getCount() {
    return this.items.size(); } 
  public Object getItem(int paramInt) { return this.items.get(paramInt); } 
  /**
   * Item ids are positions, so they change when the list is reordered.
   */
  public long getItemId(int paramInt) { return paramInt; } 
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) { ContactItemHolder localContactItemHolder;
    // Views are recycled: the holder is built once per inflated view and kept in its tag.
    if (paramView == null)
    {
      localContactItemHolder = new ContactItemHolder(this, null);
      paramView = this.inflater.inflate(2130903189, null);
      localContactItemHolder.container = ((FrameLayout)paramView.findViewById(2131231441));
      localContactItemHolder.iconView = ((ImageView)paramView.findViewById(2131231443));
      localContactItemHolder.badgeView = ((ImageView)paramView.findViewById(2131231442));
      localContactItemHolder.titleView = ((TextView)paramView.findViewById(2131231446));
      localContactItemHolder.timeView = ((TextView)paramView.findViewById(2131231450));
      localContactItemHolder.subtitleView = ((TextView)paramView.findViewById(2131231447));
      localContactItemHolder.arrowView = ((ImageView)paramView.findViewById(2131231451));
      localContactItemHolder.bottomLayout = ((LinearLayout)paramView.findViewById(2131231449));
      localContactItemHolder.divider = paramView.findViewById(2131231448);
      paramView.setTag(localContactItemHolder);
    }
    else {
      localContactItemHolder = (ContactItemHolder)paramView.getTag();
    }

    // Set on every bind because a recycled view may carry the previous setting; 0 is VISIBLE and 8
    // is GONE.
    localContactItemHolder.bottomLayout.setVisibility(this.itemLayoutVisible ? 0 : 8);

    Object localObject = getItem(paramInt);
    // A null item returns the view as it was last bound.
    if (localObject == null) {
      return paramView;
    }

    if ((localObject instanceof SearchInfo)) {
      SearchInfo localSearchInfo = (SearchInfo)localObject;
      if (localSearchInfo != null) {
        localContactItemHolder.container.setVisibility(8);
        localContactItemHolder.timeView.setVisibility(8);
        localContactItemHolder.arrowView.setVisibility(8);

        // Names containing "<font" are rendered as HTML markup and others as plain text. With no
        // matched name, the plain name is shown.
        if (!StringUtils.isEmpty(localSearchInfo.matchedName)) {
          if (localSearchInfo.matchedName.indexOf("<font") >= 0)
            localContactItemHolder.titleView.setText(Html.fromHtml(localSearchInfo.matchedName));
          else
            localContactItemHolder.titleView.setText(localSearchInfo.matchedName);
        }
        else {
          localContactItemHolder.titleView.setText(localSearchInfo.name);
        }
        // A phoneNum containing a comma shows a fixed string resource instead of the number,
        // unless the matched number carries "<font" markup.
        if (!StringUtils.isEmpty(localSearchInfo.matchedNumber)) {
          if (localSearchInfo.matchedNumber.indexOf("<font") >= 0)
            localContactItemHolder.subtitleView.setText(Html.fromHtml(localSearchInfo.matchedNumber));
          else if (localSearchInfo.phoneNum.indexOf(",") >= 0)
            localContactItemHolder.subtitleView.setText(2131493851);
          else
            localContactItemHolder.subtitleView.setText(localSearchInfo.matchedNumber);
        }
        else if ((!StringUtils.isEmpty(localSearchInfo.phoneNum)) && (localSearchInfo.phoneNum.indexOf(",") >= 0))
          localContactItemHolder.subtitleView.setText(2131493851);
        else
          localContactItemHolder.subtitleView.setText(localSearchInfo.phoneNum);
      }
    }
    else
    {
      if ((localObject instanceof CallLogContact)) {
        CallLogContact localCallLogContact = (CallLogContact)localObject;
        if ((localCallLogContact == null) || (localCallLogContact.calls == null)) {
          return paramView;
        }

        // Groups of more than one call show their count; for example, three calls give the name
        // followed by "  (3)".
        if (localCallLogContact.calls.size() > 1)
          localContactItemHolder.titleView.setText(localCallLogContact.name + "  (" + localCallLogContact.calls.size() + ")");
        else {
          localContactItemHolder.titleView.setText(localCallLogContact.name);
        }

        String str2 = localCallLogContact.number;

        localContactItemHolder.arrowView.setVisibility(0);
        localContactItemHolder.timeView.setVisibility(0);

        localContactItemHolder.subtitleView.setText(localCallLogContact.number);
        // Edit mode shows the container and badge and uses a different badge click listener.
        // callType 5 gets the callType 1 icon only outside edit mode.
        if (this.editMode) {
          localContactItemHolder.container.setVisibility(0);
          localContactItemHolder.badgeView.setVisibility(0);
          localContactItemHolder.badgeView.setOnClickListener(new DialContactListClickListener(this, localObject));
          // Only the first call record decides the arrow icon. Other callType values clear it, so a
          // recycled row shows no earlier icon.
          if (((CallRecord)localCallLogContact.calls.getFirst()).callType == 1)
            localContactItemHolder.arrowView.setImageDrawable(this.context.getResources().getDrawable(2130837909));
          else if (((CallRecord)localCallLogContact.calls.getFirst()).callType == 2)
            localContactItemHolder.arrowView.setImageDrawable(this.context.getResources().getDrawable(2130837911));
          else if (((CallRecord)localCallLogContact.calls.getFirst()).callType == 3)
            localContactItemHolder.arrowView.setImageDrawable(this.context.getResources().getDrawable(2130837910));
          else
            localContactItemHolder.arrowView.setImageDrawable(null);
        } else {
          localContactItemHolder.container.setVisibility(8);
          localContactItemHolder.badgeView.setOnClickListener(new DialContactClickListener2(this, localObject));
          if ((((CallRecord)localCallLogContact.calls.getFirst()).callType == 1) || (((CallRecord)localCallLogContact.calls.getFirst()).callType == 5))
            localContactItemHolder.arrowView.setImageDrawable(this.context.getResources().getDrawable(2130837909));
          else if (((CallRecord)localCallLogContact.calls.getFirst()).callType == 2)
            localContactItemHolder.arrowView.setImageDrawable(this.context.getResources().getDrawable(2130837911));
          else if (((CallRecord)localCallLogContact.calls.getFirst()).callType == 3) {
            localContactItemHolder.arrowView.setImageDrawable(this.context.getResources().getDrawable(2130837910));
          } else {
            localContactItemHolder.arrowView.setImageDrawable(null);
          }
        }

        // The time text comes from the first record's duration.
        localContactItemHolder.timeView.setText(CommonUtils.formatRelativeTime(String.valueOf(((CallRecord)localCallLogContact.calls.getFirst()).duration)));
      }

    }

    return paramView; }

}
