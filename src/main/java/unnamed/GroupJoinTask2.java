/*
 * Processes the contact list of a roster event for the logged-in account. It loads the account's
 * known groups. Each contact in a known group gets an unread history message and a member record
 * collected for that group. Contacts in unknown groups only have their group ids gathered. It then
 * syncs the collected members group by group, asks the service's groupLoader to load each unknown
 * group, and submits a GroupJoinCallback at WAKE_UP priority.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logic.extenal.android.bean.ClusterContactInfo;
import logic.extenal.android.bean.Message_History;

public final class GroupJoinTask2 extends Task {
   public static final int TYPE = -65586;
   final KernelService service;
   /**
    * The event's own roster object, so clearing it in refreshContent also empties the event's
    * list.
    */
   final ClusterRosterXmlHandler contactList;
   final ClusterGroupStore clusterDao;
   final ClusterContactStore groupMemberDao;
   final MessageHistoryDao2 historyDao;

   public GroupJoinTask2(KernelService service, GmNewRosterEvent event) {
      super(-65586);
      this.service = service;
      this.contactList = event.roster;
      this.clusterDao = new ClusterGroupStore(service);
      this.groupMemberDao = new ClusterContactStore(service);
      this.historyDao = new MessageHistoryDao2(service);
   }

   @Override
   public final int getRetryCount() {
      return -65586;
   }

   @Override
   public final void refreshContent() {
      this.contactList.clear();
      super.refreshContent();
   }

   @Override
   public final void execute() {
      // Without a login bundle, or with an empty account, nothing runs and no callback is
      // submitted.
      if(LoginState.getLoginBundle() != null) {
         String account = LoginState.getLoginBundle().getString("account");
         if(StringUtils.isNotEmpty(account)) {
            HashMap unknownGroups = new HashMap();
            Map groups = this.clusterDao.getGroupNames(account);
            HashMap newMembers = new HashMap();
            // groupType ends as the type of the last contact whose group is known; lastGroupId is
            // the last contact's group, whether known or not. With no contacts both stay null.
            String groupType = null;
            String lastGroupId = null;
            Iterator iterator = this.contactList.contacts.iterator();

            // known groups get a join message and the new member; unknown groups are requested
            while(iterator.hasNext()) {
               ClusterContactInfo contact = (ClusterContactInfo)iterator.next();
               lastGroupId = contact.groupId;
               System.out.println("_____" + contact.groupId + " " + contact.ecpAccount + " " + contact.name);
               GroupInfo group = (GroupInfo)groups.get(contact.groupId);
               if(group != null) {
                  Message_History history = new Message_History();
                  history.toId = account;
                  // A fresh dashless UUID is stored for every saved message.
                  history.fromName = IdGenerator.randomUuidNoDashes();
                  history.fileUrl = group.groupType;
                  history.fileName = MessageSource.gpsystem.getValue();
                  history.date = new Date();
                  history.localPath = contact.groupId;
                  history.remotePath = group.groupName;
                  history.thumbPath = ChatType.T.getValue();
                  history.durationText = contact.ecpAccount;
                  history.sender = contact.name;
                  groupType = group.groupType;
                  if(StringUtils.nullToEmpty(group.groupType).equals(ContactCategory.TEMPORARY.getValue())) {
                     history.location = contact.name + "(" + contact.ecpAccount + ")" + "加入群聊";
                  } else {
                     history.location = contact.name + "(" + contact.ecpAccount + ")" + "加入群聊";
                  }

                  history.description = MessageState.unreaded.getValue();
                  this.historyDao.saveMessage(history);
                  // Lists are keyed by group id; putting the list back stores a newly created list
                  // and changes nothing for an existing one.
                  ArrayList members = (ArrayList)newMembers.get(contact.groupId);
                  if(members == null) {
                     members = new ArrayList();
                  }

                  ClusterContactInfo member = new ClusterContactInfo();
                  member.userId = account;
                  member.groupId = contact.groupId;
                  member.name = contact.name;
                  member.ecpAccount = contact.ecpAccount;
                  // phone is copied only when the account is not blank.
                  if(StringUtils.isNotBlank(contact.ecpAccount)) {
                     member.phone = contact.ecpAccount;
                  }

                  member.type = "member";
                  members.add(member);
                  newMembers.put(contact.groupId, members);
               } else {
                  // The map acts as a set, so three contacts from one unknown group still cause a
                  // single load request.
                  unknownGroups.put(contact.groupId, contact.groupId);
               }
            }

            if(newMembers.size() > 0) {
               Iterator entries = newMembers.entrySet().iterator();

               while(entries.hasNext()) {
                  Map.Entry entry = (Map.Entry)entries.next();
                  // Each group is synced once with all the members collected for it.
                  this.groupMemberDao.syncClusterContacts(account, (String)entry.getKey(), (ArrayList)entry.getValue());
               }

               newMembers.clear();
            }

            if(unknownGroups.size() > 0) {
               Iterator entries = unknownGroups.entrySet().iterator();

               while(entries.hasNext()) {
                  Map.Entry entry = (Map.Entry)entries.next();
                  Bundle bundle = new Bundle();
                  bundle.putString("account", account);
                  bundle.putString("groupId", (String)entry.getKey());
                  // Each request bundle carries the login account and one unknown group id.
                  this.service.groupLoader.handleData(bundle);
               }

               unknownGroups.clear();
            }

            // The map returned by getGroupNames is emptied before the callback is sent.
            groups.clear();
            // The callback gets lastGroupId and groupType, as traced above.
            this.submit(new GroupJoinCallback(this, lastGroupId, groupType), Priority.WAKE_UP);
         }
      }

   }

   @Override
   public final void onResume() {
      this.wakeable = true;
      super.onResume();
   }
}
