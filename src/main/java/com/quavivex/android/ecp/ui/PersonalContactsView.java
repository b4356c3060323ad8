/*
 * Keeps one static, process-wide cache of personal address-book groups and their contacts, and
 * shows it in an expandable list whose groups get their children from that cache. Static mutators
 * edit the shared groups list and contactsByGroup map, tell the optional ContactListener, then
 * post a message to the single static handler so the current list view redraws. The first view to
 * find the cache empty clears it and starts PabGroupLoadThread, while beginRefresh wipes both
 * cache and database, seeds the ungrouped group and raises loading so other entry points back off.
 * Checked numbers are tracked by the adapter as keys built from contactId, number and name joined
 * by separator.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.contact.ContactEntry;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

public final class PersonalContactsView extends ContactCheckHandler implements View.OnClickListener, AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	/**
	 * Static, so the listener given to the most recent headless constructor receives the contact
	 * events from every instance and every static mutator.
	 */
	static ContactListener listener;
	/**
	 * While true, loadContacts, beginRefresh and onGroupClick post typeDouble instead of touching
	 * the cache; in this code only clearAll sets it back to false.
	 */
	public static boolean loading = false;
	/**
	 * Maps groupId to an ArrayList of PabContactInfo. LinkedHashMap keeps insertion order, so
	 * iteration over values follows the order in which groups were added.
	 */
	public static Map contactsByGroup = new LinkedHashMap();
	/**
	 * Ordered PabGroupInfo list whose indexes are the group positions used by onChildClick,
	 * onGroupClick and onClick, so it has to line up with the adapter's group order.
	 */
	public static ArrayList groups = new ArrayList();
	ExpandableListView listView;
	ContactExpandableAdapter adapter;
	private TextView headerText;
	private String defaultGroupId;
	private boolean hidden;
	private boolean checkable2;
	/**
	 * One handler for all instances: each full constructor replaces it, so notifyHandler reaches
	 * only the most recently built list view, and after clearAll every notification is dropped.
	 */
	private static Handler handler;
	
	/**
	 * The first boolean becomes hidden, which is passed to the adapter and keeps contentView at
	 * its default visibility when true; the second becomes checkable2, without which bindGroups
	 * never fills the adapter.
	 */
	public PersonalContactsView(Context paramContext, View paramView, boolean paramBoolean1, SelectionCallback paramSelectionCallback, ValueListener paramValueListener, boolean paramBoolean2, int paramInt)
	{
		super(paramContext, paramView, R.id.personallayout, paramSelectionCallback, paramValueListener, paramInt);
		this.defaultGroupId = "0";
		this.hidden = false;
		this.checkable2 = false;
		this.listView = ((ExpandableListView)paramView.findViewById(R.id.personallist));
		this.headerText = ((TextView)paramView.findViewById(R.id.personal_specific_sub_header));
		this.contentView = paramView.findViewById(R.id.pabcloundupstep);
		this.hidden = paramBoolean1;
		this.checkable2 = paramBoolean2;
		handler = new ContactListHandler(this);
		this.listView.setChildDivider(this.context.getResources().getDrawable(R.drawable.contact_list_divider));
		this.listView.setDivider(this.context.getResources().getDrawable(R.drawable.contact_list_divider));
		this.listView.setDividerHeight(1);
		this.listView.setFadingEdgeLength(0);
		this.listView.setSelector(android.R.drawable.list_selector_background);
		this.adapter = new ContactExpandableAdapter(this.context, this, this.hidden, this, this.checkable2);
		this.adapter.notifyDataSetChanged();
		if (!this.hidden)
		{
			this.contentView.setVisibility(View.VISIBLE);
		}
		// The adapter has to be set before loadContacts, because bindGroups returns at once while
		// adapter is null.
		this.listView.setAdapter(this.adapter);
		loadContacts();
		this.listView.setOnChildClickListener(this);
		this.listView.setOnGroupClickListener(this);
		this.listView.setOnScrollListener(this);
		this.headerText.setOnClickListener(this);
	}
	
	/**
	 * Headless variant with no list view or adapter: it only installs the static listener and
	 * triggers loading, and bindGroups does nothing here because adapter stays null.
	 */
	public PersonalContactsView(Context paramContext, ContactListener paramContactListener)
	{
		super(paramContext, null, null);
		this.defaultGroupId = "0";
		this.hidden = false;
		this.checkable2 = false;
		this.listener = paramContactListener;
		loadContacts();
	}
	
	/**
	 * Searches only the bucket of the entry's own groupId, so it returns null when that group is
	 * unknown or the contact is filed under another group.
	 */
	public static PabContactInfo findContact(ContactEntry paramContactEntry)
	{
		String str = paramContactEntry.groupId;
		if (contactsByGroup.containsKey(str))
		{
			Iterator localIterator = ((ArrayList)contactsByGroup.get(str)).iterator();
			while (localIterator.hasNext())
			{
				PabContactInfo contacts = (PabContactInfo)localIterator.next();
				if (contacts.contactId.equals(paramContactEntry.id))
				{
					return contacts;
				}
			}
		}
		return null;
	}
	
	/**
	 * Resets all shared state; with handler null, later notifications are lost until a full
	 * constructor creates a new handler.
	 */
	public static void clearAll()
	{
	    groups.clear();
	    contactsByGroup.clear();
	    loading = false;
	    handler = null;
	  }

	  public static void notifyHandler(int paramInt)
	  {
	    if (handler != null)
	      handler.sendEmptyMessage(paramInt);
	  }

	  /**
	   * Inserts at index 0 so the newest contact is listed first. If the group has no bucket the
	   * contact is not stored, but the listener is still told and a redraw is still posted.
	   */
	  public static void addContact(PabContactInfo paramComPabContactInfo)
	  {
	    String str = paramComPabContactInfo.groupId;
	    if (contactsByGroup.containsKey(str))
	      ((ArrayList)contactsByGroup.get(str)).add(0, paramComPabContactInfo);
	    if (listener != null)
	      listener.onContactChanged(paramComPabContactInfo);
	    notifyHandler(statusNone);
	  }

	  /**
	   * Appends even when the groupId is already listed, and replaces any existing bucket for that
	   * id with an empty one.
	   */
	  public static void addGroup(PabGroupInfo paramComPabGroupInfo)
	  {
	    groups.add(paramComPabGroupInfo);
	    contactsByGroup.put(paramComPabGroupInfo.groupId, new ArrayList());
	    notifyHandler(statusNone);
	  }

	  /**
	   * Stops at the first group whose id equals paramString1 and redraws only then; when nothing
	   * matches, nothing changes and no message is posted.
	   */
	  public static void renameGroup(String paramString1, String paramString2)
	  {
	    Iterator localIterator = groups.iterator();
	    do
	    {
	      if (!localIterator.hasNext())
	        break;
	      PabGroupInfo localComPabGroupInfo = (PabGroupInfo)localIterator.next();
	      if (!localComPabGroupInfo.groupId.equals(paramString1))
	        continue;
	      localComPabGroupInfo.groupName = paramString2;
	      notifyHandler(statusNone);
	      break;
	    }
	    while (true);
	  }

	  /**
	   * Replaces the bucket without notifying the handler or the listener.
	   */
	  /** Orders the contacts of a group by the pinyin of their names. */
	  static void sortContacts(ArrayList contacts)
	  {
	    Collections.sort(contacts, new Comparator()
	    {
	      public int compare(Object a, Object b)
	      {
	        return CommonUtil.getPinyinFull(((PabContactInfo) a).name).compareTo(CommonUtil.getPinyinFull(((PabContactInfo) b).name));
	      }
	    });
	  }

	  public static void putGroupContacts(String paramString, ArrayList paramArrayList)
	  {
	    contactsByGroup.put(paramString, paramArrayList);
	  }

	  static void notifyContactsSynced(ArrayList paramArrayList)
	  {
	    if (listener != null)
	      listener.onContactsAdded(paramArrayList);
	  }

	  /**
	   * Hands the fetched groups and contacts to PabMergeThread, which runs off the calling
	   * thread.
	   */
	  public static void startSync(ArrayList contactGroups, ArrayList contacts)
	  {
	    new PabMergeThread(contactGroups, contacts).start();
	  }

	  /**
	   * Same seed group as beginRefresh (id "-1", parentId "0"), but kept only in memory and
	   * taking the user from ECPService.currentUser.
	   */
	  public static void addUngroupedGroup()
	  {
	    PabGroupInfo localComPabGroupInfo = new PabGroupInfo();
	    localComPabGroupInfo.groupId = "-1";
	    localComPabGroupInfo.groupName = "未分组联系人";
	    localComPabGroupInfo.uid = ECPService.currentUser.userId;
	    localComPabGroupInfo.isDefault = true;
	    localComPabGroupInfo.parentId = "0";
	    groups.add(localComPabGroupInfo);
	    contactsByGroup.put(localComPabGroupInfo.groupId, new ArrayList());
	    notifyHandler(statusNone);
	  }

	  /**
	   * A null argument is ignored. The listener gets onContactAdded, and the contact replaces the
	   * entry with the same contactId at the same index, so list order is kept; if no entry
	   * matches, nothing is stored but a redraw is still posted.
	   */
	  public static void updateContact(PabContactInfo paramComPabContactInfo)
	  {
	    if (paramComPabContactInfo != null)
	    {
	      if (listener != null)
	        listener.onContactAdded(paramComPabContactInfo);
	      PabContactInfo localComPabContactInfo;
	      if (contactsByGroup.containsKey(paramComPabContactInfo.groupId))
	      {
	            ArrayList localArrayList = (ArrayList)contactsByGroup.get(paramComPabContactInfo.groupId);
	            Assert.assertNotNull(contactsByGroup.get(paramComPabContactInfo.groupId));
	            for (int i = 0; i < localArrayList.size(); i++)
	            {
	                  localComPabContactInfo = (PabContactInfo)localArrayList.get(i);
	                  if (!localComPabContactInfo.contactId.equals(paramComPabContactInfo.contactId))
	                    continue;
	                  localArrayList.remove(i);
	                  localArrayList.add(i, paramComPabContactInfo);
	              break;
	            }
	      }
	      notifyHandler(statusNone);
	    }
	    
	  }

	  /**
	   * In each bucket, taken in map order, the scan stops at the first item that either has the
	   * same contactId, which is then removed, or has the target groupId, in which case the
	   * contact is appended there. Example: X moves from group A to B with A added first; A's scan
	   * finds X and removes it, and B's scan meets a B contact and appends X. A target bucket left
	   * with no items gets the contact appended after the scan.
	   */
	  public static void moveContact(PabContactInfo paramComPabContactInfo)
	  {
		  if (paramComPabContactInfo != null)
		  {
		    Iterator localIterator1 = contactsByGroup.values().iterator();
		    while (localIterator1.hasNext())
		    {
		      ArrayList localArrayList = (ArrayList)localIterator1.next();
		      for (int i = 0; i < localArrayList.size(); i++)
		      {
		    		  PabContactInfo localComPabContactInfo2 = (PabContactInfo)localArrayList.get(i);
		    		  if (localComPabContactInfo2.contactId.equals(paramComPabContactInfo.contactId))
		    		  {
		    			  localArrayList.remove(i);
		    			  break;
		    		  }
		    		  else if (!localComPabContactInfo2.groupId.equals(paramComPabContactInfo.groupId))
		    			  continue;
		    		  localArrayList.add(paramComPabContactInfo);
		    		  break;
		      }
		    }
		    ArrayList localArrayList2 = (ArrayList)contactsByGroup.get(paramComPabContactInfo.groupId);
		    if (localArrayList2 != null && localArrayList2.isEmpty())
		      localArrayList2.add(paramComPabContactInfo);
		    notifyHandler(statusNone);
		  }
	  }

	  /**
	   * Shows a wait dialog tagged "pabget" for either host activity, whose showProgressDialog
	   * signatures differ; other contexts get no dialog.
	   */
	  static void showLoadingDialog(PersonalContactsView view)
	  {
	    if (view.context instanceof MainActivity)
	      ((MainActivity)view.context).showProgressDialog(view.context.getResources().getString(R.string.contact_req_pab_data), view.context.getResources().getString(R.string.contact_req_wait), "pabget", 0);
	    if (view.context instanceof SelecteActivity)
	      ((SelecteActivity)view.context).showProgress(view.context.getResources().getString(R.string.contact_req_pab_data), view.context.getResources().getString(R.string.contact_req_wait), "pabget");
	  }

	  /**
	   * An empty id does nothing. At most one match is removed per bucket, and the listener
	   * receives the last contact removed, or null when none matched.
	   */
	  public static void removeContactById(String paramString)
	  {
		    if (!StringUtils.isEmpty(paramString))
		    {
		      PabContactInfo localComPabContactInfo2 = null;
		      for (ArrayList localArrayList : (Collection<ArrayList>)contactsByGroup.values())
		      {
		        for (int j = 0; j < localArrayList.size(); j++)
		        {
		          PabContactInfo localComPabContactInfo1 = (PabContactInfo)localArrayList.get(j);
		          if (localComPabContactInfo1.contactId.equals(paramString))
		          {
		            localArrayList.remove(j);
		            localComPabContactInfo2 = localComPabContactInfo1;
		            break;
		          }
		        }
		      }
		      if (listener != null)
		        listener.onContactRemoved(localComPabContactInfo2);
		      notifyHandler(statusNone);
		    }
	  }

	  /**
	   * True both when there are no buckets and when every bucket is empty.
	   */
	  static boolean isContactsEmpty()
	  {
	    if (contactsByGroup.isEmpty())
	      return true;
	    int count = 0;
	    for (ArrayList localArrayList : (Collection<ArrayList>)contactsByGroup.values())
	      count = localArrayList.size() + count;
	    return count == 0;
	  }

	/**
	 * Three cases: when the cache is empty and a load is running, only typeDouble is posted; when
	 * it is empty and idle, the cache is cleared and PabGroupLoadThread starts; otherwise the
	 * cached groups are bound straight to the adapter.
	 */
	private void loadContacts()
	{
		if (groups.isEmpty())
		{
			if (loading)
			{
				notifyHandler(typeDouble);
				return;
			}
			groups.clear();
			contactsByGroup.clear();
			notifyHandler(statusNone);
			new PabGroupLoadThread(this).start();
			return;
		}
		bindGroups();
	}
	
	/**
	 * Runs only for a checkable2 view that has an adapter. Each bucket is copied with only the
	 * contacts whose ecpAccount is empty, and a group without a bucket gets an empty list, so the
	 * adapter holds an entry for every group.
	 */
	final void bindGroups()
	{
		if ((this.adapter == null) || (!this.checkable2)) {
			return;
		}
		for (int j = 0; j < groups.size(); j++)
		{
			String groupId = ((PabGroupInfo)groups.get(j)).groupId;
			if (contactsByGroup.containsKey(groupId))
			{
				ArrayList contacts = (ArrayList)contactsByGroup.get(groupId);
				ArrayList arrayList = new ArrayList();
				for (PabContactInfo info : (ArrayList<PabContactInfo>)contacts)
				{
					if (StringUtils.isEmpty(info.ecpAccount)) {
						arrayList.add(info);
					}
				}
				this.adapter.putChildren(groupId, arrayList);
			}
			else
			{
				this.adapter.putChildren(groupId, new ArrayList());
			}
		}
	}
	
	/**
	 * Reads the current user through the context, which must be a BaseECPActivity or the cast
	 * fails.
	 */
	public final ArrayList queryContactsByGroup(String paramString)
	{
		String[] arrayOfString1 = { "group_id", "user_id" };
		String[] arrayOfString2 = { paramString, ((BaseECPActivity)this.context).currentUser.userId };
		return ((ECPApplication)this.context.getApplicationContext()).dataEngine.queryPabContacts(arrayOfString1, arrayOfString2);
	}
	
	/**
	 * Keys are split by separator, and only three-part keys add their middle part to
	 * selectedItems; for example, contactId, number and name joined by separator add the number.
	 */
	public final void setCheckedIds(Set paramSet)
	{
		if (paramSet != null) {
			this.adapter.setCheckedNames(paramSet);
		}
		selectedItems.clear();
		if (paramSet != null)
		for (String str : (Set<String>)paramSet)
		{
			String[] localObject = str.split(separator);
			if (localObject.length == 3) {
				selectedItems.add(localObject[1]);
			}
		}
		notifyHandler(statusNone);
	}
	
	/**
	 * Updates the adapter's checked state first, then forwards the change to a select activity
	 * host.
	 */
	@Override
	public final void onSelectionChanged(boolean paramBoolean, String paramString1, String paramString2)
	{
		this.adapter.setChecked(paramBoolean, paramString1);
		if ((this.context instanceof BaseSelectActivtiy)) {
			((BaseSelectActivtiy)this.context).onSelectResult(paramBoolean, paramString1, paramString2);
		}
	}
	
	@Override
	public final void selectOrganization(String paramString) {}
	
	/**
	 * Root groups are those stored with parent_id "0" for the current user.
	 */
	public final ArrayList queryRootGroups()
	{
		String[] arrayOfString1 = { "parent_id", "user_id" };
		String[] arrayOfString2 = { "0", ((BaseECPActivity)this.context).currentUser.userId };
		return ((ECPApplication)this.context.getApplicationContext()).dataEngine.queryPabGroups(arrayOfString1, arrayOfString2);
	}
	
	@Override
	public final boolean isOrganizationSelected(String paramString)
	{
		return this.adapter.getCheckedNames().contains(paramString);
	}
	
	/**
	 * Requests a server sync only when the cache is empty and beginRefresh actually started a
	 * refresh, and it needs a BaseECPServiceActivity context.
	 */
	public final void reloadIfEmpty()
	{
		if ((groups.isEmpty()) && (beginRefresh()))
		{
			notifyHandler(typeSingle);
			ECPService.connection.sendLogout();
		}
	}
	
	@Override
	public final void deselectOrganization(String paramString) {}
	
	/**
	 * Returns false and posts typeDouble when a refresh is already running. Otherwise it collapses
	 * every group, empties the cache and the current user's stored groups and contacts, reinserts
	 * the ungrouped group with id "-1" in both, and leaves loading set.
	 */
	public final boolean beginRefresh()
	{
		boolean bool = false;
		if (loading) {
			notifyHandler(typeDouble);
		}
		else
		{
			loading = true;
			if (this.adapter != null) {
				for (int j = 0; j < this.adapter.getGroupCount(); j++) {
					this.listView.collapseGroup(j);
				}
			}
			groups.clear();
			contactsByGroup.clear();
			// Throws before any database row is touched when there is no current user.
			Assert.assertNotNull("ECPUser is null--refresh personal contacts", ((BaseECPServiceActivity)this.context).currentUser);
			((ECPApplication)this.context.getApplicationContext()).dataEngine.deletePabContacts(((BaseECPServiceActivity)this.context).currentUser.userId);
			((ECPApplication)this.context.getApplicationContext()).dataEngine.deletePabGroups(((BaseECPServiceActivity)this.context).currentUser.userId);
			PabGroupInfo localComPabGroupInfo = new PabGroupInfo();
			localComPabGroupInfo.groupId = "-1";
			localComPabGroupInfo.groupName = "未分组联系人";
			localComPabGroupInfo.uid = ((BaseECPServiceActivity)this.context).currentUser.userId;
			localComPabGroupInfo.isDefault = true;
			localComPabGroupInfo.parentId = this.defaultGroupId;
			((ECPApplication)this.context.getApplicationContext()).dataEngine.insertPabGroup(localComPabGroupInfo);
			groups.add(localComPabGroupInfo);
			contactsByGroup.put(localComPabGroupInfo.groupId, new ArrayList());
			notifyHandler(statusNone);
			bool = true;
		}
		return bool;
	}
	
	/**
	 * Goes over the five numbers of every cached contact and, for each one whose key is checked,
	 * either deselects it or, when a selectionStore is present, submits it with its number-type
	 * label. The counter is lowered by the count of checked keys before the set is cleared,
	 * because the count is read from that set.
	 */
	@Override
	public final void refresh2()
	{
		if (this.selectionStore == null)
		{
			for (Iterator localIterator1 = contactsByGroup.values().iterator(); localIterator1.hasNext();)
			{
				for (PabContactInfo localComPabContactInfo : (ArrayList<PabContactInfo>)localIterator1.next())
				{
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.ecpNumber, localComPabContactInfo.name }))) {
						deselect(localComPabContactInfo, R.id.ecpnum_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.mobile, localComPabContactInfo.name }))) {
						deselect(localComPabContactInfo, R.id.mobile1_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.mobile2, localComPabContactInfo.name }))) {
						deselect(localComPabContactInfo, R.id.mobile2_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.homePhone, localComPabContactInfo.name }))) {
						deselect(localComPabContactInfo, R.id.homephone_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.officePhone, localComPabContactInfo.name }))) {
						deselect(localComPabContactInfo, R.id.officephone_checkbox);
					}
				}
			}
			notifyCounter(-this.adapter.getCheckedNames().size());
			this.adapter.getCheckedNames().clear();
		}
		else
		{
			Iterator localIterator2 = contactsByGroup.values().iterator();
			while (localIterator2.hasNext())
			{
				for (PabContactInfo localComPabContactInfo : (ArrayList<PabContactInfo>)localIterator2.next())
				{
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.ecpNumber, localComPabContactInfo.name }))) {
						this.selectionStore.submit(localComPabContactInfo.name, localComPabContactInfo.ecpNumber, ContactNumberType.tycc.getLabel(), localComPabContactInfo.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.mobile, localComPabContactInfo.name }))) {
						this.selectionStore.submit(localComPabContactInfo.name, localComPabContactInfo.mobile, ContactNumberType.mobile.getLabel(), localComPabContactInfo.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.mobile2, localComPabContactInfo.name }))) {
						this.selectionStore.submit(localComPabContactInfo.name, localComPabContactInfo.mobile2, ContactNumberType.mobile.getLabel(), localComPabContactInfo.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.homePhone, localComPabContactInfo.name }))) {
						this.selectionStore.submit(localComPabContactInfo.name, localComPabContactInfo.homePhone, ContactNumberType.phone.getLabel(), localComPabContactInfo.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { localComPabContactInfo.contactId, localComPabContactInfo.officePhone, localComPabContactInfo.name }))) {
						this.selectionStore.submit(localComPabContactInfo.name, localComPabContactInfo.officePhone, ContactNumberType.phone.getLabel(), localComPabContactInfo.contactId);
					}
				}
			}
			notifyCounter(-this.adapter.getCheckedNames().size());
			this.adapter.getCheckedNames().clear();
		}
		notifyHandler(statusNone);
	}
	
	/**
	 * Returns false when the cache is empty. Otherwise it selects one number per cached contact,
	 * preferring mobile1, then mobile2, ecpNumber, officePhone and homePhone, and skips contacts
	 * with none of them.
	 */
	@Override
	public final boolean canSelectMore()
	{
		boolean bool;
		if (contactsByGroup.isEmpty()) {
			bool = false;
		}
		else
		{
			if (this.selectionStore == null)
			{
				Iterator localIterator2 = contactsByGroup.values().iterator();
				while (localIterator2.hasNext())
				{
					for (PabContactInfo localComPabContactInfo2 : (ArrayList<PabContactInfo>)localIterator2.next())
					{
						// Checked before each contact, so when the quota reads 0 the toast appears
						// and any contacts already selected stay selected.
						if (this.remainingQuota == 0)
						{
							CommonUtil.showToast(this.context, R.string.alert_text_prople_invitesmslimited);
							notifyHandler(statusNone);
							return false;
						}
						if (!StringUtils.isEmpty(localComPabContactInfo2.mobile)) {
							select(localComPabContactInfo2, R.id.mobile1_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo2.mobile2)) {
							select(localComPabContactInfo2, R.id.mobile2_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo2.ecpNumber)) {
							select(localComPabContactInfo2, R.id.ecpnum_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo2.officePhone)) {
							select(localComPabContactInfo2, R.id.officephone_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo2.homePhone)) {
							select(localComPabContactInfo2, R.id.homephone_checkbox);
						}
					}
				}
			}
			else
			{
				Iterator localIterator1 = contactsByGroup.values().iterator();
				while (localIterator1.hasNext())
				{
					ArrayList localArrayList = (ArrayList)localIterator1.next();
					// The connection is checked per bucket and per contact, so a dropped store
					// stops the bulk selection part-way and returns false.
					if (!this.selectionStore.isConnected())
					{
						this.notifyHandler(statusNone);
						return false;
					}
					Iterator localIterator3 = localArrayList.iterator();
					while (localIterator3.hasNext())
					{
						PabContactInfo localComPabContactInfo3 = (PabContactInfo)localIterator3.next();
						if (!this.selectionStore.isConnected())
						{
							notifyHandler(statusNone);
							return false;
						}
						if (!StringUtils.isEmpty(localComPabContactInfo3.mobile)) {
							selectStored(localComPabContactInfo3, R.id.mobile1_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo3.mobile2)) {
							selectStored(localComPabContactInfo3, R.id.mobile2_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo3.ecpNumber)) {
							selectStored(localComPabContactInfo3, R.id.ecpnum_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo3.officePhone)) {
							selectStored(localComPabContactInfo3, R.id.officephone_checkbox);
						} else if (!StringUtils.isEmpty(localComPabContactInfo3.homePhone)) {
							selectStored(localComPabContactInfo3, R.id.homephone_checkbox);
						}
					}
				}
			}
			notifyHandler(statusNone);
			bool = true;
		}
		return bool;
	}
	
	/**
	 * Group and child positions index groups and the cached bucket directly. A contact with an
	 * ecpAccount opens an ECP chat; otherwise the first valid mobile opens an SMS chat, and with
	 * none the detail screen opens. Returning true consumes the click.
	 */
	@Override
	public final boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
	{
		String groupId = ((PabGroupInfo)groups.get(paramInt1)).groupId;
		PabContactInfo info = (PabContactInfo)((ArrayList)contactsByGroup.get(groupId)).get(paramInt2);
		if (info != null) {
			if (TextUtils.isEmpty(info.ecpAccount))
			{
				if ((TextUtils.isEmpty(info.mobile)) && (TextUtils.isEmpty(info.mobile2)))
				{
					Intent intent = new Intent(this.context, PabContactDetailInfoActivity.class);
					Bundle localBundle = new Bundle();
					localBundle.putParcelable("pab_contact", info);
					intent.putExtras(localBundle);
					this.context.startActivity(intent);
				}
				else
				{
					String str = CommonUtil.pickValidPhone(info.mobile, info.mobile2);
					if (TextUtils.isEmpty(str))
					{
						Intent localIntent3 = new Intent(this.context, PabContactDetailInfoActivity.class);
						Bundle localBundle3 = new Bundle();
						localBundle3.putParcelable("pab_contact", info);
						localIntent3.putExtras(localBundle3);
						this.context.startActivity(localIntent3);
					}
					else
					{
						MessageIntentHelper.openSmsChatWithType(this.context, info.contactId, str, info.name, ContactSource.PAB.getValue());
					}
				}
			}
			else
			{
				MessageIntentHelper.openEcpUserChat(this.context, info.contactId, info.ecpAccount, info.name, ContactSource.PAB.getValue());
			}
		}
		return true;
	}
	
	/**
	 * The header shows a group name; tapping it selects every group with the same name and hides
	 * the header, and since the loop does not break, the last match ends up selected.
	 */
	@Override
	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		case R.id.personal_specific_sub_header:
			String groupName = (String)((TextView)paramView).getText();
			for (int j = 0; j < groups.size(); j++)
			{
				if (groupName.equals(((PabGroupInfo)groups.get(j)).groupName))
				{
					this.listView.requestFocusFromTouch();
					this.listView.setSelectedGroup(j);
					((TextView)paramView).setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Collapsing only clears the expanded flag. Expanding an empty group first loads its contacts
	 * from the database, unless a refresh is running, in which case true is returned to block the
	 * expansion. Returning false lets the list expand or collapse itself.
	 */
	@Override
	public final boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong)
	{
		PabGroupInfo info = (PabGroupInfo) groups.get(paramInt);
	    if (info.visible)
	    {
	      info.visible = false;
	    }
	    else
	    {
	      String idString = ((PabGroupInfo)groups.get(paramInt)).groupId;
	      if (((ArrayList)contactsByGroup.get(idString)).size() == 0)
	      {
	        if (loading)
	        {
	          notifyHandler(typeDouble);
	          return true;
	        }
	        String str = info.groupId;
	        putGroupContacts(str, queryContactsByGroup(str));
	      }
	      info.visible = true;
	    }
	    return false;
	}
	
	/**
	 * Shows in the header the group name of the item after the first visible position: the first
	 * cast handles a group row, and a ClassCastException falls through to the contact cast. Any
	 * other failure is silently ignored.
	 */
	@Override
	public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		
		try
		{
			Object localObject = this.listView.getItemAtPosition(paramInt1 + 1);
			if (localObject != null)
			{
				try
				{
					this.headerText.setText(((PabGroupInfo)localObject).groupName);
				}
				catch (Exception e1)
				{
					this.headerText.setText(((PabContactInfo)localObject).groupName);
				}
			}
		}
		catch (Exception localException2) {}

	}
	
	/**
	 * State 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_TOUCH_SCROLL: the header is hidden when
	 * idle at the top, or when a touch scroll starts with more than one child shown.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if ((paramInt == 0) && (paramAbsListView.getFirstVisiblePosition() == 0)) {
			this.headerText.setVisibility(View.GONE);
		}
		if ((paramInt == 1) && (paramAbsListView.getChildCount() > 1)) {
			this.headerText.setVisibility(View.GONE);
		}
	}
}
