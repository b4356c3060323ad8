/*
 * Animates the switch between tabs of an EmoticonDialog's TabHost, sliding the previous panel out
 * and the new one in. It reads the dialog's currentTag to find the old view and its index, and
 * compares that index with the TabHost's current tab to pick a direction. The new tag is recorded
 * last. Reselecting the current tag does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final EmoticonDialog owner;

	TabChangeListener(EmoticonDialog emoticondialog) {
		owner = emoticondialog;
	}

	public final void onTabChanged(String s) {
		if (!s.equals(owner.currentTag)) {
			// The height comes from the dialog's panel height.
			FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, EmoticonDialog.getPanelHeight(owner));
			owner.tabHost.getCurrentView().setLayoutParams(
					layoutparams);
			Context context = owner.context;
			// These lookups use the previous tag, which is why currentTag is only updated after
			// both animations start.
			View view = EmoticonDialog.getViewForTag(
					owner, owner.currentTag);
			View view1 = owner.tabHost.getCurrentView();
			int i = EmoticonDialog.getTabIndex(
					owner, owner.currentTag);
			// For example, moving from tab 0 to tab 2 gives i 0 and j 2, so the left animations
			// play; moving from 2 to 1 gives i 2 and j 1, so the right ones play.
			int j = owner.tabHost
					.getCurrentTab();
			Animation animation;
			Animation animation1;
			// Slide direction depends on whether the new tab lies after the previous one
			if (i < j) {
				animation = AnimationUtils
						.loadAnimation(context, R.anim.im_emo_left_out);
				// In both directions, the outgoing view's listener is built with false and the
				// incoming view's with true.
				android.view.animation.Animation.AnimationListener animationlistener = new VisibilityAnimationListener(
						view, false, null, null);
				animation.setAnimationListener(animationlistener);
				animation1 = AnimationUtils
						.loadAnimation(context, R.anim.im_emo_left_in);
				android.view.animation.Animation.AnimationListener animationlistener1 = new VisibilityAnimationListener(
						view1, true, null, null);
				animation1.setAnimationListener(animationlistener1);
			} else {
				animation = AnimationUtils
						.loadAnimation(context, R.anim.im_emo_right_out);
				android.view.animation.Animation.AnimationListener animationlistener2 = new VisibilityAnimationListener(
						view, false, null, null);
				animation.setAnimationListener(animationlistener2);
				animation1 = AnimationUtils
						.loadAnimation(context, R.anim.im_emo_right_in);
				android.view.animation.Animation.AnimationListener animationlistener3 = new VisibilityAnimationListener(
						view1, true, null, null);
				animation1.setAnimationListener(animationlistener3);
			}
			// The incoming panel is made visible before either animation
			// starts.
			view1.setVisibility(View.VISIBLE);
			view.startAnimation(animation);
			view1.startAnimation(animation1);
			owner.currentTag = s;
		}
	}
}
