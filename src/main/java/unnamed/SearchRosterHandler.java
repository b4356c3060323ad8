/*
 * Handles roster search results for ScanningCodePage on what 105. On success it dismisses the
 * progress dialog, rebuilds results from parallel Bundle arrays into AppInfo2 entries, and opens
 * the first one; on an empty result or a failure it shows a toast and finishes the page.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdenix.android.framework.page.publicroster.ScanningCodePage;

import java.util.ArrayList;

public final class SearchRosterHandler extends Handler {
	final ScanningCodePage page;

	public SearchRosterHandler(ScanningCodePage page) {
		this.page = page;
	}

	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 105:
			if (b.getBoolean("ok")) {
				if (ScanningCodePage.getProgressDialog(page) != null) {
					ScanningCodePage.getProgressDialog(page).dismiss();
					// The dialog reference is cleared only on success; the failure path dismisses
					// the dialog but keeps the reference.
					ScanningCodePage.clearProgressDialog(page, null);
				}
				
				// 显示查询结果
				String[] accountArray = b.getStringArray("account_array");
				String[] nameArray = b.getStringArray("name_array");
				String[] nicknameArray = b.getStringArray("nickname_array");
				String[] numberArray = b.getStringArray("number_array");
				boolean[] isRoterArray = b.getBooleanArray("isRoter_array");
				// The result count drives the loop, so each array must hold at least that many
				// entries.
				int resultSize = b.getInt("search_roster_size");

				if (resultSize == 0) {
					CommonUtils.showToast(ScanningCodePage.getContext(page), R.string.search_roster_result_empty);
				} else {
					ArrayList<AppInfo2> appList = new ArrayList<AppInfo2>();
					for (int i = 0; i < resultSize; i++) {
						AppInfo2 app = new AppInfo2();
						String account = accountArray[i];
						String name = nameArray[i];
						String nickname = nicknameArray[i];
						String number = numberArray[i];
						boolean isRoter = isRoterArray[i];
						app.url = ScanningCodePage.pickNonEmpty(page, name, nickname);
						app.title = ScanningCodePage.pickEmptyOrNull(page, account, number);
						app.checked = isRoter;
						app.version = number;
						appList.add(app);
					}

					// Example: a count of 2 builds two entries, but only the first is opened.
					if (appList.size() > 0) {
						AppInfo2 appInfo = appList.get(0);
						ScanningCodePage.openResultPage(page, appInfo);
					}
					// a result was found, so the page is not finished here
					break;
				}
			} else {
				if (ScanningCodePage.getProgressDialog(page) != null) {
					ScanningCodePage.getProgressDialog(page).dismiss();
				}
				// The code string is parsed as an int; 500 and any other code show the same
				// server-busy toast.
				switch (Integer.parseInt(b.getString("code"))) {
				case 500:
					CommonUtils.showToast(ScanningCodePage.getContext(page), "服务器繁忙，请稍后再试");
					break;

				default:
					CommonUtils.showToast(ScanningCodePage.getContext(page), "服务器繁忙，请稍后再试");
					break;
				}
			}
			ScanningCodePage.finishPage(page);
			break;
		}
	}
}
