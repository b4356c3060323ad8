/*
 * Handles clicks on the DigitalTabPage header and its popup, choosing the action by view id; ids
 * not listed are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class DigitalTabPageClickListener implements View.OnClickListener {

    private final DigitalTabPage page;

    public DigitalTabPageClickListener(DigitalTabPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // 点击了 头像
        case R.id.user_info_head:
        // Both the avatar and the signature value open the user info page, which is stored as the
        // application's helper before SecondLeverPageActivity starts.
        case R.id.user_sign_value:
            UserInfoPage2 infoPage = UserInfoPage2.getInstance((BaseBusinessActivity) page.activity);
            ((EcpApp) page.activity.getApplication()).helper = infoPage;
            Intent intent = new Intent(page.activity, SecondLeverPageActivity.class);
            page.activity.startActivity(intent);
            break;
        // 点击了设置
        case R.id.dial_setting:
            // The settings page is shown inside the current activity rather than in a new one.
            MoreMenuPage settingPage = MoreMenuPage.getInstance(page.activity);
            page.activity.showPage(settingPage, 0);
            break;
        // 选择单个号码
        case R.id.send_im:
            DigitalTabPage.selectContactsSingle(page);
            // After either contact selection starts, the popup is dismissed, so both options close
            // it.
            DigitalTabPage.getPopupWindow(page).dismiss();
            break;
        // 多选号码
        case R.id.send_sms:
            DigitalTabPage.selectContactsMulti(page);
            DigitalTabPage.getPopupWindow(page).dismiss();
            break;
        }
    }
}
