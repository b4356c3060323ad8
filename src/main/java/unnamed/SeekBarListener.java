package unnamed;

import android.widget.SeekBar;

/**
 * Lets the page's progress bar be viewed but not moved by dragging.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    int lastProgress;
    final AppItemPage owner;
 
    SeekBarListener(AppItemPage page) {
        owner = page;
    }
 
    // Dragging by the user is undone: the bar snaps back to where the touch started.
    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress,
            boolean fromUser) {
        if (fromUser)
        	owner.progressBar.setProgress(lastProgress);
    }
 
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Saves the position at touch start; onProgressChanged restores it on every user change.
        lastProgress = owner.progressBar.getProgress();
    }
 
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
