/*
 * Drives AudioPlayer's progress reports: each what-0 message sends the current position to the
 * callback and reschedules itself after updateInterval milliseconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final AudioPlayer owner;

    ProgressHandler(AudioPlayer slf) {
        this.owner = slf;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loop continues without a callback and ends only when AudioPlayer.stop removes
        // pending what-0 messages.
        switch (msg.what) {
            // progress update message
            case 0:
                // report the player's current position
                if (owner.listener != null) {
                    owner.listener.onProgress(owner.player.getCurrentPosition());
                }
                // schedule the next update
                sendEmptyMessageDelayed(0, owner.updateInterval);
                break;
            default:
                break;
        }
    }
}
