/*
 * Starts a cloud search from the search field on click. It shows the progress view and turns the
 * button into a stop label. It then sends message 96 carrying the keyword, its condition type and
 * an empty region code.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.R;

/**
 * 『云端搜索』
 * 
 */
public final class SearchStartListener implements View.OnClickListener {

	final ContactSelectActivity activity;
	
	public SearchStartListener (ContactSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// A click while the progress view is showing is ignored, so a running search is not
		// started twice.
		if (activity.getProgressView(activity).getVisibility() == View.VISIBLE) {
			return;
		}
		// 执行开始搜索动画
		activity.getProgressView(activity).setVisibility(View.VISIBLE);
		activity.getCloudSearchButton(activity).setText(R.string.cloud_search_stop);
		activity.getCloudSearchButton(activity).setBackgroundDrawable(null);
		Bundle data = new Bundle();
		ContactSelectActivity.setKeyword(activity, activity.getSearchEdit(activity).getText().toString());
		if(StringUtils.isPhoneNumber(activity.getKeyword(activity))){
			data.putString("conditionName", "PhoneNumber");

		}else {
			data.putString("conditionName", "Name");
		}
		data.putString("searchString", activity.getKeyword(activity));
		data.putString("regionCode", "");
		activity.dispatchMessage(96, data);
		
		//自动弹出软键盘
		CommonUtils.showSoftKeyboard(activity.getHostContext(activity),
				activity.getSearchEdit(activity));
	}

}
