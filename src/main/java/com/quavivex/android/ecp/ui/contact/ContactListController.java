/*
 * Builds and keeps up to date a single letter-indexed contact list that merges phone (local)
 * contacts and PAB contacts, and opens a message or detail screen when an entry is tapped. The
 * constructor wires the views and adapter from the shared ContactSelectPresenter and starts
 * background loaders. Those loaders report back through the ContactListener callbacks, which
 * either patch single entries in contactData.contacts or hand whole lists to buildIndexAsync.
 * Every change ends with sendRefreshMessage, which posts to a static handler so the adapter is
 * redrawn on the UI side. Index builds are serialised through the static isBuildingIndex flag, so
 * only one ContactTableBuildThread is started at a time.
 */
package com.quavivex.android.ecp.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.ContactCheckHandler;
import com.quavivex.android.ecp.ui.ContactListener;
import com.quavivex.android.ecp.ui.ContactListView;
import com.quavivex.android.ecp.ui.LetterListView;
import com.quavivex.android.ecp.ui.LocalContactDetailActivity;
import com.quavivex.android.ecp.ui.LoginViewCallback;
import com.quavivex.android.ecp.ui.PabContactDetailInfoActivity;
import com.quavivex.android.ecp.ui.PersonalContactsView;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

public final class ContactListController implements Refreshable, ContactListener, LoginViewCallback {
    private View rootView;
    private ExpandableListView groupListView;
	private EcpContactListView contactListView;
	private LetterListView letterListView;
	private TextView letterHintText;
	private ImageView letterBackground;
	
	/**
	 * Static and replaced by each new controller, so sendRefreshMessage always targets the handler
	 * of the most recently constructed instance.
	 */
	private static Handler uiHandler;
	/**
	 * Shared model: contacts holds the indexed items and adapter renders them; most methods assume
	 * contacts is non-null.
	 */
	public ContactSelectPresenter contactData;
	/**
	 * Set only when the constructor's time-range check passes; refreshIfNeeded returns false while
	 * it is null.
	 */
	private PersonalContactsView pabLoader;
	ContactListView localLoader;

	private static int requestCode = 0x1001;
	
	final Context context;
	
	public ContactListController(Context context, View view, ContactSelectPresenter contactSelectPresenter) {
		// The presenter is mandatory, because almost every method reads contactData.contacts or
		// contactData.adapter.
		Assert.assertNotNull(contactSelectPresenter);
		this.context = context;
		this.rootView = view;
		this.groupListView = (ExpandableListView) view.findViewById(R.id.allgroup);
		this.contactListView = (EcpContactListView) view.findViewById(R.id.indexlist);
		contactListView.setListener(this);
		this.letterListView = (LetterListView) view.findViewById(R.id.indexletterlistviewa);
		this.letterHintText = (TextView) view.findViewById(R.id.indexletterwhat);
		letterBackground = (ImageView) view.findViewById(R.id.indexbgchar);
		letterListView.setOnLetterChangedListener(this);
		
		this.contactData = contactSelectPresenter;
		
		// In phone-number mode the A–Z side index and its hint overlay are never shown, so all
		// three views are hidden up front.
		if (contactData.isShowingPhones()) {
			letterListView.setVisibility(View.GONE);
			letterHintText.setVisibility(View.GONE);
			letterBackground.setVisibility(View.GONE);
		}
		
		// Overwrites the static handler, so refresh messages from any loader now reach this
		// controller.
		uiHandler = new ContactRefreshHandler2(this);
		
		contactListView.setDivider(this.context.getResources().getDrawable(R.drawable.contact_list_divider));
		contactListView.setSelector(android.R.drawable.list_selector_background);
		contactListView.setDividerHeight(1);
		this.contactData.adapter.notifyDataSetChanged();
		contactListView.setAdapter(this.contactData.adapter);
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
		
		// ContactListView keeps static load state: if a load is still running, an init thread
		// waits on it; otherwise a finished load is refreshed and a new local loader is created.
		if (ContactListView.loadingData) {
			CommonUtil.showToast(context, "正在加载，请稍候...");
			ContactInitThread contactInitThread = new ContactInitThread(this);
			contactInitThread.start();
		} else {
			// Step 1: 如果已经调用手机通讯录接口，则执行重新加载操作
			if (ContactListView.hasStartedLoad) {
				new ContactUpdateThread(this).start();
			}
			
			// Step 2. 载入本地接口
			localLoader = new ContactListView(context, this);
		}

		// Step 3: 判断是否在通讯录同步时间内
		if (CommonUtil.isCurrentTimeInRange(14) && pabLoader == null) {
			//开启PAB通讯录加载线程
			ContactLoadThread pabReadThread = new ContactLoadThread(this);
    		pabReadThread.start();
			pabLoader = new PersonalContactsView(context, this);
		}

		String msg = "all indexsize=================" + contactData.contacts.titles.size(); 
		
	}
	/**
	 * Static guard shared by all controllers; set by buildIndexAsync and cleared through
	 * resetBuildingFlag or clearBuildingFlag.
	 */
	static volatile boolean isBuildingIndex = false;
	
	/**
	 * 根据本地联系人信息查找列表项
	 */
	private ContactEntry findItemByLocal(Contact localContactInfo) {
		// Does a linear scan of the index items and returns the first ContactEntry whose id
		// matches; it returns null for null input or when nothing matches, and callers pass that
		// null straight on to replace or remove.
		if (localContactInfo == null) {
			return null;
		}
		for(Object obj : contactData.contacts.titles) {
			if(obj instanceof ContactEntry) {
				ContactEntry item = (ContactEntry) obj;
				if(item.id.equals(localContactInfo.getId())) {
					return item;
				}
			}
		}
		return null;
	}
	/**
	 * 根据PAB联系人信息查找列表项
	 */
	private ContactEntry findItemByPab(PabContactInfo pabContactInfo) {
		ContactEntry contactEntry = null; 
		if (pabContactInfo == null) {
			return contactEntry;
		}
		// Unlike findItemByLocal, this copes with a missing index by returning null.
		if (contactData.contacts != null) {
			for(Object obj : contactData.contacts.titles) {
				if(obj instanceof ContactEntry) {
					ContactEntry item = (ContactEntry) obj;
					if(item.id.equals(pabContactInfo.contactId)) {
						return item;
					}
				}
			}
		}
		return contactEntry;
	}
	
	/**
	 * 打开本地联系人：有账号时按账号打开消息，否则按号码打开，无号码时进入联系人详情
	 */
	static void openLocalContact(ContactListController controller, ContactEntry entry) {
		// Only acts on entries with a non-empty id whose source is LOCAL; anything else, or a
		// local contact that ContactListView.findContact cannot resolve, is silently ignored.
		if (entry != null && !StringUtils.isEmpty(entry.id)
				&& entry.source.equals(ContactSource.LOCAL.getValue())) {
			// The bundle carries the id and account and is used only on the fall-through path to
			// LocalContactDetailActivity.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("local_contact_id", entry.id);
			bundle.putString("local_contact_account", entry.account);
			intent.putExtras(bundle);
			if (!TextUtils.isEmpty(entry.account)) {
				MessageIntentHelper.openEcpUserChat(controller.context, entry.id, entry.account, entry.name, ContactSource.LOCAL.getValue());
			} else {
				Contact localContactInfo = ContactListView.findContact(entry);
				if (localContactInfo != null) {
					String number = "";
					// 取类型为 2 的号码，去掉其中的 "-"
					for (PhoneEntry phone : (ArrayList<PhoneEntry>) localContactInfo.getPhones()) {
						if (phone.getType() == 2) {
							number = phone.getNumber().replaceAll("-", "");
						}
					}
					// The same number is passed as both arguments; if the result is empty, the
					// code falls through to the detail screen.
					String chosenNumber = CommonUtil.pickValidPhone(number, number);
					if (!TextUtils.isEmpty(chosenNumber)) {
						MessageIntentHelper.openSmsChatWithType(controller.context, localContactInfo.getId(), chosenNumber, localContactInfo.getName(), ContactSource.LOCAL.getValue());
						return;
					}
					intent.setClass(controller.context, LocalContactDetailActivity.class);
					controller.context.startActivity(intent);
					return;
				}
			}
		}
	}
	
	/**
	 * 更新工作区pab联系人
	 * @param pabcontactInfo
	 */
	private void updatePabContact(PabContactInfo pabcontactInfo) {
		PabContactInfo existingPabContact = null;
		// Looks for the stored copy by id in every group list, so a contact whose group changed
		// is still found.
		for (ArrayList<PabContactInfo> pabs : (Collection<ArrayList<PabContactInfo>>) PersonalContactsView.contactsByGroup.values()) {
			for (int i = 0; i < pabs.size(); i++) {
				PabContactInfo pab = pabs.get(i);
				if(pab.contactId.equals(pabcontactInfo.contactId)) {
					existingPabContact = pab;
					break;
				}
			}
			if (existingPabContact != null) {
				break;
			}
		}
		
		if(existingPabContact != null) {
			if (contactData.contacts != null) {
				// Old and new index letters come from the old and new names, so a rename moves the
				// entry to its new letter section; the replacement entry is rebuilt from the
				// incoming data.
				String phoneIndexBeforeChanged = CommonUtil.getPinyinInitialsUpper(existingPabContact.name); 
				String phoneIndexAfterChanged = CommonUtil.getPinyinInitialsUpper(pabcontactInfo.name);
				ContactEntry beforeItem = findItemByPab(existingPabContact);
				ContactEntry afterItem = new ContactEntry(pabcontactInfo.contactId, pabcontactInfo.groupId, ContactSource.PAB.getValue(), pabcontactInfo.name, pabcontactInfo.ecpAccount);
				contactData.contacts.replace(phoneIndexBeforeChanged,phoneIndexAfterChanged, beforeItem, afterItem);
			}
			sendRefreshMessage();
		}
	}
	
	/**
	 * 打开PAB联系人：有账号时按账号打开消息，否则按号码打开，无号码时进入联系人详情
	 */
	static void openPabContact(ContactListController controller, ContactEntry entry) {
		// Order of choice: an account opens the message by account; with no account, a usable
		// mobile or phone number opens by number; otherwise PabContactDetailInfoActivity is shown
		// with the whole PabContactInfo as a parcelable.
		if (entry != null && !StringUtils.isEmpty(entry.id) && entry.source.equals(ContactSource.PAB.getValue())) {
			PabContactInfo pabcontactInfo = PersonalContactsView.findContact(entry);
			if (pabcontactInfo != null) {
				if (TextUtils.isEmpty(pabcontactInfo.ecpAccount)) {
					if (TextUtils.isEmpty(pabcontactInfo.mobile) && TextUtils.isEmpty(pabcontactInfo.mobile)) {
						Intent intent = new Intent(controller.context, PabContactDetailInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("pab_contact", pabcontactInfo);
						intent.putExtras(bundle);
						controller.context.startActivity(intent);
					} else {
						String chosenNumber = CommonUtil.pickValidPhone(pabcontactInfo.mobile, pabcontactInfo.mobile);
						if (TextUtils.isEmpty(chosenNumber)) {
							Intent intent = new Intent(controller.context, PabContactDetailInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("pab_contact", pabcontactInfo);
							intent.putExtras(bundle);
							controller.context.startActivity(intent);
						} else {
							MessageIntentHelper.openSmsChatWithType(controller.context, pabcontactInfo.contactId, chosenNumber, pabcontactInfo.name, ContactSource.PAB.getValue());
						}
					}
				} else {
					MessageIntentHelper.openEcpUserChat(controller.context, pabcontactInfo.contactId, pabcontactInfo.ecpAccount, pabcontactInfo.name, ContactSource.PAB.getValue());
				}
			}
		}
	}
	
	static void resetBuildingFlag() {
		isBuildingIndex = false;
	}
	
	/**
	 * Safe to call from any thread and before any controller exists; if no handler has been
	 * created yet, the refresh is simply dropped.
	 */
	static void sendRefreshMessage() {
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(ContactCheckHandler.typeSingle);
		}
	}
	
	/**
	 * 根据PAB联系人重新生成索引
	 */
	final synchronized void rebuildIndexFromPab() {
		// Runs if a PAB loader exists or cached groups are present. All group lists are
		// concatenated into one list, so one build covers every PAB contact.
		if(pabLoader != null || PersonalContactsView.contactsByGroup.isEmpty() == false) {
			ArrayList<PabContactInfo> pabcontactInfos = new ArrayList<PabContactInfo>();
			Collection<ArrayList<PabContactInfo>> pabLists = (Collection<ArrayList<PabContactInfo>>) PersonalContactsView.contactsByGroup.values();
			for (Iterator<ArrayList<PabContactInfo>> iterator = pabLists.iterator(); iterator.hasNext();) {
				ArrayList<PabContactInfo> arrayList = iterator.next();
				pabcontactInfos.addAll(arrayList);
			}
			
			buildIndexAsync(pabcontactInfos);
		}
		
	}
	
	
	/**
	 * 根据本地联系人数据重新创建索引
	 */
	final void buildIndexFromLocal() {
		// Only indexes local contacts once a load has started and finished, because
		// ContactListView.contacts is read directly.
		if(ContactListView.hasStartedLoad == true && ContactListView.loadingData == false) {
			// With more than seven contacts the work is split into two builds. For 20 contacts,
			// the first covers indices 0–6 (7 items) and the second 7–19 (13 items). The second
			// call blocks in buildIndexAsync until the first build clears the flag.
			if(ContactListView.contacts.size() > 7) {
				buildIndexAsync(ContactListView.contacts.subList(0, 7));
				buildIndexAsync(ContactListView.contacts.subList(7, ContactListView.contacts.size()));
			} else {
				buildIndexAsync(ContactListView.contacts);
			}
			
		}
	
	}
	
	public final void notifyAdapterChanged() {
		if (contactData.adapter != null) {
			contactData.adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Treats the incoming object as the new state of an existing contact: a local Contact replaces
	 * its old index entry, and a PabContactInfo is handed to updatePabContact.
	 */
	@Override
	public final void onContactAdded(Object contact) {
	   if(contact instanceof Contact) {
           Contact localContactInfo = (Contact) contact;
           // get item contact id
           String contactId = localContactInfo.getId();
           String msg = "contact id============" + contactId;
           
           // This path uses the uppercase initials helper for both the old and new index keys.
           String phoneIndexAfterChanged = CommonUtil.getPinyinInitialsUpper(localContactInfo.getName());
           Contact linkmanBeforeRemove = null;
           String phoneIndexBeforeChanged = "";
           
           // Finds the cached copy with the same id to learn the name it was indexed under; if
           // there is none, the old key stays "" and oldLink stays null when replace is called.
           for (int i = 0; i < ContactListView.contacts.size(); i++) {
               Contact linkman = (Contact) ContactListView.contacts.get(i);
               String id = linkman.getId();
               String msg1 = linkman.getName() + "==============" + id;
               if(!StringUtils.isEmpty(id) && id.equals(localContactInfo.getId())) {
                   // update phone name index possibly
                   linkmanBeforeRemove = linkman;  
                   phoneIndexBeforeChanged = CommonUtil.getPinyinInitialsUpper(linkmanBeforeRemove.getName());
                   break;
               }
           }
           // try to find orginal item entry
           ContactEntry oldLink = findItemByLocal(linkmanBeforeRemove);
           
           // Local entries carry an empty group id and use the contact's selectedNumber in the
           // account slot.
           ContactEntry newLocalLink = new ContactEntry(localContactInfo.getId(), "", ContactSource.LOCAL.getValue(), localContactInfo.getName(), localContactInfo.selectedNumber);
           
           // 从索引中删除旧项，并加入新项
           contactData.contacts.replace(phoneIndexBeforeChanged,phoneIndexAfterChanged, oldLink, newLocalLink);
           
           
           sendRefreshMessage();
	   } else {
		   if(contact instanceof PabContactInfo) {
		       // 如果是pab通讯录，则采用替换原有项目的形式，原有的pab通讯录需要从工作区中先清除掉
		       PabContactInfo pabcontactInfo =  (PabContactInfo) contact;
		       updatePabContact(pabcontactInfo);
		   }
	   }
	}
	 
	@Override
	public final void onContactsAdded(List contacts) {
		buildIndexAsync(contacts);
	}

	public final void setViewVisible(boolean visible) {
		if (rootView != null) {
			if (visible) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				rootView.setVisibility(View.GONE);
			}
		}
	}

	
	/**
	 * Order matters: the index is cleared and an empty list is posted first, then PAB entries are
	 * rebuilt, and then a fresh local load is started, which reports back through the listener
	 * callbacks.
	 */
	public final void refreshAll() {
		contactData.contacts.clear();// 清空所有元素
		sendRefreshMessage();
		
		rebuildIndexFromPab();
		
		ContactListView.loadContacts(this.context);
	}
	 
	
	/**
	 * Busy-waits, sleeping 300 ms per check, until no other build is running, so the calling
	 * thread blocks for that time. An interrupt is printed, kept set and no build is started. Does nothing
	 * if the index is null.
	 */
	private void buildIndexAsync(final List contacts) {
		if (contactData.contacts != null) {
			synchronized (ContactListController.class) {
				// 如果索引在生成，则等待300毫秒。
				while(isBuildingIndex) {
					String msg = "isBeingBuildIndex=================" + isBuildingIndex; 
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						return;
					}
				}
				isBuildingIndex = true;
			}
			
			new ContactTableBuildThread(this, contacts).start();
		}
	}
	

	public static void clearBuildingFlag() {
		isBuildingIndex = false;

	}

	@Override
	public final void onContactChanged(Object contact) {
		if(contact instanceof Contact) {
		    Contact localContactInfo = (Contact) contact;
		    ContactEntry newLocalLink = new ContactEntry(localContactInfo.getId(), "", ContactSource.LOCAL.getValue(), localContactInfo.getName(), localContactInfo.selectedNumber);
		    
		    String phoneIndexAfterChanged = CommonUtil.getPinyinInitialsUpper(localContactInfo.getName());
		    String msg = localContactInfo.getName() + "==========add local==================" + phoneIndexAfterChanged;
		    contactData.contacts.add(phoneIndexAfterChanged, newLocalLink);
		}else {
			if(contact instanceof PabContactInfo) {
				PabContactInfo pabcontactInfo =  (PabContactInfo) contact;
				if (contactData.contacts != null) {
					String phoneIndex = CommonUtil.getPinyinInitialsUpper(pabcontactInfo.name);
					
					ContactEntry newPabLink = new ContactEntry(pabcontactInfo.contactId, pabcontactInfo.groupId, ContactSource.PAB.getValue(), pabcontactInfo.name, pabcontactInfo.ecpAccount);
				    contactData.contacts.add(phoneIndex, newPabLink);
				}
			}else {
				return;
			}
		}
		sendRefreshMessage();
	}

	@Override
	public final void onContactRemoved(Object contact) {
		if(contact instanceof Contact) {
		    Contact localContactInfo = (Contact) contact;
		    
		    // try to find orginal item entry
		    ContactEntry oldLink = findItemByLocal(localContactInfo);
		    String phoneIndex = CommonUtil.getPinyinInitialsUpper(localContactInfo.getName());   
		    contactData.contacts.remove(phoneIndex, oldLink);
		    sendRefreshMessage();
		}else {
			if(contact instanceof PabContactInfo) {
				PabContactInfo pabcontactInfo =  (PabContactInfo) contact;
				if (contactData.contacts != null) {
				    ContactEntry oldLink = findItemByPab(pabcontactInfo);
				    String phoneIndex = CommonUtil.getPinyinInitialsUpper(pabcontactInfo.name);   
				    contactData.contacts.remove(phoneIndex, oldLink);
					sendRefreshMessage();
				}
			}
		}
	}

	public final boolean refreshIfNeeded()  {
		// beginRefresh decides whether a reload happens. Only then is the index cleared, an empty
		// list posted, and the local contacts re-indexed. The result is returned so callers know a
		// reload began.
		boolean result = pabLoader != null && pabLoader.beginRefresh();
		if (result) {
			// 执行数据加载
			contactData.contacts.clear();
			sendRefreshMessage();

			// 执行从本地接口里加载
			buildIndexFromLocal();
		}
		return result;
	}
	

	
	@Override
	public final void showMessage(String message) {
		int indexPos = this.contactData.contacts.indexOfTitle(message);
		letterHintText.setText(message);
		if (indexPos >= 0) {
			contactListView.setSelectionFromTop(indexPos, 0);
		}
	}

	@Override
	public final void showLoginDialog() {
		letterHintText.setVisibility(View.VISIBLE);
		letterBackground.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideLoginDialog() {
		letterHintText.setVisibility(View.INVISIBLE);
		letterBackground.setVisibility(View.INVISIBLE);
	}
	@Override
	public final void refresh() {
		contactListView.setAdapter(null);
		contactData.adapter.notifyDataSetChanged();
		contactListView.setAdapter(contactData.adapter);
		if (contactData.adapter.getCount() > 0) {
			contactListView.setSelectionFromTop(0, 0);
		}
	}

}
