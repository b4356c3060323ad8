package unnamed;

import android.content.DialogInterface;

import com.obdenix.android.framework.page.digital.DigitalTabPage;

/**
 * 收起对话框事件监听
 */
public final class DigitalCancelDialogListener implements DialogInterface.OnClickListener {

    private final DigitalTabPage page;

    public DigitalCancelDialogListener(DigitalTabPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        // Only cancels the dialog and takes no other action.
        dialog.cancel();
    }
}
