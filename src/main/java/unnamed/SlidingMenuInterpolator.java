package unnamed;

import android.view.animation.Interpolator;

/**
 * The pace of a SlidingMenu's scroll: mode 1 slows down towards the end; otherwise the scroll
 * ends at once.
 */
public final class SlidingMenuInterpolator implements Interpolator {
	private int mode;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void resetMode() {
		mode = 0;
	}

	@Override
	public float getInterpolation(float input) {
		if (mode == 1) {
			float rest = 1.0f - input;
			return 1.0f - rest * rest;
		}
		return 1.0f;
	}
}
