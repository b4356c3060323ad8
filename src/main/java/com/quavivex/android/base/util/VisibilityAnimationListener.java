/*
 * An animation listener that makes its view visible when the animation starts. When the animation
 * ends it sets the view to GONE if hideOnEnd is false, then runs the optional Callback.
 * SlideAnimator attaches one listener to each of its two animations.
 */
package com.quavivex.android.base.util;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {

  private final View view;
  private final boolean hideOnEnd;
  private final Callback callback;
  VisibilityAnimationListener(View view, boolean hideOnEnd, Callback callback) {
    this(view, hideOnEnd, callback, (byte) 0);
  }
  private VisibilityAnimationListener(View view, boolean hideOnEnd, Callback callback, byte padding) {
    this.view = view;
    this.hideOnEnd = hideOnEnd;
    this.callback = callback;
  }
  @Override
  public final void onAnimationStart(Animation animation) {
    this.view.setVisibility(View.VISIBLE);
  }
  @Override
  public final void onAnimationEnd(Animation animation) {
    // A false flag sets the view GONE when the animation finishes. A true flag leaves it VISIBLE,
    // as set in onAnimationStart.
    if (!this.hideOnEnd) {
      this.view.setVisibility(View.GONE);
    }
    // The callback runs after the visibility change, so it sees the final view state.
    if (this.callback != null) {
      this.callback.onComplete();
    }
  }
  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
