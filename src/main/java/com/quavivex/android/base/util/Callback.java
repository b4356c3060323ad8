/*
 * The completion hook SlideAnimator hands to VisibilityAnimationListener. It is called once, when
 * the chosen slide animation ends.
 */
package com.quavivex.android.base.util;

public interface Callback {

  public void onComplete();
}
