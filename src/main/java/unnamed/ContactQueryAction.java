/*
 * Requests a public-account list for an account and saves it as a note on a contact. handleData
 * builds a fresh PubPreferredRequest for each Bundle and records the caller's user and contact ids
 * against that exact object in pendingIds. On code 155, handleEvent removes that entry to learn
 * where to save the reply, calls saveNote and notifies the UI with code 350. handleFailure drops
 * the entry of a failed request. Code 119 is registered too, but handleEvent acts only on 155 and
 * returns false in every case.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class ContactQueryAction extends ServiceListener {

    ContactDao2 contactDao;

    /**
     * Each Bundle call creates a new request object and sets its account and its
     * include-user flag.
     */
    public PubPreferredRequest contactRequest = new PubPreferredRequest();

    /**
     * Keyed by object identity, so each request object maps to the {userId, contactId} pair
     * captured when it was sent, even if two requests compare equal.
     */
    private final Map<PubPreferredRequest, String[]> pendingIds =
            Collections.synchronizedMap(new IdentityHashMap<PubPreferredRequest, String[]>());
    
    public ContactQueryAction(KernelService service_) {
        super(service_);
        contactDao = new ContactDao2(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(155, this);
        ((KernelService) service).eventBus.putResponse(119, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        // Removing the entry here keeps failed requests from lingering in the map.
        pendingIds.remove(task);
        return false;
    }

    @Override
    public void handleData(Object uiData_) {
        // 有网络才去做
        if (LoginState.hasUpdate) {
            // Without a Bundle the previous contactRequest is submitted again; its pendingIds
            // entry may already be gone, and then the reply falls back to the fields.
            if (uiData_ instanceof Bundle) {
                /**
                 * 得到需要取公众号的账户
                 */
                System.out.println("====开始获取========");
                Bundle bundle = (Bundle) uiData_;
                String account = bundle.getString("account");
                // userId and contactId are kept in the pending map per request, so each reply is
                // saved to the contact of its own call.
                userId = bundle.getString("user_id");
                
                contactId = bundle.getString("contact_id");
                
                allInPreferred = "true".equals(bundle.getString("isAllinPrefered"));
                // This overrides the line above, so includeUser is sent as true whatever the
                // Bundle's isAllinPrefered value is.
                allInPreferred  = true;
                contactRequest = new PubPreferredRequest();
                // The entry is registered before submitting so the reply can find its ids.
                pendingIds.put(contactRequest, new String[] { userId, contactId });
                contactRequest.setIncludeUser(allInPreferred);
                //用户账号
                contactRequest.setAccount(account);
            }
            // actual send the request
            ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                    ((KernelService) service).serviceHandler, contactRequest);
        }

    }
    
    private String userId;
    
    private void setUserId(String userId) {
		this.userId = userId;
	}
    private String contactId;
    private void setContactId(String contactId) {
		this.contactId = contactId;
	}
    private boolean allInPreferred;
    private void setAllInPreferred(boolean allInPreferred) {
		this.allInPreferred = allInPreferred;
	}
    
    private boolean isAllInPreferred() {
		return allInPreferred;
	}
    private String getUserId() {
		return userId;
	}
    private String getContactId() {
		return contactId;
	}

    private ArrayList contactList;
    
    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        // now is ready to response
        switch (task.getRetryCount()) {
        case 155:
            PubPreferredRequest tempRequest = (PubPreferredRequest)task;
            String[] ids = pendingIds.remove(tempRequest);
            // When the request has no entry, such as a second reply for the same object, the last
            // values stored in the fields are used.
            String replyUserId = ids != null ? ids[0] : this.userId;
            String replyContactId = ids != null ? ids[1] : this.contactId;
            if (tempRequest.success) {
                System.out.println("==获取返回===");
                Bundle bundle = new Bundle();
                bundle.putBoolean("localDBOk", true);
                bundle.putString("user_id", replyUserId);
                bundle.putString("contact_id", replyContactId);
                System.out.println("dev:" + tempRequest.getPubList());
                // The raw pub list string is saved as-is; the UI gets only localDBOk and the two
                // ids, not the list.
                contactDao.saveNote(replyUserId, replyContactId, tempRequest.getPubList());
                //分割成字段
                String strPubList = tempRequest.getPubList();
                String[] strPubArray = strPubList.split(",");
                contactList = new ArrayList();
                ((KernelService) service).sendResult(350, bundle);
                System.out.println("dev:updateClient");
                break;
            }
            System.out.println("dev:send cmd ioHandle");
            break;
        default:
            break;
        }

        return false;
    }
}
