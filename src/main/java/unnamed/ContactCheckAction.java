/*
 * Fetches a list of public accounts and replaces the locally stored list for an account.
 * handleData saves the caller's Bundle under pending key 351 and submits the shared
 * contactRequest. On code 156, handleEvent reads the Bundle back, stores the returned sysPreferred
 * list and answers the UI with code 351 and an "ok" flag. handleEvent returns false for every
 * code.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class ContactCheckAction extends ServiceListener {

    private PublicAccountDao contactDao;

    /**
     * One request object is created with the listener and submitted again on every handleData
     * call.
     */
    public SysPreferredRequest contactRequest = new SysPreferredRequest();
    public ContactCheckAction(KernelService service_) {
        super(service_);
        contactDao = new PublicAccountDao(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(156, this);
    }

    private String userId;

    private void setUserId(String userId) {
        this.userId = userId;
    }

    private String contactId;

    private void setContactId(String contactId) {
        this.contactId = contactId;
    }

    private String getUserId() {
        return userId;
    }

    private String getContactId() {
        return contactId;
    }
         

    @Override
    public void handleData(Object uiData_) {
        // 有网络才去做
        if (LoginState.hasUpdate) {
            // The request is submitted even when the input is not a Bundle; in that case nothing
            // new is stored under 351, and the reply reads whatever Bundle is already there.
            if (uiData_ instanceof Bundle) {
                /**
                 * 得到需要取公众号的账户
                 */
                System.out.println("====开始获取========");
                Bundle bundle = (Bundle) uiData_;
                String account = bundle.getString("account");
                // userId and contactId are kept in fields, but the reply handler reads only the
                // Bundle stored under 351.
                userId = bundle.getString("user_id");
                
                contactId = bundle.getString("contact_id");
                
                LoginState.pendingRequests.put(351, bundle);
            }
            // actual send the request
            ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                    ((KernelService) service).serviceHandler, contactRequest);
        }

    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        // now is ready to response
        switch (task.getRetryCount()) {
        case 156:
            SysPreferredRequest tempRequest = (SysPreferredRequest)task;
            Bundle bundle = (Bundle) LoginState.pendingRequests.get(351);
            if (tempRequest.success) {
                String accountTemp = bundle.getString("account");
                // The DAO result is written to ok but replaced just below, so ok ends up true only
                // when the returned list has at least one entry, whatever replacePublicAccounts
                // returned.
                bundle.putBoolean("ok", contactDao.replacePublicAccounts(tempRequest.sysPreferred, accountTemp));//存储账户信息
                if (tempRequest.sysPreferred != null && tempRequest.sysPreferred.size() > 0) {
                    bundle.putBoolean("ok", true);
                }else{
                    bundle.putBoolean("ok", false);
                }

                ArrayList tempList = new ArrayList();
                if (tempRequest.sysPreferred != null) tempList.addAll(tempRequest.sysPreferred);
                ((KernelService) service).sendResult(351, bundle);
                break;
            }
            // This is the failure path: the same Bundle goes back with ok false, so a failed
            // request still answers the UI under 351.
            System.out.println("dev:send cmd ioHandle");
            bundle.putBoolean("ok", false);
            ((KernelService) service).sendResult(351, bundle);
            break;
        default:
            break;
        }

        return false;
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

}
