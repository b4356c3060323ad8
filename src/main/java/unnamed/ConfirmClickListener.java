/*
 * Handles the recording popup's confirm button: marks the recording as confirmed, closes the
 * popup, then stops recording.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener
    implements android.view.View.OnClickListener
{

    final BaseMessagePage owner;

    @Override
    public final void onClick(View view)
    {
        // True makes DismissListener skip its cancel path, so closing the popup does not cancel
        // the recorder.
        owner.recordCancelled = true;
        owner.recordPopup.dismiss();
        owner.stopRecording();
    }

    ConfirmClickListener(BaseMessagePage basemessagepage)
    {
        owner = basemessagepage;
    }
}
