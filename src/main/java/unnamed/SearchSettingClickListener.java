/*
 * Handles every click on the search settings page, turning a tap into a request sent through the
 * host MainFrontActivity. Each of the three search options compares its code with
 * owner.searchAllow, checks the network, raises a progress dialog and dispatches message 258 with
 * a search_allow value. The recommendation row dispatches message 259 with a nominate value
 * opposite to the checkbox state. SearchSettingPage.restoreState reads the same keys back under
 * types 258 and 259. The owner's progressDialog is the state shared with that page, which cancels
 * it or replaces it with an error dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class SearchSettingClickListener implements View.OnClickListener {

    final SearchSettingPage owner;

    SearchSettingClickListener(SearchSettingPage searchSettingPage) {
        owner = searchSettingPage;
    }

    //@formatter:off
    @Override
    public final void onClick(View v) {
        // Views are told apart by id; ids not listed here are ignored.
        switch (v.getId()) {
        case R.id.return_common_button://返回按钮
            // The cast requires the page's activity to be a MainFrontActivity.
            MainFrontActivity iac = (MainFrontActivity) owner.activity;
            iac.onBackPressed();
            break;
        case R.id.searchtype2_checktextView://任何人
        case R.id.searchtype2_rowView:
            // Selecting the option already in effect sends nothing. The network is checked before
            // anything is dispatched, so nothing is dispatched while offline.
            if(!owner.searchAllow.equals("2")){
                boolean isConnected = NetworkUtil.isNetworkAvailable(owner.context);
                if (!isConnected) {
                    // The progress dialog is shown even when offline because owner.showError only
                    // acts while progressDialog is showing: it cancels it and then shows the error
                    // dialog.
                    owner.progressDialog = CommonUtils.showProgressDialog(
                            owner.context.getString(R.string._setting,
                                    owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                            owner.context);
                    owner.showError(owner.errorMessage);
                    // break leaves the switch, so nothing is dispatched offline.
                    break;
                }
                
                owner.progressDialog = CommonUtils.showProgressDialog(
                        owner.context.getString(R.string._setting,
                                owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                        owner.context);
                Bundle bundle = new Bundle();
                bundle.putString("search_allow", "2");
                iac = (MainFrontActivity) owner.activity;
                // 259 - 1 is 258, the same type the other two search options use, so all three
                // land in restoreState's case 258.
                iac.dispatchMessage(
                        259 - 1,
                        bundle);
            }
            break;
        // Unlike the search options, this row has no already-in-effect check; every online tap
        // sends a request.
        case R.id.nominate_rowView: {//词汇推荐
            boolean isConnected = NetworkUtil.isNetworkAvailable(owner.context);
            if (!isConnected) {
                owner.progressDialog = CommonUtils.showProgressDialog(
                        owner.context.getString(R.string._setting,
                                owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                        owner.context);
                owner.showError(owner.errorMessage);
                break;
            }
            // The value sent is the opposite of the checkbox: checked sends "0" and unchecked
            // sends "1", matching refreshState, which checks the box for "1" and clears it for
            // "0".
            if (owner.nominateCheckBox.isChecked()) {
                owner.progressDialog = CommonUtils.showProgressDialog(
                        owner.context.getString(R.string._setting,
                                owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                        owner.context);
                Bundle bundle = new Bundle();
                bundle.putString("nominate", "0");
                iac = (MainFrontActivity) owner.activity;
                iac.dispatchMessage(
                        259,
                        bundle);
            } else {
                owner.progressDialog = CommonUtils.showProgressDialog(
                        owner.context.getString(R.string._setting,
                                owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                        owner.context);
                Bundle bundle = new Bundle();
                bundle.putString("nominate", "1");
                iac = (MainFrontActivity) owner.activity;
                iac.dispatchMessage(
                        259,
                        bundle);
            }
            break;
        }
        case R.id.searchtype0_checktextView://其他查找用户
        case R.id.searchtype0_rowView:
            // Same pattern as option 2: skipped when "0" is already in effect, error dialog when
            // offline, otherwise message 258 with search_allow "0".
            if(!owner.searchAllow.equals("0")){
                boolean isConnected = NetworkUtil.isNetworkAvailable(owner.context);
                if (!isConnected) {
                    owner.progressDialog = CommonUtils.showProgressDialog(
                            owner.context.getString(R.string._setting,
                                    owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                            owner.context);
                    owner.showError(owner.errorMessage);
                    break;
                }
                
                owner.progressDialog = CommonUtils.showProgressDialog(
                        owner.context.getString(R.string._setting,
                                owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                        owner.context);
                Bundle bundle = new Bundle();
                bundle.putString("search_allow", "0");
                iac = (MainFrontActivity) owner.activity;
                iac.dispatchMessage(
                        258,
                        bundle);
            }
            break;
        case R.id.searchtype1_checktextView://从通话记录中找到我
        case R.id.searchtype1_rowView:
            // Option 1 follows the same steps with search_allow "1".
            if(!owner.searchAllow.equals("1")){
                boolean isConnected = NetworkUtil.isNetworkAvailable(owner.context);
                if (!isConnected) {
                    owner.progressDialog = CommonUtils.showProgressDialog(
                            owner.context.getString(R.string._setting,
                                    owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                            owner.context);
                    owner.showError(owner.errorMessage);
                    break;
                }
                
                owner.progressDialog = CommonUtils.showProgressDialog(
                        owner.context.getString(R.string._setting,
                                owner.context.getResources().getString(R.string.dialUpSetting_search_setting)),
                        owner.context);
                Bundle bundle = new Bundle();
                bundle.putString("search_allow", "1");
                iac = (MainFrontActivity) owner.activity;
                iac.dispatchMessage(
                        258,
                        bundle);
            }
            break;
        }
    }

}
