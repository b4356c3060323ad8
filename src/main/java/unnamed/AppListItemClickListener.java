/*
 * Routes a tap on an app grid item of a DigitalTabPage to an action chosen from the tapped
 * MessageRecord. Read records branch on priority into contact selection. Unread ones open the
 * shared app manager page, launch an installed package, or request a download by app id through
 * the page's helper, and repeat download taps within one second are dropped.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class AppListItemClickListener implements AdapterView.OnItemClickListener {
    
    private final DigitalTabPage page;
    
    public AppListItemClickListener(DigitalTabPage page) {
        this.page = page;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// The item at the tapped position must be a MessageRecord, since it is cast before any
    	// check.
    	MessageRecord item = ((MessageRecord) DigitalTabPage.getAppGrid(page)
    			.getItemAtPosition(position));
        // Priority 0 starts single contact selection and 1 opens the contact picker; any other
        // priority does nothing.
        if(item.read) {
        	switch (item.priority) {
    		case 0:
    			DigitalTabPage.selectContactsSingle(page);
    			break;
    		case 1:
    			DigitalTabPage.openContactPicker(page);    			
    			break;
    		default:
    			break;
    		}
        } else {
	        if (item.sender.equals(page.context.getString(R.string.pd_app_mgr_title))) {
	            // 应用管理
	            MainFrontActivity activity = page.activity;
	            MainFrontActivity ownerActivity = page.activity;
	            // The manager page is a lazily created static instance, so later taps reuse the
	            // same page.
	            if (AppManagerPage.instance == null) {
	                AppManagerPage.instance = new AppManagerPage(ownerActivity);
	            }
	            activity.showPage(AppManagerPage.instance, 0);
	        } else if (DownloadState.installed.getValue().equals(item.remark)) {
	            // 启动第三方
	            try {
	                DigitalTabPage.launchPluginApp(page, item.title);
	            } catch (PackageManager.NameNotFoundException e) {
	            }
	        } else if (DownloadState.have_update.getValue().equals(item.remark)
	                || DownloadState.downloading.getValue().equals(item.remark)) {
	            // 下载
	            // 一秒内的重复点击不再请求
	            if (System.currentTimeMillis() - DigitalTabPage.getLastDownloadTime(page) > 1000) {
	                // Reached only when more than 1000 ms have passed since the page's last
	                // download time: with a last time of 10000 and a click at 10800, the
	                // difference of 800 drops the tap. This listener only reads that time.
	                Log.d("TAG", "onitem click" + "\t" + "packname" + "\t" + "-" + "\t" + "-" + "\t" + item.title);
	                Bundle data = new Bundle();
	                data.putInt("app_id", item.id);
	                DigitalTabPage.helper.onData(data);
	            }
	        }
        }
    }
}
