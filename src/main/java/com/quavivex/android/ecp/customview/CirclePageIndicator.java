/*
 * Draws one marker per page of a bound ViewPager in a row or a column: stroked circles or an
 * inactive bitmap for every page, plus a filled circle or active bitmap for the current page. It
 * also turns touches on the indicator into pager drags or page steps. setViewPager makes this view
 * the pager's page-change listener. onPageScrolled and onPageSelected then update currentPage,
 * snapPage and scrollOffsetPixels and invalidate, and onDraw turns those fields into positions.
 * Measuring and drawing swap the axes for VERTICAL, so one long-axis calculation serves both
 * orientations. Page events are passed on to an optional second listener, and the current page is
 * kept across state save and restore through SavedState.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.CirclePageIndicatorSavedStateCreator;
import unnamed.ParcelConstructorTag;
import unnamed.StyleableIds;

public class CirclePageIndicator extends View implements PageIndicator {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    
    private final Paint strokePaint;
    private final Paint fillPaint;
    
    private ViewPager pager; 	
    private ViewPager.OnPageChangeListener pageChangeListener;	
    
    private Bitmap activeBitmap;
    private Bitmap inactiveBitmap;
    private Drawable activeDrawable;
	private Drawable inactiveDrawable;

    /**
     * Page last reported by the pager as scrolled from or selected. Together with
     * scrollOffsetPixels it places the marker between pages when snap is off.
     */
    private int currentPage;	
    /**
     * Page the marker sits on in snap mode. It changes only in onPageSelected and on restore, so
     * the marker jumps whole pages.
     */
    private int snapPage;		
    
    private int orientation;
    private boolean centered;
    private boolean snap;
    /**
     * When true, onDraw paints activeBitmap and inactiveBitmap instead of circles. The bitmaps are
     * built only if this is true when updateBitmaps runs.
     */
    private boolean useBitmaps;
    
    /**
     * Circle radius in pixels. Measuring, spacing (3r between centres) and the bitmap size (2r)
     * all derive from it.
     */
    private float radius;
    
    private int touchSlop;
    /**
     * X of the tracked pointer at the last handled touch. Drag deltas are measured from this
     * value.
     */
    private float lastMotionX = -1;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Set once horizontal movement passes touchSlop. Until then, an up event is handled as a tap.
     */
    private boolean isDragging;

    /**
     * Last pager scroll state. When snap is off, onPageSelected moves the marker only while this
     * is idle.
     */
    private int scrollState;

    private static final int INVALID_POINTER_ID = -1;
    
    private float getRadius() {
        return radius;
    }
    
    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    /**
     * Defaults come from resources and the styled attributes override them. updateBitmaps must run
     * after radius and both drawables are set, because it reads them.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = getResources();
        int defaultFillColor = res.getColor(R.color.common_white);
        int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
        int defaultStrokeColor = res.getColor(R.color.common_circle_indicator_stroke);
        float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
        float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
        boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);
        boolean defaultUseBitmaps = res.getBoolean(R.bool.default_circle_indicator_drawable_mode);
        Drawable defaultActiveBitmap = res.getDrawable(R.drawable.ui_vpi__paging_dark_nor);
        Drawable defaultInactiveBitmap = res.getDrawable(R.drawable.ui_vpi__paging_dark_sel);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CirclePageIndicator, defStyle, R.style.Widget_CirclePageIndicator);
        centered = typedArray.getBoolean(0, defaultCentered);
        orientation = typedArray.getInt(2, defaultOrientation);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(typedArray.getColor(5, defaultStrokeColor));
        strokePaint.setStrokeWidth(typedArray.getDimension(6, defaultStrokeWidth));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(typedArray.getColor(1, defaultFillColor));
        radius = typedArray.getDimension(3, defaultRadius);
        snap = typedArray.getBoolean(4, defaultSnap);
        useBitmaps = typedArray.getBoolean(7, defaultUseBitmaps);
        activeDrawable = loadDrawable(typedArray, 8, defaultActiveBitmap);
        inactiveDrawable = loadDrawable(typedArray, 9, defaultInactiveBitmap);

        // Recycled only after every attribute has been read into fields.
        typedArray.recycle();
        updateBitmaps();
        
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging touch slop, scaled for the display; horizontal moves must exceed it before a drag
        // starts.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }
    
    private boolean isCentered() {
        return centered;
    }
    
    private int getFillColor() {
        return fillPaint.getColor();
    }
    
    private int getOrientation() {
        return orientation;
    }
    
    private int getStrokeColor() {
        return strokePaint.getColor();
    }
    
    private float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }
    
    private boolean isSnap() {
        return snap;
    }

    /**
     * Pager width, or height when VERTICAL, in pixels. It divides scrollOffsetPixels to give the
     * fraction of a page scrolled, and a value of 0 turns that step off.
     */
    private int pageSize;	
    private int scrollOffsetPixels;

    /**
     * Returns the attribute's drawable, or defaultDrawable when the attribute gives none.
     */
    @SuppressWarnings("deprecation")
	private static Drawable loadDrawable(TypedArray typedArray, int index, Drawable defaultDrawable) {
		Drawable d = typedArray.getDrawable(index);

		if (d != null) {
			return d;
		}

		return defaultDrawable;
	}

	/**
	 * For VERTICAL, the width spec gets the short-axis rule and the height spec the long-axis
	 * rule, which turns the row into a column.
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec),
                                 measureHeight(heightMeasureSpec));
        }
        else {
            setMeasuredDimension(measureHeight(widthMeasureSpec),
                                 measureWidth(heightMeasureSpec));
        }
    }

	/**
	 * Long-axis size: count circles of diameter 2r, with count-1 gaps of r, plus padding and one
	 * pixel. Example: 4 pages, r=5, no padding gives 40 + 15 + 1 = 56. EXACTLY, or no pager yet,
	 * takes the spec size as is; AT_MOST caps the result at it.
	 */
	private int measureWidth(int measureSpec) {
		int result;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		if (specMode == View.MeasureSpec.EXACTLY || pager == null) {
			result = specSize;
		} else {
			final int count = pager.getAdapter().getCount();
			result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
			if (specMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Short-axis size: one diameter plus padding and one pixel. For example, r=5 with no padding
	 * gives 11.
	 */
	private int measureHeight(int measureSpec) {
		int result;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		if (specMode == View.MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}
	
	/**
	 * Renders the drawable into a square bitmap sized by its intrinsic width, with alpha unless
	 * the drawable reports OPAQUE. If that size differs from requiredSize, the bitmap is scaled to
	 * requiredSize on both sides and the unscaled copy is recycled. Example: a 20-pixel drawable
	 * with requiredSize 10 is scaled by 0.5.
	 */
	private static Bitmap drawableToBitmap(Drawable d, int requiredSize) {
		int intrisicWidth = d.getIntrinsicWidth();
		int intrisicHeight = d.getIntrinsicWidth();
		Bitmap.Config config = d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(intrisicWidth,intrisicHeight, config);
		Canvas canvas = new Canvas(bitmap);
		d.setBounds(0, 0, intrisicWidth, intrisicHeight);
		d.draw(canvas);
		
		if ((bitmap.getHeight() != requiredSize) || (bitmap.getWidth() != requiredSize)) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) requiredSize) / width;
			float scaleHeight = ((float) requiredSize) / height;
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			bitmap.recycle();
			bitmap = resizedBitmap;
		}
		
		return bitmap;
	}

	/**
	 * Does nothing until a pager is bound. It reads the pager's current size, which is 0 if the
	 * pager has not been laid out yet.
	 */
	private void updatePageSize() {
		if (pager != null) {
			pageSize = (orientation == HORIZONTAL) ? pager.getWidth() : pager.getHeight();
		}
	}

	/**
	 * Recycles any old bitmaps, then rebuilds both at the diameter (int)(2*radius). When
	 * useBitmaps is false it does nothing, and existing bitmaps stay as they are.
	 */
	private void updateBitmaps() {
		if (useBitmaps) {
			if (activeBitmap != null) {
				activeBitmap.recycle();
				activeBitmap = null;
			}
			if (inactiveBitmap != null) {
				inactiveBitmap.recycle();
				inactiveBitmap = null;
			}
			
			activeBitmap = drawableToBitmap(activeDrawable, (int) (radius * 2));
			inactiveBitmap = drawableToBitmap(inactiveDrawable, (int) (radius * 2));
		}
	}
	

	/**
	 * Releases both bitmaps and nulls the fields; a second call finds null fields and does
	 * nothing.
	 */
	private void recycleBitmaps() {
		if (activeBitmap != null) {
			activeBitmap.recycle();
			activeBitmap = null;
		}
		if (inactiveBitmap != null) {
			inactiveBitmap.recycle();
			inactiveBitmap = null;
		}
	}

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pager == null) {
            return;
        }

        final int count = pager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // For VERTICAL these read the height and rotate the paddings. After that, width means the
        // long-axis length, paddingLeft and paddingRight are the long-axis paddings, and
        // paddingTop is the short-axis one.
        int width = 0;
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;

        if (orientation == HORIZONTAL) {
        	width = getWidth();
        	paddingLeft = getPaddingLeft();
        	paddingRight = getPaddingRight();
        	paddingTop = getPaddingTop();
	    }
	    else {
        	width = getHeight();
        	paddingLeft = getPaddingTop();
        	paddingRight = getPaddingBottom();
        	paddingTop = getPaddingLeft();
	    }
	    
	    // Centres are 3r apart: a 2r diameter plus an r gap.
	    final float threeRadius = radius * 3;
        // The first centre sits r inside the padding, so the circle's edge touches the padding.
        final float shortPaddingBefore = radius + paddingTop;
        float longPaddingBefore = radius + paddingLeft;
        
        float dX;
        float dY;

        // Centering shifts the row so its span of count*3r sits mid-content. Example: width 100,
        // no padding, 4 pages, r=5 gives a first centre at 5 + 50 - 30 = 25.
        if (centered) {
        	longPaddingBefore += ((width - paddingLeft - paddingRight) / 2.0f) - ((count * threeRadius) / 2.0f);
        }
        
        // Inactive markers are drawn first, so the active marker painted afterwards lands on top
        // of them.
        for (int iLoop = 0; iLoop < count; iLoop++) {
        	float drawLong = longPaddingBefore + (iLoop * threeRadius);
        	if (orientation == HORIZONTAL) {
        		dX = drawLong;
        		dY = shortPaddingBefore;
        	}
        	else {
        		dX = shortPaddingBefore;
        		dY = drawLong;
        	}
        	if (useBitmaps) {
        		// Bitmaps are placed by their top-left corner, so r is subtracted from the centre.
        		canvas.drawBitmap(inactiveBitmap, dX - radius, dY - radius, null);
        	} else {
        		canvas.drawCircle(dX, dY, radius, strokePaint);
        	}
        }

        float dX_active = 0.0f;
        float dY_active = 0.0f;

        // In snap mode the marker stays on snapPage; otherwise it follows currentPage plus the
        // scrolled fraction. Example: page 1, offset 540 of a 1080-pixel page, r=5 gives 15 +
        // 0.5*15 = 22.5 past the first centre.
        float offset = (snap ? snapPage : currentPage) * threeRadius;
        // When pageSize is 0 the fraction is skipped, so there is no division by zero.
        if (!snap && pageSize != 0) {
            offset += ((float) scrollOffsetPixels / pageSize) * threeRadius;
        }
        if (orientation == HORIZONTAL) {
	        dX = longPaddingBefore + offset;
	        dY = shortPaddingBefore;
	        dX_active = dX;
	        dY_active = dY;
        }
        else {
	        dX = shortPaddingBefore;
	        dY = longPaddingBefore + offset;
	        dX_active = dX;
	        dY_active = dY;
        }
        if (useBitmaps) {
        	canvas.drawBitmap(activeBitmap, dX_active - radius, dY_active - radius, null);
        } else {
        	canvas.drawCircle(dX_active, dY_active, radius, fillPaint);
        }
    }

	/**
	 * Returns false with no pager or no pages; otherwise it consumes every event. Horizontal moves
	 * past touchSlop are passed to the pager as a fake drag. An up with no drag in the outer
	 * thirds of the width steps back or forward one page.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null || pager.getAdapter().getCount() == 0) {
            return false;
        }

        // The mask strips the pointer-index bits, so pointer down and up events from any finger
        // match their cases.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastMotionX = ev.getX();
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                	final int index = MotionEventCompat.getActionIndex(ev);
                	final float x = MotionEventCompat.getX(ev, index);
                    lastMotionX = x;
                    activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
                }

            case MotionEvent.ACTION_MOVE: {
                    // Looks up the tracked pointer's current index, because indices shift as
                    // pointers are added and removed.
                    final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    final float x = MotionEventCompat.getX(ev, activePointerIndex);
                    final float deltaX = x - lastMotionX;

                    if (!isDragging) {
                        if (Math.abs(deltaX) > touchSlop) {
                            isDragging = true;
                        }
                    }

                    if (isDragging) {
                        // fakeDragBy needs an active fake drag, so one is started on the first
                        // move past the slop.
                        if (!pager.isFakeDragging()) {
                            pager.beginFakeDrag();
                        }

                        // lastMotionX advances only while dragging. Before the slop is crossed,
                        // deltaX keeps growing from the down position.
                        lastMotionX = x;
                        pager.fakeDragBy(deltaX);
                    }

                    break;
                }

            case MotionEventCompat.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to the other pointer: index 1
                    // if the lifted one was 0, otherwise 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                // Re-read so the next delta starts from the now-tracked pointer's position.
                lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	if (!isDragging) {
            		final int count = pager.getAdapter().getCount();
                   	final int width = getWidth();
                    // Example: width 300 makes taps below x=100 go back a page and taps above
                    // x=200 go forward, unless already at the first or last page.
                    final float halfWidth = width / 2f;
            		final float sixthWidth = width / 6f;

                    if ((currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {
                        pager.setCurrentItem(currentPage - 1);
                        break;
                    }
                    else if ((currentPage < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {
                        pager.setCurrentItem(currentPage + 1);
                        break;
                    }
                }

                // Reached after a drag, or after a tap in the middle third or at an end page. It
                // clears tracking and ends any fake drag.
                isDragging = false;
                activePointerId = INVALID_POINTER_ID;
                if (pager.isFakeDragging()) pager.endFakeDrag();
                break;
        }

        return true;
    }
	
    /**
     * Throws if the pager has no adapter, since page counts are read from it. The pager's
     * page-change listener becomes this view, so other listeners must be set through
     * setOnPageChangeListener here.
     */
    @Override
    public void setViewPager(ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager = view;
        pager.setOnPageChangeListener(this);
        updatePageSize();
        invalidate();
    }

    /**
     * The pager is bound first, because setCurrentItem throws without one.
     */
    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

	@Override
    public final void refresh() {
        invalidate();
    }

	public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
    }

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
    }

	/**
	 * Accepts only HORIZONTAL or VERTICAL. It requests layout rather than just invalidating,
	 * because the measured width and height swap.
	 */
	public void setOrientation(int orientation) {
    	switch (orientation) {
	        case HORIZONTAL:
	        case VERTICAL:
	        	this.orientation = orientation;
	            updatePageSize();	    
	            requestLayout();
	            break;

	        default:
	            throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
    	}
    }

	/**
	 * Rebuilds the bitmaps at the new diameter before redrawing.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
        updateBitmaps();
        invalidate();        
    }

	/**
	 * Both currentPage and snapPage take the saved page, so snap and non-snap modes show the same
	 * page after restore.
	 */
	@Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState)state;
		super.onRestoreInstanceState(savedState.getSuperState());
    
        currentPage = savedState.currentPage;
        snapPage = savedState.currentPage;
        
        requestLayout();
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;

        return savedState;
    }

	public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();        
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }
    
    /**
     * Records the state that onPageSelected checks, then passes it on.
     */
    @Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
	}
    
    /**
     * Position and pixel offset drive the non-snap marker in onDraw. The page size is re-read on
     * each call.
     */
    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
        scrollOffsetPixels = positionOffsetPixels;
        updatePageSize();
        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
	}

    /**
     * In snap mode the marker jumps here. Otherwise the selection is applied only while the pager
     * is idle, and during a scroll onPageScrolled keeps the marker moving instead.
     */
    @Override
	public void onPageSelected(int position) {
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
	}
    
    /**
     * Throws until a pager is bound. It sets currentPage directly, as well as asking the pager to
     * move.
     */
    @Override
    public void setCurrentItem(int item) {
        if (pager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        pager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    /**
     * Carries currentPage alongside the View's own state. writeToParcel and the Parcel constructor
     * must keep the same order: super state first, then the page.
     */
    public static class SavedState extends BaseSavedState {
        @SuppressWarnings("hiding")
		public static final Parcelable.Creator CREATOR = new CirclePageIndicatorSavedStateCreator();

        int currentPage;
        
        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        /**
         * Public route for building from a parcel; the tag argument only selects this overload.
         */
        public SavedState(Parcel in, ParcelConstructorTag tag) {
            this(in);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);   
            dest.writeInt(currentPage);
        }
    }

}
