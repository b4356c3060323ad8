/*
 * Receives recorder events for the owner page. onStart keeps the output file. On completion it
 * closes the popup and then either deletes the file after a failure or measures and sends it on
 * the UI thread; onError closes the popup and shows any message as a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.quavivex.android.ecp.MessageMain;

import java.io.File;

final class FileCallbackImpl implements RecordCallback
{

    final BaseMessagePage owner;

    @Override
    public final void onPrepare()
    {
    }

    @Override
    public final void onStart(String path)
    {
        owner.tempFile = new File(path);
    }

    @Override
    public final void onStateChanged(boolean success)
    {
        // recordingActive is set to true on both the completion path and the error path before the
        // popup closes.
        owner.recordingActive = true;
        owner.recordPopup.dismiss();
        if (!success)
        {
            // A failed take leaves no file behind, and the null check covers a completion that
            // arrives without an earlier onStart.
            if (owner.tempFile != null && owner.tempFile.exists())
                owner.tempFile.delete();
        } else
        {
            ((MessageMain)owner.activity).runOnUiThread(new PlayDurationTask(this));
        }
    }

    @Override
    public final void onSuccess()
    {
    }

    @Override
    public final void onError( String message)
    {
        owner.recordingActive = true;
        owner.recordPopup.dismiss();
        // An empty or null message closes the popup without showing a toast.
        if (!TextUtils.isEmpty(message))
            CommonUtils.showToast(owner.activity, message);
    }

    FileCallbackImpl(BaseMessagePage basemessagepage)
    {
        owner = basemessagepage;
    }
}
