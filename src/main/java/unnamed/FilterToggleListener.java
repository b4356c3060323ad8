/*
 * Switches an AppManagerPage between delete mode and the normal list on each click. The manage
 * button's own label serves as the mode flag, and each switch builds a fresh adapter for the grid.
 */
package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.digital.DigitalTabPage;

import java.util.ArrayList;
import java.util.List;

final class FilterToggleListener implements View.OnClickListener {

    final AppManagerPage page;

    FilterToggleListener(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        /* toggle between the delete mode and the normal app list */
        if (page.context.getString(R.string.uninstall_app).equals(page.manageButton.getText().toString())) {
            page.titleView.setText(R.string.uninstall_apps);
            page.backButton.setVisibility(View.GONE);
            page.manageButton.setText(R.string.create_circle_name_ok);
            // A new list is built on every switch, keeping only installed or updatable apps from
            // the shared DigitalTabPage.appList.
            page.updatableApps = new ArrayList<MessageRecord>();
            for (MessageRecord data : (List<MessageRecord>) DigitalTabPage.appList) {
                if (DownloadState.installed.getValue().equals(data.remark)
                        || DownloadState.have_update.getValue().equals(data.remark)) {
                    page.updatableApps.add(data);
                }
            }
            // The third adapter argument is 2 in delete mode and 1 for the normal list.
            page.adapter = new AppListAdapter(page.activity, page.updatableApps, 2);
            page.gridView.setAdapter(page.adapter);
        } else {
            page.manageButton.setText(R.string.uninstall_app);
            page.titleView.setText(R.string.app_center_title);
            // installedApps is rebuilt before the normal adapter is created from it.
            page.refreshLists();
            page.adapter = new AppListAdapter(page.activity, page.installedApps, 1);
            page.gridView.setAdapter(page.adapter);
            page.backButton.setVisibility(View.VISIBLE);
        }
    }
}
