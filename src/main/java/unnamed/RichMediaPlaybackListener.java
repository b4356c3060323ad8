package unnamed;

import com.quavivex.android.ecp.customview.RichMediaSendLayout;

/**
 * Shows the playback state of a sent rich media (voice) message in its layout: the length while
 * it plays, the wave animation while it runs, the position after a seek.
 */
public final class RichMediaPlaybackListener implements PlaybackController {

	final RichMediaSendLayout layout;

	public RichMediaPlaybackListener(RichMediaSendLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onDuration(long time) {
		showLength();
		RichMediaSendLayout.stopAnimations(layout);
	}

	@Override
	public void onProgress(long time) {
		showLength();
		RichMediaSendLayout.stopAnimations(layout);
	}

	@Override
	public void play() {
		RichMediaSendLayout.startAnimations(layout);
	}

	@Override
	public void seekTo(long position) {
		RichMediaSendLayout.getDurationView(layout).setText(
				layout.timeFormat.format(position / 60000L) + ":" + layout.timeFormat.format(position / 1000L % 60L));
	}

	@Override
	public void setSource(FileMessageInfo fileMessageInfo) {
	}

	private void showLength() {
		RichMediaSendLayout.setTimeText(layout,
				layout.timeFormat.format(RichMediaSendLayout.getMediaInfo(layout).mediaLen / 60000L) + ":"
				+ layout.timeFormat.format(RichMediaSendLayout.getMediaInfo(layout).mediaLen / 1000L % 60L));
		RichMediaSendLayout.getDurationView(layout).setText(RichMediaSendLayout.getTimeText(layout));
	}
}
