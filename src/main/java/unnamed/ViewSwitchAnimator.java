/*
 * Swaps two views with a paired hide/show animation; reverse selects the second animation set.
 * Both listeners make their view visible when the animation starts. The hidden view's listener
 * gets hideOnEnd false, which sets that view to GONE when its animation ends, while the shown view
 * stays visible.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class ViewSwitchAnimator {

	private static void animateSwitch(Context context, final View hiddenView,
			final View shownView, boolean reverse,
			final AnimationCallback callback) {
		Animation hideAnimation = null;
		Animation showAnimation = null;
		if (reverse) {
			hideAnimation = AnimationUtils.loadAnimation(context,
					R.anim.view_switch_hide2);
			hideAnimation.setAnimationListener(new VisibilityAnimationListener(
					hiddenView, false, null, null));

			showAnimation = AnimationUtils.loadAnimation(context,
					R.anim.view_switch_show2);
			showAnimation.setAnimationListener(new VisibilityAnimationListener(
					shownView, true, null, null));
		} else {
			hideAnimation = AnimationUtils.loadAnimation(context,
					R.anim.view_switch_hide);
			hideAnimation.setAnimationListener(new VisibilityAnimationListener(
					hiddenView, false, null, null));

			showAnimation = AnimationUtils.loadAnimation(context,
					R.anim.view_switch_show);
			showAnimation.setAnimationListener(new VisibilityAnimationListener(
					shownView, true, null, null));
		}

		// Made visible before starting so the show animation is drawn from its first frame.
		shownView.setVisibility(View.VISIBLE);

		hiddenView.startAnimation(hideAnimation);

		shownView.startAnimation(showAnimation);
	}



}
