/*
 * Reacts to the recording popup closing: unless recordCancelled is true, it marks the recorder
 * cancelled and stops recording.
 */
package unnamed;

import android.widget.PopupWindow;

final class DismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    final BaseMessagePage owner;

    @Override
    public final void onDismiss()
    {
        if (!owner.recordCancelled)
        {
            // The recorder is marked cancelled before stopRecording runs.
            owner.voiceRecorder.setCancelled(true);
            owner.stopRecording();
        }
    }

    DismissListener(BaseMessagePage basemessagepage)
    {
        owner = basemessagepage;
    }
}
