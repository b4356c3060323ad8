/*
 * Runs on the UI thread after a successful recording: it opens the recorded file in a MediaPlayer
 * to read its length in milliseconds, releases the player, then sends the file with that duration.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

final class PlayDurationTask
    implements Runnable
{

    final FileCallbackImpl callback;

    @Override
    public final void run()
    {
        MediaPlayer mediaplayer = MediaPlayer.create(callback.owner.activity, Uri.fromFile(callback.owner.tempFile));
        // MediaPlayer.create returns null when the file cannot be opened, and in that case nothing
        // is sent.
        if (mediaplayer != null)
        {
            int i = mediaplayer.getDuration();
            mediaplayer.release();
            callback.owner.sendAudioFile(callback.owner.tempFile, i);
        }
    }

    PlayDurationTask(FileCallbackImpl filecallbackimpl)
    {
        callback = filecallbackimpl;
    }
}
