/*
 * Requests fresh profile data for every contact id that NoRosterInfoDao holds for the logged-in
 * account. execute builds one request Bundle per id with etag "0". Each Bundle goes with a delay
 * to either the public-account handler or the contact info sender, and no callback is submitted.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Map;

/**
 * 联系人同步任务
 * 
 */
public final class ContactSyncTask extends Task {
    /** 常量定义 */
    public static final int TASK_ID = -65576;
    final NoRosterInfoDao contactDao;
    final KernelService service;
    
    /**
     * 联系人同步任务
     * 
     * @param service
     *            系统服务
     */
    public ContactSyncTask(KernelService service) {
        super(TASK_ID);
        this.service = service;
        this.contactDao = new NoRosterInfoDao(service);
    }
    
    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return ContactSyncTask.TASK_ID;
    }
    
    /** 执行任务 */
    @Override
    public final void execute() {
        // Without a login bundle or a non-empty account, nothing is scheduled.
        if (LoginState.getLoginBundle() != null
                && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString(
                        "account"))) {
            String account = LoginState.getLoginBundle().getString("account");
            int index = 0;
            Map<String, String> ecpIds = contactDao.getDisplayNames(account);
            for (String ecpId : ecpIds.keySet()) {
                index++;
                Bundle data = new Bundle();
                data.putString("account", account);
                data.putString("etag", "0");
                data.putString("ecp_account", ecpId);
                // The null check runs after ecp_account was stored, so a null key is sent as null
                // but routed to the ordinary contact path.
                if (ecpId == null) {
                    ecpId = "";
                }
                // 公众号与普通联系人分别发送
                if(ecpId.endsWith("@public.im.example")){
                    // The delay is index / 2 with integer division, and index is incremented
                    // before use. The first id gets 0, the second and third get 1, and the fourth
                    // and fifth get 2, so requests go out in pairs.
                    service.publicLoginHandler.handleDelayed(data, index / 2);
                }else{
                    service.contactInfoSender.scheduleProfileRequest(data, index / 2);
                }
            }
        }
    }
    
    /** 回调设置 */
    @Override
    public final void onResume() {
        wakeable = true;
        super.onResume();
    }
}
