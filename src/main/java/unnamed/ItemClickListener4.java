/*
 * Handles taps on the grid items of an AppManagerPage. In delete mode it asks the system to
 * uninstall the tapped package; otherwise it opens the shared AppItemPage for the tapped record.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.MainFrontActivity;

final class ItemClickListener4 implements AdapterView.OnItemClickListener {

    final AppManagerPage page;

    ItemClickListener4(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        MessageRecord data = (MessageRecord) page.gridView.getItemAtPosition(pos);
		/* in delete mode uninstall the package, otherwise show the application details */
        if (page.context.getString(R.string.uninstall_apps).equals(page.titleView.getText()
                .toString())) {
            // The record's title is used as the package name in the package: URI.
            Uri packageURI = Uri.parse("package:" + data.title);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            page.context.startActivity(uninstallIntent);
        } else {
            Bundle args = new Bundle();
            args.putInt("app_id", data.id);
            // getInstance reuses the single detail page and replaces its record with the tapped
            // one.
            page.activity.showPage(AppItemPage.getInstance(
                    page.activity, data), 0);
        }
    }
}
