/*
 * Looks up a code for a number and writes it into the user's city_code column. handleData takes
 * the number from the "ecpnumber" key, keeps the Bundle under pending key 73 and submits an
 * HcodeRequest. On code 70, handleEvent reads the Bundle back and updates the user row.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * update the user city code actions
 */
public final class CityCodeUpdateAction extends ServiceListener {

    final UserDao cityDao;

    public CityCodeUpdateAction(KernelService service_) {
        super(service_);
        cityDao = new UserDao(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(70, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    /**
     * request the usercode of the ecp number
     */
    @Override
    public void handleData(Object uiData_) {
        if (LoginState.hasUpdate) {
            // get the account
            if (uiData_ instanceof Bundle) {
                Bundle careData = (Bundle) uiData_;
                String account = careData.getString("ecpnumber");
                // The reply handler reads this Bundle's "account" key, not "ecpnumber", so the
                // caller must set both for the update to happen.
                LoginState.pendingRequests.put(73, careData);
                // do a hcode request
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                        ((KernelService) service).serviceHandler, new HcodeRequest(account));
            }
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 70:
            HcodeRequest hcodeRequest = (HcodeRequest) task;
            // A failed reply changes nothing and sends no result to the UI.
            if (hcodeRequest.success) {
                Bundle careData = (Bundle) LoginState.pendingRequests.get(73);
               hcodeRequest.getDisplay();
                // update the city code
                String account = careData.getString("account");
                String cityCode = hcodeRequest.getCode();
                // An empty or missing account skips the update; for example, a Bundle carrying
                // only ecpnumber writes nothing.
                if (!StringUtils.isEmpty(account)) {
                    ContentValues values = new ContentValues();
                    values.put("city_code", cityCode);
                    // Only rows whose user_id equals the account are updated, with city_code set
                    // to the reply's code.
                    cityDao.update(UserDao.userUri, values, "user_id = ? ", new String[] {account});
                }
            }
            break;
        default:
            result = false;
        }

        return result;
    }

}
