/*
 * Handles the update prompt's negative button by closing the prompt and sending message 83 with
 * the package and download type. Type "1" adds the forced-update flag for one package, type "2"
 * adds the file name and notice id, and any other type does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

final class NegativeClickListener
    implements android.view.View.OnClickListener
{

    final UpdateNoticeDialog page;

    @Override
    public final void onClick(View view)
    {
        if ("1".equals(page.downloadType))
        {
            page.finish();
            Bundle bundle = new Bundle();
            bundle.putString("packname", page.packName);
            bundle.putString("download_type", "1");
            // initViews fills isCompelUpdate only for this package, so the flag is sent only when
            // it can hold a value.
            if ("com.quavivex.android.ecp".equals(page.packName))
            {
                bundle.putString("is_compel_update", page.isCompelUpdate);
            }
            page.sendMessage(83, bundle);
        } else if ("2".equals(page.downloadType))
        {
            Bundle bundle1 = new Bundle();
            bundle1.putString("packname", page.packName);
            bundle1.putString("file_name", page.fileName);
            bundle1.putInt("notice_id", page.noticeId);
            bundle1.putString("download_type", "2");
            page.sendMessage(83, bundle1);
            page.finish();
        }
    }

    NegativeClickListener(UpdateNoticeDialog updatenotice)
    {
        page = updatenotice;
    }
}
