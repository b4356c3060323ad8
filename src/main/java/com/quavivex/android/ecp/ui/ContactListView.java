/*
 * Shows the phone's local contacts and lets the user check numbers for selection. Contacts live in
 * one static list shared by all instances; a background ContactLoader fills it, and a static
 * Handler gets refresh messages that redraw the adapter. The full constructor binds the views. The
 * listener-only constructor just starts or reuses loading. Static helpers look up, remove or
 * update contacts and then post refreshMessage. Selection keys are built with joinParts from
 * contact id, number with dashes removed, and name; applyCheckedItems and canSelectMore turn the
 * adapter's checked set into selections or store members.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.base.contact.ContactBatchListener;
import com.quavivex.android.base.contact.ContactLoadListener;
import com.quavivex.android.base.contact.ContactLoader;
import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.StringWrapper;
import com.quavivex.android.base.util.StringWrapperFactory;
import com.quavivex.android.ecp.R;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.ui.contact.ContactEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class ContactListView extends ContactCheckHandler
{
  private ListView listView;
  private LocalContactAdapter adapter;
  private LetterListView letterListView;
  private TextView letterView;
  private ImageView letterBackground;
  private boolean hideLetterBar = false;
  /**
   * Set by LetterScrollListener with the initials of the first visible row.
   */
  TextView sectionHeader;
  /**
   * Shared by every instance and by other classes, which index it by adapter position, so rows
   * must match list order.
   */
  public static LinkedList contacts;
  /**
   * Receives batches, added, updated and removed contacts; set only by the listener-only
   * constructor.
   */
  static ContactListener contactListener = null;
  private static ContactBatchListener batchListener = null;
  private static ContactLoadListener loadListener = null;
  public static int contactCount = 0;

  private LinkedList contactBuffer = new LinkedList();

  private StringWrapper outWrapper = StringWrapperFactory.create("out");
  private static ContactLoader loader = null;

  /**
   * Replaced by each full constructor, so refresh messages reach only the most recently built
   * view.
   */
  private static Handler handler = null;
  /**
   * Set by startLoading and cleared by reset, so callers can tell whether a load was started.
   */
  public static boolean hasStartedLoad = false;

  public static boolean loadingData = false;
  public static boolean loadDone = false;

  static
  {
    contacts = new LinkedList();
  }

  public ContactListView(Context ctx, View root, int panelId, boolean hideLetters, ValueListener valueListener)
  {
    super(ctx, root, panelId, null, valueListener, -1);
    this.sectionHeader = ((TextView)root.findViewById(R.id.specific_sub_header));

    this.letterView = ((TextView)root.findViewById(R.id.letterwhat));
    this.letterBackground = ((ImageView)root.findViewById(R.id.bgchar));
    this.letterListView = ((LetterListView)root.findViewById(R.id.letterlistviewa));
    this.listView = ((ListView)root.findViewById(R.id.locallist));
    this.hideLetterBar = hideLetters;
    // Created before init, because init may call startLoading, which posts a refresh through this
    // handler.
    handler = new ContactHandler(this);

    // Runs before the adapter exists, so refreshList inside init does nothing; the list shows the
    // data once setAdapter is called below.
    init();

    this.listView.setOnScrollListener(new LetterScrollListener(this));

    this.listView.setDivider(this.context.getResources().getDrawable(R.drawable.contact_list_divider));
    this.listView.setDividerHeight(1);
    this.listView.setFadingEdgeLength(0);
    this.listView.setSelector(android.R.drawable.list_selector_background);
    if (this.hideLetterBar)
      this.letterListView.setVisibility(View.GONE);

    if (this.adapter == null)
      this.adapter = new LocalContactAdapter(this.context, this, this.listView, this.hideLetterBar, this);

    this.listView.setAdapter(this.adapter);
    this.listView.setSelection(0);
    // The header stays hidden until made visible elsewhere, even though scrolling keeps updating
    // its text.
    this.sectionHeader.setVisibility(View.GONE);
  }

  public ContactListView(Context ctx, ContactListener listener)
  {
    // No views are bound here, so this form only registers the listener and triggers or reuses
    // loading.
    super(ctx, null, null);
    this.hideLetterBar = false;
    contactListener = listener;
    init();
  }

  /**
   * Linear search by id; returns null when no loaded contact has that id.
   */
  public static Contact findContact(ContactEntry entry)
  {
    Iterator contactIterator = contacts.iterator();
    while (contactIterator.hasNext())
    {
      Contact contact = (Contact)contactIterator.next();
      if (contact.getId().equals(entry.id))
        return contact;
    }
    return null;
  }

  /**
   * Returns the name of the first contact with a number exactly equal to the argument, or "" if
   * none matches; numbers with dashes do not match their undashed form.
   */
  public static String getNameByPhone(String phone)
  {
    Iterator contactIterator = contacts.iterator();
    while (contactIterator.hasNext())
    {
      Contact contact = (Contact)contactIterator.next();
      Iterator phoneIterator = contact.getPhones().iterator();
      while (phoneIterator.hasNext())
        if (((PhoneEntry)phoneIterator.next()).getNumber().equals(phone))
          return contact.getName();
    }
    return "";
  }

  /**
   * No-op until a full ContactListView has created the handler.
   */
  public static void sendMessage(int what)
  {
    if (handler != null)
      handler.sendEmptyMessage(what);
  }

  /**
   * Skips when a load is already marked in progress; otherwise starts one with no load listener.
   */
  public static void loadContacts(Context ctx)
  {
    if (loadingData)
    {
      return;
    }
    startLoading(ctx, null);
  }

  public static void startLoading(Context ctx, ContactLoadListener listener)
  {
    // A new load starts unless a loader exists and loadingData is set at the same time.
    if ((loader != null) && (loadingData))
    {
      return;
    }
    if (batchListener == null)
      batchListener = new ContactsLoadedCallback();
    // The list is cleared first and a refresh posted, so the UI shows an empty list while the new
    // loader fills it.
    contacts.clear();
    sendMessage(statusNone);
    loader = new ContactLoader(batchListener, listener, ctx);
    new Thread(loader).start();
    hasStartedLoad = true;
  }

  /**
   * Marks the contact selected if any of its numbers is in RosterProcessor.pendingHeadIds; when
   * several match, the last one becomes selectedNumber.
   */
  public static void markSelected(Contact contact)
  {
    ArrayList phones = contact.getPhones();
    int m = phones.size();
    for (int n = 0; n < m; n++)
    {
      PhoneEntry phone = (PhoneEntry)phones.get(n);
      if (RosterProcessor.pendingHeadIds.contains(phone.getNumber()))
      {
        contact.selected = true;
        contact.selectedNumber = phone.getNumber();
      }
    }
  }

  // Hands a batch of loaded local contacts to the listener.
  static void notifyContactsAdded(List batch)
  {
    if (contactListener != null)
      contactListener.onContactsAdded(batch);
  }

  /**
   * Clears the shared list, the cache and every load flag, so the next init starts a fresh load.
   */
  public static void reset()
  {
    contacts.clear();
    ContactListCache.clearAll();
    contactCount = 0;
    loader = null;
    loadListener = null;
    hasStartedLoad = false;
    loadDone = false;
  }

  /**
   * Null is ignored. The loop does not stop at a match, so with duplicate ids only the last match
   * is removed. The listener is told and a refresh is posted even when no contact matched.
   */
  public static void removeContact(Contact contact)
  {
    if (contact != null)
    {
      int m = -1;
      for (int n = 0; n < contacts.size(); n++)
      {
        String id = ((Contact)contacts.get(n)).getId();
        if ((!StringUtils.isEmpty(id)) && (id.equals(contact.getId())))
          m = n;
      }
      if (m >= 0)
      {
        contacts.remove(m);
        contactCount = contacts.size();
        sendMessage(statusNone);
      }
      if (contactListener != null)
        contactListener.onContactRemoved(contact);
      sendMessage(statusNone);
    }
  }

  public static void clearLoadTask()
  {
    loader = null;
  }

  /**
   * Replaces a loaded contact in place when its name's pinyin initials are unchanged; otherwise
   * hands it to the listener's onContactAdded so it can be placed under its new initials.
   */
  public static void updateContact(Contact contact)
  {
    String newInitials = CommonUtil.getPinyinInitialsLower(contact.getName());
    int m = 0;
    String oldInitials;
    while (true)
    {
      if (m >= contacts.size())
      {
        // Not found: the old initials become "" and the index -1, so no in-place set can happen
        // below.
        oldInitials = "";
        m = -1;
        break;
      }
      Contact existing = (Contact)contacts.get(m);
      String id = existing.getId();
      if ((!StringUtils.isEmpty(id)) && (id.equals(contact.getId())))
      {
        oldInitials = CommonUtil.getPinyinInitialsLower(existing.getName());
        break;
      }
      m++;
    }
    new StringBuilder(String.valueOf(oldInitials)).append("=================").append(newInitials).toString();
    // Same initials keep the list position; otherwise the listener re-sorts the contact.
    if (oldInitials.equals(newInitials))
    {
      if (m >= 0)
        contacts.set(m, contact);
    }
    else if (contactListener != null)
      contactListener.onContactAdded(contact);
    sendMessage(statusNone);
  }

  /**
   * Reuses already loaded contacts, recounting them and marking the ones in pendingHeadIds, or
   * else starts a load with a ContactChangeNotifier.
   */
  private void init()
  {
    if (loadListener == null)
      loadListener = new ContactChangeNotifier(this);
    if (!contacts.isEmpty())
    {
      contactCount = contacts.size();
      Iterator contactIterator = contacts.iterator();
      while (contactIterator.hasNext())
        markSelected((Contact)contactIterator.next());
      refreshList();
      return;
    }
    startLoading(this.context, loadListener);
  }

  public final synchronized void refreshList()
  {
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  /**
   * Copies the checked set into the adapter and rebuilds selectedItems from its keys.
   */
  public final void updateSelection(Set checkedSet)
  {
    if (checkedSet != null)
      this.adapter.setCheckedSet(checkedSet);
    this.selectedItems.clear();
    if (checkedSet == null)
    {
      sendMessage(statusNone);
      return;
    }
    Iterator keyIterator = checkedSet.iterator();
    while (true)
    {
      if (!keyIterator.hasNext())
      {
        sendMessage(statusNone);
        return;
      }
      String[] parts = ((String)keyIterator.next()).split(separator);
      // Keys come from joinParts(id, number, name), so the middle part of a three-part key is the
      // number.
      if (parts.length == 3)
        this.selectedItems.add(parts[1]);
    }
  }

  /**
   * Updates the adapter's check state, then forwards the change to the hosting BaseSelectActivtiy
   * if there is one.
   */
  @Override
  public final void onSelectionChanged(boolean isSelect, String selected, String category)
  {
    this.adapter.updateChecked(isSelect, selected);
    if ((this.context instanceof BaseSelectActivtiy))
      ((BaseSelectActivtiy)this.context).onSelectResult(isSelect, selected, category);
  }

  @Override
  public final void selectOrganization(String id)
  {
  }

  @Override
  public final boolean isOrganizationSelected(String id)
  {
    return this.adapter.getCheckedSet().contains(id);
  }

  public final LocalContactAdapter getAdapter()
  {
    return this.adapter;
  }

  @Override
  public final void deselectOrganization(String id)
  {
  }

  /**
   * Handles every checked number. With no selectionStore each one is deselected; with a store each
   * is added as a member labelled mobile or phone. The counter then drops by the checked count and
   * the set is cleared.
   */
  @Override
  public final void refresh2()
  {
    if (this.selectionStore == null)
    {
      Iterator contactIterator = contacts.iterator();
      while (contactIterator.hasNext())
      {
        Contact contact = (Contact)contactIterator.next();
        String id = contact.getId();
        String name = contact.getName();
        Iterator phoneIterator = contact.getPhones().iterator();
        String mobile = "";
        String home = "";
        String office = "";
        String other = "";
        while (phoneIterator.hasNext())
        {
          PhoneEntry phone = (PhoneEntry)phoneIterator.next();
          // Type 2 maps to mobile, 1 to home, 3 to office and 7 to other; a later number of the
          // same type overwrites an earlier one.
          if (phone.getType() == 2)
            mobile = phone.getNumber().replaceAll("-", "");
          else if (phone.getType() == 1)
            home = phone.getNumber().replaceAll("-", "");
          else if (phone.getType() == 3)
            office = phone.getNumber().replaceAll("-", "");
          else if (phone.getType() == 7)
            other = phone.getNumber().replaceAll("-", "");
        }
        if (this.adapter.getCheckedSet().contains(join(new String[] {id, mobile, name})))
          deselect(contact, R.id.mobile1_checkbox);
        if (this.adapter.getCheckedSet().contains(join(new String[] {id, home, name})))
          deselect(contact, R.id.homephone_checkbox);
        if (this.adapter.getCheckedSet().contains(join(new String[] {id, office, name})))
          deselect(contact, R.id.officephone_checkbox);
        if (this.adapter.getCheckedSet().contains(join(new String[] {id, other, name})))
          deselect(contact, R.id.otherphone_checkbox);
      }
    }
    else
    {
      Iterator contactIterator = contacts.iterator();
      while (contactIterator.hasNext())
      {
        Contact contact = (Contact)contactIterator.next();
        String id = contact.getId();
        String name = contact.getName();
        Iterator phoneIterator = contact.getPhones().iterator();
        String mobile = "";
        String home = "";
        String office = "";
        String other = "";
        while (phoneIterator.hasNext())
        {
          PhoneEntry phone = (PhoneEntry)phoneIterator.next();
          if (phone.getType() == 2)
            mobile = phone.getNumber().replaceAll("-", "");
          else if (phone.getType() == 1)
            home = phone.getNumber().replaceAll("-", "");
          else if (phone.getType() == 3)
            office = phone.getNumber().replaceAll("-", "");
          else if (phone.getType() == 7)
            other = phone.getNumber().replaceAll("-", "");
        }
        if (this.adapter.getCheckedSet().contains(join(new String[] { id, mobile, name })))
          this.selectionStore.validate(contact.getName(), mobile, ContactNumberType.mobile.getLabel(), contact.getId());
        if (this.adapter.getCheckedSet().contains(join(new String[] { id, home, name })))
          this.selectionStore.validate(contact.getName(), home, ContactNumberType.phone.getLabel(), contact.getId());
        if (this.adapter.getCheckedSet().contains(join(new String[] { id, office, name })))
          this.selectionStore.validate(contact.getName(), office, ContactNumberType.phone.getLabel(), contact.getId());
        if (this.adapter.getCheckedSet().contains(join(new String[] { id, other, name })))
          this.selectionStore.validate(contact.getName(), other, ContactNumberType.phone.getLabel(), contact.getId());
      }
    }
    // Must run before clear, since it uses the checked set's size.
    notifyCounter(-this.adapter.getCheckedSet().size());
    this.adapter.getCheckedSet().clear();
    sendMessage(statusNone);
  }

  /**
   * Tries to check one number for every loaded contact. Returns false if there are no contacts, or
   * stops with false when the quota or the store runs out. Returns true after every contact is
   * handled.
   */
  @Override
  public final boolean canSelectMore()
  {
    boolean result;
    if (contacts.isEmpty())
    {
      result = false;
    }
    else
    {
      if (this.selectionStore == null)
      {
        Iterator contactIterator = contacts.iterator();
        while (contactIterator.hasNext())
        {
          Contact contact = (Contact)contactIterator.next();
          // Checked before each contact, so contacts handled before the quota reached 0 stay
          // selected when this returns false.
          if (this.remainingQuota == 0)
          {
            CommonUtil.showToast(this.context, R.string.alert_text_prople_invitesmslimited);
            sendMessage(statusNone);
            return false;
          }
          String mobile = "";
          String home = "";
          String office = "";
          String other = "";
          Iterator phoneIterator = contact.getPhones().iterator();
          while (phoneIterator.hasNext())
          {
            PhoneEntry phone = (PhoneEntry)phoneIterator.next();
            if (phone.getType() == 2)
              mobile = phone.getNumber().replaceAll("-", "");
            else if (phone.getType() == 1)
              home = phone.getNumber().replaceAll("-", "");
            else if (phone.getType() == 3)
              office = phone.getNumber().replaceAll("-", "");
            else if (phone.getType() == 7)
              other = phone.getNumber().replaceAll("-", "");
          }
          // One number per contact: mobile first, then office, home and other.
          if (!StringUtils.isEmpty(mobile))
            select(contact, R.id.mobile1_checkbox);
          else if (!StringUtils.isEmpty(office))
            select(contact, R.id.officephone_checkbox);
          else if (!StringUtils.isEmpty(home))
            select(contact, R.id.homephone_checkbox);
          else if (!StringUtils.isEmpty(other))
            select(contact, R.id.otherphone_checkbox);
        }
      }
      else
      {
        Iterator contactIterator = contacts.iterator();
        while (contactIterator.hasNext())
        {
          Contact contact = (Contact)contactIterator.next();
          // The store case has no toast; it only refreshes and returns false.
          if (!this.selectionStore.isConnected())
          {
            sendMessage(statusNone);
            return false;
          }
          String mobile = "";
          String home = "";
          String office = "";
          String other = "";
          Iterator phoneIterator = contact.getPhones().iterator();
          while (phoneIterator.hasNext())
          {
            PhoneEntry phone = (PhoneEntry)phoneIterator.next();
            if (phone.getType() == 2)
              mobile = phone.getNumber().replaceAll("-", "");
            else if (phone.getType() == 1)
              home = phone.getNumber().replaceAll("-", "");
            else if (phone.getType() == 3)
              office = phone.getNumber().replaceAll("-", "");
            else if (phone.getType() == 7)
              other = phone.getNumber().replaceAll("-", "");
          }
          // One number per contact: mobile first, then home, office and other.
          if (!StringUtils.isEmpty(mobile))
            selectStored(contact, R.id.mobile1_checkbox);
          else if (!StringUtils.isEmpty(home))
            selectStored(contact, R.id.homephone_checkbox);
          else if (!StringUtils.isEmpty(office))
            selectStored(contact, R.id.officephone_checkbox);
          else if (!StringUtils.isEmpty(other))
            selectStored(contact, R.id.otherphone_checkbox);
        }
      }
      sendMessage(statusNone);
      result = true;
    }
    return result;
  }
}
