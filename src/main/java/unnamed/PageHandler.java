/*
 * Receives the result of photo compression as message 355 on the handler's thread. It hides the
 * page's progress bar if shown. On success it saves the page's photoPath as the skin for the
 * logged-in account, shows a toast and leaves the page unless a skin download has marked it busy.
 * On failure it shows an error toast.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class PageHandler extends Handler
{

	final SkinPickerPage owner;

    PageHandler(SkinPickerPage page)
    {
        owner = page;
    }

    // 355: image compression finished
    @Override
    public final void handleMessage(Message msg)
    {
        if(msg.what == 355)
        {
            // Visibility 0 is View.VISIBLE.
            if(owner.progressBar.getVisibility() == 0)
                owner.progressBar.setVisibility(View.GONE);
            new Bundle();
            boolean ok = msg.getData().getBoolean("compress_ok", false);
            if(ok)
            {
                SkinManager.getInstance(owner.context, LoginState.getLoginBundle().getString("account")).saveSkin(owner.photoPath);
                Toast.makeText(owner.activity, R.string.skin_change_ok_toast, Toast.LENGTH_SHORT).show();
                owner.autoFinish = false;
                if(!owner.busy)
                    ((BaseBusinessActivity)owner.activity).onBackPressed();
            } else
                Toast.makeText(owner.activity, R.string.skin_compress_error, Toast.LENGTH_SHORT).show();
        }
    }
}
