/*
 * A container that lays its children side by side and slides its content by scrolling, which
 * reveals a menu of width menuWidth. setOpened starts a Scroller animation, and computeScroll
 * applies each step while the view redraws. The callback is told when the state changes, and while
 * the menu is open a touch move or release closes it. setMenuWidth must be called before opening,
 * because the scroll distance is derived from it.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.SlidingMenuInterpolator;
import unnamed.SlidingMenuCallBack;
import unnamed.SlidingMenuGestureListener;

public class SlidingMenu extends ViewGroup {

	float downX;
	float lastX;
	float downY;
	float lastY;
	/**
	 * setOpened passes the literal 800 rather than this constant, so changing this value does not
	 * change the animation length.
	 */
	public static final int ANIMATION_DURATION = 800;
	private boolean opened = false;
	private SlidingMenuInterpolator interpolator;
	private Scroller scroller;
	private int menuWidth;
	private GestureDetector gestureDetector;
	private SlidingMenuCallBack callBack;
	
	private void updateOffset(float offset){
		if(opened){
			
		}
	}
	
	/**
	 * Static form of isOpened(); it reads the same flag.
	 */
	public static boolean isOpened(SlidingMenu slidingMenu) {
		return slidingMenu.opened;
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
    public SlidingMenu(Context context) {
        super(context);
        init();
    }
    
	/**
	 * 
	 * 初始化基本滑动参数
	 */
    private void init() {
        setHapticFeedbackEnabled(false);
        Context context = getContext();
        interpolator = new SlidingMenuInterpolator();
        scroller = new Scroller(context, interpolator);
        gestureDetector = new GestureDetector(getContext(), new SlidingMenuGestureListener(this));
    }
    
    /**
     * <pre>
     * 是否应该打开抽屉
     * 
     * @param open true:应该打开抽屉
     */
    public final void setOpened(boolean open, boolean animate) {
        // A running animation is stopped first, and any new scroll then starts from a fixed point
        // (0 or -menuWidth), not from where the old animation stopped.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // The duration passed to startScroll is 800 ms in both cases, so the only difference
        // between animated and immediate is the interpolator mode.
        if (animate) {
            interpolator.setMode(1);
        } else {
            interpolator.resetMode();
        }
        // A request for the current state only aborts the animation and sets the interpolator
        // mode; it starts no scroll and fires no callback.
        if (open != opened) {
            if (open) {
                View focusedChild = getFocusedChild();
                if (focusedChild != null) {
                    focusedChild.clearFocus();
                }
                this.opened = true;
                // Opening scrolls x from 0 to -menuWidth, so with menuWidth 300 the content ends
                // at scrollX -300, shifted 300 px right to expose the area on its left.
                scroller.startScroll(0, 0, -menuWidth,
                        0, 800);
            } else {
                View focusedChild = getFocusedChild();
                if (focusedChild != null) {
                    focusedChild.clearFocus();
                }
                this.opened = false;
                // Closing runs the reverse: it starts at -300 with a delta of +300 and ends at 0.
                scroller.startScroll(-menuWidth,
                        0, menuWidth, 0, 800);
            }
            // The redraw calls computeScroll, which keeps the animation stepping.
            invalidate();
            // The callback fires as soon as the animation starts, not when it finishes.
            if (callBack != null) {
                if (open) {
                    callBack.onOpened();
                } else {
                    callBack.onClosed();
                }
            }
        }
    }

    public final boolean isOpened() {
        return opened;
    }
    
    /**
     * The framework calls this while drawing. Each step moves to the scroller's current x, and
     * scrollTo posts another redraw, so the next frame continues until the scroller reports it is
     * done.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            scrollTo(newX, 0);
        }
    }
    
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
    
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While open, either action closes the menu and is intercepted, so children never receive
		// it.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && opened)
			setOpened(false, true);
		else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (opened) {
				setOpened(false, true);
				return true;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		} else {
			return super.onInterceptTouchEvent(ev);
		}
		// Only the branch for a move while open reaches this line, so that move is consumed here.
		return true;
	}
	
    /**
     * Children are placed left to right at their measured widths, starting at x 0 and top 0, and
     * GONE children take no space. For example, widths 300 and 720 give the ranges 0-300 and
     * 300-1020.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int k = getChildCount();
        int j = 0;
        for (int i = 0; i < k; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            int width = view.getMeasuredWidth();
            view.layout(j, 0, j + width, view.getMeasuredHeight());
            j += width;
        }
    }
	
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first child is measured again with the parent's specs. If there are no
        // children, getChildAt returns null and this line throws NullPointerException.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
    }
	
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
	
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// Posting a redraw after every scroll keeps the computeScroll loop running.
		postInvalidate();
	}

	public void setCallBack(SlidingMenuCallBack callback) {
		this.callBack = callback;
	}

	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Both dimensions are forced to MATCH_PARENT (-1), whatever the caller passed in.
		params.height = -1;
		params.width = -1;
		super.setLayoutParams(params);
	}
	
	/**
	 * Only later setOpened calls use this value; the current scroll position does not move.
	 */
	public void setMenuWidth(int width) {
		this.menuWidth = width;
	}
}
