/*
 * Animation listener that stops the ViewFlipper's automatic flipping when the animation ends.
 * flipToNext attaches it so flipping halts after one transition.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ViewFlipper;

final class FlipStopListener implements Animation.AnimationListener{
	final ViewFlipper flipper;

	FlipStopListener(ViewFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.flipper.stopFlipping();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
