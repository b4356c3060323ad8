/*
 * Handles the update prompt's positive button. Type "1" closes the prompt and sends 84 with the
 * file name. Type "2" sends 85 with the package and then closes, but only when the network is
 * available; otherwise the prompt stays open, and any other type does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

final class PositiveClickListener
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
            bundle.putString("file_name", page.fileName);
            page.sendMessage(84, bundle);
        } else if ("2".equals(page.downloadType) && NetworkUtil.isNetworkAvailable(page))
        {
            // Set before finish(), because onDestroy reads this flag to decide whether to send
            // 83.
            page.downloadStarted = true;
            Bundle bundle1 = new Bundle();
            bundle1.putString("packname", page.packName);
            bundle1.putString("download_type", "2");
            page.sendMessage(85, bundle1);
            page.finish();
        }
    }

    PositiveClickListener(UpdateNoticeDialog updatenotice)
    {
        page = updatenotice;
    }
}
