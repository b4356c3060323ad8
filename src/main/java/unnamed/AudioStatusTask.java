/*
 * Runs the audio status update for the owning action's player through that action's audioDao, logs
 * the returned flag and submits it as an AudioStatusResult with WAKE_UP priority.
 */
package unnamed;

final class AudioStatusTask extends Task {

	public static final int TASK_ID = -131136;

	final AudioStatusAction owner;

	public AudioStatusTask(AudioStatusAction owner) {
		super(TASK_ID);
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		AudioStatusResult ret = new AudioStatusResult();
		ret.playing = owner.audioDao.update(owner.player);
		AppLog.logWtf("audio status update : " + ret.playing);
		submit(ret, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
