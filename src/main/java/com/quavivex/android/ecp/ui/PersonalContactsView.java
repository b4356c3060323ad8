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
	public PersonalContactsView(Context hostContext, View root, boolean isHidden, SelectionCallback selectionCallback, ValueListener counterListener, boolean isCheckable, int checkId)
	{
		super(hostContext, root, R.id.personallayout, selectionCallback, counterListener, checkId);
		this.defaultGroupId = "0";
		this.hidden = false;
		this.checkable2 = false;
		this.listView = ((ExpandableListView)root.findViewById(R.id.personallist));
		this.headerText = ((TextView)root.findViewById(R.id.personal_specific_sub_header));
		this.contentView = root.findViewById(R.id.pabcloundupstep);
		this.hidden = isHidden;
		this.checkable2 = isCheckable;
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
	public PersonalContactsView(Context hostContext, ContactListener contactListener)
	{
		super(hostContext, null, null);
		this.defaultGroupId = "0";
		this.hidden = false;
		this.checkable2 = false;
		this.listener = contactListener;
		loadContacts();
	}
	
	/**
	 * Searches only the bucket of the entry's own groupId, so it returns null when that group is
	 * unknown or the contact is filed under another group.
	 */
	public static PabContactInfo findContact(ContactEntry entry)
	{
		String groupId = entry.groupId;
		if (contactsByGroup.containsKey(groupId))
		{
			Iterator iterator = ((ArrayList)contactsByGroup.get(groupId)).iterator();
			while (iterator.hasNext())
			{
				PabContactInfo contact = (PabContactInfo)iterator.next();
				if (contact.contactId.equals(entry.id))
				{
					return contact;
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

	  public static void notifyHandler(int what)
	  {
	    if (handler != null)
	      handler.sendEmptyMessage(what);
	  }

	  /**
	   * Inserts at index 0 so the newest contact is listed first. If the group has no bucket the
	   * contact is not stored, but the listener is still told and a redraw is still posted.
	   */
	  public static void addContact(PabContactInfo contact)
	  {
	    String groupId = contact.groupId;
	    if (contactsByGroup.containsKey(groupId))
	      ((ArrayList)contactsByGroup.get(groupId)).add(0, contact);
	    if (listener != null)
	      listener.onContactChanged(contact);
	    notifyHandler(statusNone);
	  }

	  /**
	   * Appends even when the groupId is already listed, and replaces any existing bucket for that
	   * id with an empty one.
	   */
	  public static void addGroup(PabGroupInfo group)
	  {
	    groups.add(group);
	    contactsByGroup.put(group.groupId, new ArrayList());
	    notifyHandler(statusNone);
	  }

	  /**
	   * Stops at the first group whose id equals groupId and redraws only then; when nothing
	   * matches, nothing changes and no message is posted.
	   */
	  public static void renameGroup(String groupId, String newName)
	  {
	    Iterator iterator = groups.iterator();
	    do
	    {
	      if (!iterator.hasNext())
	        break;
	      PabGroupInfo group = (PabGroupInfo)iterator.next();
	      if (!group.groupId.equals(groupId))
	        continue;
	      group.groupName = newName;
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

	  public static void putGroupContacts(String groupId, ArrayList contacts)
	  {
	    contactsByGroup.put(groupId, contacts);
	  }

	  static void notifyContactsSynced(ArrayList contacts)
	  {
	    if (listener != null)
	      listener.onContactsAdded(contacts);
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
	    PabGroupInfo group = new PabGroupInfo();
	    group.groupId = "-1";
	    group.groupName = "未分组联系人";
	    group.uid = ECPService.currentUser.userId;
	    group.isDefault = true;
	    group.parentId = "0";
	    groups.add(group);
	    contactsByGroup.put(group.groupId, new ArrayList());
	    notifyHandler(statusNone);
	  }

	  /**
	   * A null argument is ignored. The listener gets onContactAdded, and the contact replaces the
	   * entry with the same contactId at the same index, so list order is kept; if no entry
	   * matches, nothing is stored but a redraw is still posted.
	   */
	  public static void updateContact(PabContactInfo contact)
	  {
	    if (contact != null)
	    {
	      if (listener != null)
	        listener.onContactAdded(contact);
	      PabContactInfo existing;
	      if (contactsByGroup.containsKey(contact.groupId))
	      {
	            ArrayList contacts = (ArrayList)contactsByGroup.get(contact.groupId);
	            Assert.assertNotNull(contactsByGroup.get(contact.groupId));
	            for (int i = 0; i < contacts.size(); i++)
	            {
	                  existing = (PabContactInfo)contacts.get(i);
	                  if (!existing.contactId.equals(contact.contactId))
	                    continue;
	                  contacts.remove(i);
	                  contacts.add(i, contact);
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
	  public static void moveContact(PabContactInfo contact)
	  {
		  if (contact != null)
		  {
		    Iterator iterator = contactsByGroup.values().iterator();
		    while (iterator.hasNext())
		    {
		      ArrayList contacts = (ArrayList)iterator.next();
		      for (int i = 0; i < contacts.size(); i++)
		      {
		    		  PabContactInfo item = (PabContactInfo)contacts.get(i);
		    		  if (item.contactId.equals(contact.contactId))
		    		  {
		    			  contacts.remove(i);
		    			  break;
		    		  }
		    		  else if (!item.groupId.equals(contact.groupId))
		    			  continue;
		    		  contacts.add(contact);
		    		  break;
		      }
		    }
		    ArrayList target = (ArrayList)contactsByGroup.get(contact.groupId);
		    if (target != null && target.isEmpty())
		      target.add(contact);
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
	  public static void removeContactById(String contactId)
	  {
		    if (!StringUtils.isEmpty(contactId))
		    {
		      PabContactInfo removed = null;
		      for (ArrayList contacts : (Collection<ArrayList>)contactsByGroup.values())
		      {
		        for (int j = 0; j < contacts.size(); j++)
		        {
		          PabContactInfo item = (PabContactInfo)contacts.get(j);
		          if (item.contactId.equals(contactId))
		          {
		            contacts.remove(j);
		            removed = item;
		            break;
		          }
		        }
		      }
		      if (listener != null)
		        listener.onContactRemoved(removed);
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
	    for (ArrayList contacts : (Collection<ArrayList>)contactsByGroup.values())
	      count = contacts.size() + count;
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
	public final ArrayList queryContactsByGroup(String groupId)
	{
		String[] columns = { "group_id", "user_id" };
		String[] values = { groupId, ((BaseECPActivity)this.context).currentUser.userId };
		return ((ECPApplication)this.context.getApplicationContext()).dataEngine.queryPabContacts(columns, values);
	}
	
	/**
	 * Keys are split by separator, and only three-part keys add their middle part to
	 * selectedItems; for example, contactId, number and name joined by separator add the number.
	 */
	public final void setCheckedIds(Set checkedKeys)
	{
		if (checkedKeys != null) {
			this.adapter.setCheckedNames(checkedKeys);
		}
		selectedItems.clear();
		if (checkedKeys != null)
		for (String key : (Set<String>)checkedKeys)
		{
			String[] parts = key.split(separator);
			if (parts.length == 3) {
				selectedItems.add(parts[1]);
			}
		}
		notifyHandler(statusNone);
	}
	
	/**
	 * Updates the adapter's checked state first, then forwards the change to a select activity
	 * host.
	 */
	@Override
	public final void onSelectionChanged(boolean isSelect, String selected, String category)
	{
		this.adapter.setChecked(isSelect, selected);
		if ((this.context instanceof BaseSelectActivtiy)) {
			((BaseSelectActivtiy)this.context).onSelectResult(isSelect, selected, category);
		}
	}
	
	@Override
	public final void selectOrganization(String organizationId) {}
	
	/**
	 * Root groups are those stored with parent_id "0" for the current user.
	 */
	public final ArrayList queryRootGroups()
	{
		String[] columns = { "parent_id", "user_id" };
		String[] values = { "0", ((BaseECPActivity)this.context).currentUser.userId };
		return ((ECPApplication)this.context.getApplicationContext()).dataEngine.queryPabGroups(columns, values);
	}
	
	@Override
	public final boolean isOrganizationSelected(String organizationId)
	{
		return this.adapter.getCheckedNames().contains(organizationId);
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
	public final void deselectOrganization(String organizationId) {}
	
	/**
	 * Returns false and posts typeDouble when a refresh is already running. Otherwise it collapses
	 * every group, empties the cache and the current user's stored groups and contacts, reinserts
	 * the ungrouped group with id "-1" in both, and leaves loading set.
	 */
	public final boolean beginRefresh()
	{
		boolean started = false;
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
			PabGroupInfo group = new PabGroupInfo();
			group.groupId = "-1";
			group.groupName = "未分组联系人";
			group.uid = ((BaseECPServiceActivity)this.context).currentUser.userId;
			group.isDefault = true;
			group.parentId = this.defaultGroupId;
			((ECPApplication)this.context.getApplicationContext()).dataEngine.insertPabGroup(group);
			groups.add(group);
			contactsByGroup.put(group.groupId, new ArrayList());
			notifyHandler(statusNone);
			started = true;
		}
		return started;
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
			for (Iterator iterator = contactsByGroup.values().iterator(); iterator.hasNext();)
			{
				for (PabContactInfo contact : (ArrayList<PabContactInfo>)iterator.next())
				{
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.ecpNumber, contact.name }))) {
						deselect(contact, R.id.ecpnum_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.mobile, contact.name }))) {
						deselect(contact, R.id.mobile1_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.mobile2, contact.name }))) {
						deselect(contact, R.id.mobile2_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.homePhone, contact.name }))) {
						deselect(contact, R.id.homephone_checkbox);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.officePhone, contact.name }))) {
						deselect(contact, R.id.officephone_checkbox);
					}
				}
			}
			notifyCounter(-this.adapter.getCheckedNames().size());
			this.adapter.getCheckedNames().clear();
		}
		else
		{
			Iterator iterator = contactsByGroup.values().iterator();
			while (iterator.hasNext())
			{
				for (PabContactInfo contact : (ArrayList<PabContactInfo>)iterator.next())
				{
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.ecpNumber, contact.name }))) {
						this.selectionStore.submit(contact.name, contact.ecpNumber, ContactNumberType.tycc.getLabel(), contact.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.mobile, contact.name }))) {
						this.selectionStore.submit(contact.name, contact.mobile, ContactNumberType.mobile.getLabel(), contact.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.mobile2, contact.name }))) {
						this.selectionStore.submit(contact.name, contact.mobile2, ContactNumberType.mobile.getLabel(), contact.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.homePhone, contact.name }))) {
						this.selectionStore.submit(contact.name, contact.homePhone, ContactNumberType.phone.getLabel(), contact.contactId);
					}
					if (this.adapter.getCheckedNames().contains(join(new String[] { contact.contactId, contact.officePhone, contact.name }))) {
						this.selectionStore.submit(contact.name, contact.officePhone, ContactNumberType.phone.getLabel(), contact.contactId);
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
		boolean result;
		if (contactsByGroup.isEmpty()) {
			result = false;
		}
		else
		{
			if (this.selectionStore == null)
			{
				Iterator iterator = contactsByGroup.values().iterator();
				while (iterator.hasNext())
				{
					for (PabContactInfo contact : (ArrayList<PabContactInfo>)iterator.next())
					{
						// Checked before each contact, so when the quota reads 0 the toast appears
						// and any contacts already selected stay selected.
						if (this.remainingQuota == 0)
						{
							CommonUtil.showToast(this.context, R.string.alert_text_prople_invitesmslimited);
							notifyHandler(statusNone);
							return false;
						}
						if (!StringUtils.isEmpty(contact.mobile)) {
							select(contact, R.id.mobile1_checkbox);
						} else if (!StringUtils.isEmpty(contact.mobile2)) {
							select(contact, R.id.mobile2_checkbox);
						} else if (!StringUtils.isEmpty(contact.ecpNumber)) {
							select(contact, R.id.ecpnum_checkbox);
						} else if (!StringUtils.isEmpty(contact.officePhone)) {
							select(contact, R.id.officephone_checkbox);
						} else if (!StringUtils.isEmpty(contact.homePhone)) {
							select(contact, R.id.homephone_checkbox);
						}
					}
				}
			}
			else
			{
				Iterator bucketIterator = contactsByGroup.values().iterator();
				while (bucketIterator.hasNext())
				{
					ArrayList contacts = (ArrayList)bucketIterator.next();
					// The connection is checked per bucket and per contact, so a dropped store
					// stops the bulk selection part-way and returns false.
					if (!this.selectionStore.isConnected())
					{
						this.notifyHandler(statusNone);
						return false;
					}
					Iterator iterator = contacts.iterator();
					while (iterator.hasNext())
					{
						PabContactInfo contact = (PabContactInfo)iterator.next();
						if (!this.selectionStore.isConnected())
						{
							notifyHandler(statusNone);
							return false;
						}
						if (!StringUtils.isEmpty(contact.mobile)) {
							selectStored(contact, R.id.mobile1_checkbox);
						} else if (!StringUtils.isEmpty(contact.mobile2)) {
							selectStored(contact, R.id.mobile2_checkbox);
						} else if (!StringUtils.isEmpty(contact.ecpNumber)) {
							selectStored(contact, R.id.ecpnum_checkbox);
						} else if (!StringUtils.isEmpty(contact.officePhone)) {
							selectStored(contact, R.id.officephone_checkbox);
						} else if (!StringUtils.isEmpty(contact.homePhone)) {
							selectStored(contact, R.id.homephone_checkbox);
						}
					}
				}
			}
			notifyHandler(statusNone);
			result = true;
		}
		return result;
	}
	
	/**
	 * Group and child positions index groups and the cached bucket directly. A contact with an
	 * ecpAccount opens an ECP chat; otherwise the first valid mobile opens an SMS chat, and with
	 * none the detail screen opens. Returning true consumes the click.
	 */
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		String groupId = ((PabGroupInfo)groups.get(groupPosition)).groupId;
		PabContactInfo info = (PabContactInfo)((ArrayList)contactsByGroup.get(groupId)).get(childPosition);
		if (info != null) {
			if (TextUtils.isEmpty(info.ecpAccount))
			{
				if ((TextUtils.isEmpty(info.mobile)) && (TextUtils.isEmpty(info.mobile2)))
				{
					Intent intent = new Intent(this.context, PabContactDetailInfoActivity.class);
					Bundle extras = new Bundle();
					extras.putParcelable("pab_contact", info);
					intent.putExtras(extras);
					this.context.startActivity(intent);
				}
				else
				{
					String phone = CommonUtil.pickValidPhone(info.mobile, info.mobile2);
					if (TextUtils.isEmpty(phone))
					{
						Intent detailIntent = new Intent(this.context, PabContactDetailInfoActivity.class);
						Bundle detailExtras = new Bundle();
						detailExtras.putParcelable("pab_contact", info);
						detailIntent.putExtras(detailExtras);
						this.context.startActivity(detailIntent);
					}
					else
					{
						MessageIntentHelper.openSmsChatWithType(this.context, info.contactId, phone, info.name, ContactSource.PAB.getValue());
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
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.personal_specific_sub_header:
			String groupName = (String)((TextView)view).getText();
			for (int j = 0; j < groups.size(); j++)
			{
				if (groupName.equals(((PabGroupInfo)groups.get(j)).groupName))
				{
					this.listView.requestFocusFromTouch();
					this.listView.setSelectedGroup(j);
					((TextView)view).setVisibility(View.GONE);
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
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		PabGroupInfo info = (PabGroupInfo) groups.get(groupPosition);
	    if (info.visible)
	    {
	      info.visible = false;
	    }
	    else
	    {
	      String idString = ((PabGroupInfo)groups.get(groupPosition)).groupId;
	      if (((ArrayList)contactsByGroup.get(idString)).size() == 0)
	      {
	        if (loading)
	        {
	          notifyHandler(typeDouble);
	          return true;
	        }
	        String groupId = info.groupId;
	        putGroupContacts(groupId, queryContactsByGroup(groupId));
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
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		
		try
		{
			Object item = this.listView.getItemAtPosition(firstVisibleItem + 1);
			if (item != null)
			{
				try
				{
					this.headerText.setText(((PabGroupInfo)item).groupName);
				}
				catch (Exception e1)
				{
					this.headerText.setText(((PabContactInfo)item).groupName);
				}
			}
		}
		catch (Exception ignored) {}

	}
	
	/**
	 * The header is hidden when
	 * idle at the top, or when a touch scroll starts with more than one child shown.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (view.getFirstVisiblePosition() == 0)) {
			this.headerText.setVisibility(View.GONE);
		}
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && (view.getChildCount() > 1)) {
			this.headerText.setVisibility(View.GONE);
		}
	}
}
