/*
 * Fetches the menu data of one public account and saves the returned pub id on a contact.
 * handleData builds a PubMenuRequest for the "ecp_account" value and parks the Bundle under
 * pending key 145. On code 152, handleEvent writes the id into the contact's data0 field and sends
 * the Bundle to the UI with code 348.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactUpdateAction extends ServiceListener {

    ContactDao2 contactDao;

    /**
     * Replaced on each Bundle call; a call with any other input submits whatever request was built
     * last.
     */
    public PubMenuRequest contactRequest;

    public ContactUpdateAction(KernelService service_) {
        super(service_);
        contactDao = new ContactDao2(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(152, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    @Override
    public void handleData(Object uiData_) {
        // 有网络才去做
        if (LoginState.hasUpdate) {
            if (uiData_ instanceof Bundle) {
                Bundle bundle = (Bundle) uiData_;
                String pubAccount = bundle.getString("ecp_account");
                contactRequest = new PubMenuRequest();
                contactRequest.addPub(pubAccount);
                LoginState.pendingRequests.put(145, bundle);
            }
            ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                    ((KernelService) service).serviceHandler, contactRequest);
        }

    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 152:
                PubMenuRequest tempRequest = (PubMenuRequest) task;
                // Nothing reaches the UI when the request fails or the pub id is null or empty;
                // only a success that carries an id calls sendResult.
                if (tempRequest.success) {
                    if (tempRequest.getPubId() != null && !tempRequest.getPubId().equals("")) {
                        Bundle bundle = (Bundle) LoginState.pendingRequests.get(145);
                        bundle.putBoolean("localDBOk", true);
                        // The account and contact_id come from the stored Bundle, so the caller
                        // must put both there along with ecp_account.
                        contactDao.saveDataField(bundle.getString("account"), bundle.getString("contact_id"), "data0", tempRequest.getPubId());
                        ((KernelService) service).sendResult(348, bundle);
                    }
                    System.out.println("dev:updateClient");
                }
                else {
                    System.out.println("dev:send cmd ioHandle");
                }
                break;
            default:
                result = false;
        }
        return result;
    }
}
