package unnamed;

import android.content.DialogInterface;

import com.obdenix.android.framework.page.digital.DigitalTabPage;

public final class DigitalDismissDialogListener implements DialogInterface.OnClickListener {

    private final DigitalTabPage page;

    public DigitalDismissDialogListener(DigitalTabPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        // Only cancels the dialog.
        dialog.cancel();
    }
}
