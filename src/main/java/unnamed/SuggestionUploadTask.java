/*
 * Sends one batch of phone numbers for the logged-in account to ecpQuery.queryBatch, taking the
 * first source that has data. It tries phone-to-contact-id pairs from ContactSyncer (batch_id 1),
 * then phone names from EcpPhoneStore (batch_id 2), then id-to-number entries for the account
 * (batch_id 3). Each bundle carries the account as ecpnumber, etag and type "0", a number list and
 * an id list under name. No callback is submitted.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.Map;

public final class SuggestionUploadTask extends Task {
    /**
     * 常量定义
     */
    public static final int TASK_ID = -65573;
    private Bundle bundle;
    private EcpPhoneStore numberDao;
    private KernelService service;
    private ContactSyncer suggestionDao;
    
    public SuggestionUploadTask(KernelService service, Bundle source) {
        super(TASK_ID);
        this.service = service;
        this.bundle = source;
        this.suggestionDao = new ContactSyncer(this.service);
        this.numberDao = new EcpPhoneStore(this.service);
    }
    
    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return SuggestionUploadTask.TASK_ID;
    }
    
    /** 执行任务 */
    @Override
    public final void execute() {
        // account stays null without a login bundle, which skips all work.
        String account = null;
        if (LoginState.getLoginBundle() != null) {
            account = LoginState.getLoginBundle().getString("account");
        }
        if (StringUtils.isNotEmpty(account)) {
            // Only one source is sent per run; a later source is read only when every earlier one
            // returned an empty map.
            Map<String, Integer> items = suggestionDao.loadPhoneContactIds(50);
            if (items.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("batch_id", 1);
                bundle.putString("ecpnumber", account);
                bundle.putString("etag", "0");
                bundle.putString("type", "0");
                ArrayList<String> numbers = new ArrayList<String>();
                ArrayList<Integer> ids = new ArrayList<Integer>();
                // numbers and ids are filled in the same key order, so position i in name is the
                // contact id for position i in number.
                for (String item : items.keySet()) {
                    numbers.add(item);
                    ids.add(items.get(item));
                }
                bundle.putStringArrayList("number", numbers);
                bundle.putIntegerArrayList("name", ids);
                service.ecpQuery.queryBatch(bundle, 5);
                // The loaded map is cleared after its contents have been copied into the bundle
                // lists.
                items.clear();
            } else {
                Map<String, Integer> phoneNames = numberDao.getPhoneNames(0);
                if (phoneNames.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("batch_id", 2);
                    bundle.putString("ecpnumber", account);
                    bundle.putString("etag", "0");
                    bundle.putString("type", "0");
                    ArrayList<String> numbers = new ArrayList<String>();
                    ArrayList<Integer> ids = new ArrayList<Integer>();
                    // Only the keys are collected here, so the name list is sent empty for
                    // batch_id 2.
                    for (String item : phoneNames.keySet()) {
                        numbers.add(item);
                    }
                    bundle.putStringArrayList("number", numbers);
                    bundle.putIntegerArrayList("name", ids);
                    service.ecpQuery.queryBatch(bundle, 5);
                    phoneNames.clear();// 清除
                }
                else {
                    Map<Integer, String> phones = numberDao.getPhoneDataById(account, 50);
                    if (phones.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("batch_id", 3);
                        bundle.putString("ecpnumber", account);
                        bundle.putString("etag", "0");
                        bundle.putString("type", "0");
                        ArrayList<String> numbers = new ArrayList<String>();
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        // This map is keyed by id, so the key supplies the id and the value
                        // supplies the number.
                        for (int id : phones.keySet()) {
                            numbers.add(phones.get(id));
                            ids.add(id);
                        }
                        bundle.putStringArrayList("number", numbers);
                        bundle.putIntegerArrayList("name", ids);
                        service.ecpQuery.queryBatch(bundle, 5);
                        phones.clear();
                    }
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
