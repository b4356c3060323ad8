/*
 * Keeps a frame animation in an ImageView running only while the view is attached to a window.
 * Whenever an image drawable or resource is set, refreshAnimation stops the previous
 * AnimationDrawable and keeps the new drawable if it is one, starting it only when the view is
 * attached. The window attach and detach callbacks start and stop that kept animation and set the
 * attached flag that refreshAnimation reads.
 */
package com.obtenex.external.android.download;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatedImageView extends ImageView {
    /**
     * Set only by refreshAnimation; null whenever the current drawable is not an
     * AnimationDrawable, and the attach and detach callbacks then do nothing to it.
     */
    AnimationDrawable currentAnimation;

    /**
     * True from onAttachedToWindow until onDetachedFromWindow; refreshAnimation uses it to decide
     * whether to start or stop anything.
     */
    boolean attached;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshAnimation() {
        Drawable drawable = getDrawable();
        // The old animation is stopped only while attached, because a detached view has already
        // stopped it in onDetachedFromWindow or never started it.
        if (attached && currentAnimation != null) {
            currentAnimation.stop();
        }
        if (drawable instanceof AnimationDrawable) {
            currentAnimation = (AnimationDrawable) drawable;
            if (attached) {
                currentAnimation.start();
            }
        } else {
            currentAnimation = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A drawable set while detached was stored without being started, so it begins here; the
        // flag is set after the start.
        if (currentAnimation != null) {
            currentAnimation.start();
        }
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (currentAnimation != null) {
            currentAnimation.stop();
        }
        attached = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Runs after the superclass has swapped the drawable, so getDrawable in refreshAnimation
        // already returns the new one.
        refreshAnimation();
    }

    @Override
    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        refreshAnimation();
    }
}
