/*
 * Runs a paired slide transition between two views. The previous view plays a hide animation and
 * the current view a show animation, both loaded from anim resources chosen by direction. A
 * VisibilityAnimationListener on each animation sets the view's visibility and may run the
 * optional callback.
 */
package com.quavivex.android.base.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quavivex.android.ecp.R;

/**
 * 简单的模拟PPT常用的直线平移动画。
 */
public final class SlideAnimator {

  /**
   * 由前一个视图显示为后一个视图。
   * 
   * @param context 上下文对象
   * @param previousView 前一个视图
   * @param currentView 后一个视图
   * @param rightToLeft 是否由右向左过渡
   * @param callback 回调对象（可为空），在滑动动画结束时调用
   */
  public static void slide(
      final Context context,
      final View previousView,
      final View currentView,
      final boolean rightToLeft,
      final Callback callback) {
        
    final Animation previousAnimation;
    final Animation currentAnimation;
    // The callback is attached to the hide animation for right-to-left slides and to the show
    // animation otherwise, so it runs once, when that one animation ends.
    if (rightToLeft) {
      previousAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_hide);
      // The false flag makes the listener set previousView to GONE when its animation ends.
      // currentView gets true, so it stays visible.
      previousAnimation.setAnimationListener(new VisibilityAnimationListener(previousView, false, callback));
      currentAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_show);
      currentAnimation.setAnimationListener(new VisibilityAnimationListener(currentView, true, null));
    } else {
      previousAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_hide);
      previousAnimation.setAnimationListener(new VisibilityAnimationListener(previousView, false, null));
      currentAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_show);
      currentAnimation.setAnimationListener(new VisibilityAnimationListener(currentView, true, callback));
    }
    // currentView is made visible before the animations start so the show animation is drawn from
    // its first frame.
    currentView.setVisibility(View.VISIBLE);
    previousView.startAnimation(previousAnimation);
    currentView.startAnimation(currentAnimation);
  }

}
