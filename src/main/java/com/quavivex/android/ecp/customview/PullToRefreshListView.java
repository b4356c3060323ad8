/*
 * Extends ListView with a pull-down header that triggers a refresh. The header is inflated once,
 * measured, and kept above the first row by a negative top padding equal to its height, and it is
 * added as a non-selectable list header. Touch events, handled by the view as its own
 * OnTouchListener, drive a small state machine: dragging from the top moves the header down by a
 * third of the finger's travel, crossing the header's height arms a refresh, and releasing then
 * shows the spinner and calls the refresh listener. The owner must call completeRefresh to hide
 * the header again, and onScroll keeps firstVisibleItem current so a drag only starts at the top.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import unnamed.ListRefreshListener;
import unnamed.ListScrollListener;

public class PullToRefreshListView
    extends ListView
    implements AbsListView.OnScrollListener, android.view.View.OnTouchListener
{
    /**
     * Gates all pull handling in onTouch; completeRefresh and setonRefreshListener both set it
     * true.
     */
    private boolean refreshEnabled;
    /**
     * Holds one of the values 0 to 4 defined below: 1 is a pull below the threshold, 0 is past it,
     * 2 is a running refresh, 3 is the hidden header, and 2 or 4 block pull state changes in
     * onTouch.
     */
    private int state;
    private static final String TAG = "HHL";
    private static final int STATE_RELEASE_TO_REFRESH = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_IDLE = 4;
    // Divisor applied to the finger's travel when moving the header
    private static final int RATIO = 3;
    private LayoutInflater inflater;
    private RelativeLayout headerView;
    private ProgressBar progressBar;
    /**
     * Measured once in initHeader; both the hiding padding and the threshold for arming a refresh
     * are based on it.
     */
    private int headerHeight;
    private int headerWidth;
    /**
     * Adapter position of the first visible row, updated in onScroll; 0 means the header row is at
     * the top, the only position where a drag may start.
     */
    private int firstVisibleItem;
    /**
     * Finger Y where the current drag began; every offset in ACTION_MOVE is measured from it.
     */
    private int startY;
    private boolean isDragging;
    private boolean needsRefresh;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    private ListScrollListener touchListener;
    private ListRefreshListener refreshListener;

    public PullToRefreshListView(Context context)
    {
        super(context);
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        initHeader(context);
    }

    private void initHeader(Context context)
    {
        // Looks the inflater up by the service name string, the same key as
        // Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // Not attached here, because the header is added later through addHeaderView rather than
        // as a direct child.
        headerView = (RelativeLayout)inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        progressBar = (ProgressBar)headerView.findViewById(R.id.pull_to_refresh_progress);
        android.view.ViewGroup.LayoutParams layoutparams = headerView.getLayoutParams();
        if(layoutparams == null)
            layoutparams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        android.view.View view = headerView;
        // The width spec is built from a parent spec of 0, so the width is measured without a
        // parent size limit. Height is exact when the layout gives a positive height, otherwise
        // unspecified, so the header reports its natural height.
        int i = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
        int j = layoutparams.height;
        int k;
        if(j > 0)
            k = android.view.View.MeasureSpec.makeMeasureSpec(j, 0x40000000);
        else
            k = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(i, k);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // A negative top padding equal to the height moves the content fully above the list top;
        // for a 60 px header the padding is -60. Dragging changes this padding rather than the
        // header's position.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        Log.v(TAG, (new StringBuilder("width:")).append(headerWidth).append(" height:").append(headerHeight).toString());
        // Passing false makes the header row non-selectable, so it is not clickable as a list
        // item.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
        setOnTouchListener(this);
        // Relative type 1 with pivots of 0.5 rotates about the center; the flip turns from 0 to
        // -180 degrees in 250 ms and the reverse turns back in 200 ms, both holding their end
        // angle.
        flipAnimation = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250L);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(200L);
        reverseFlipAnimation.setFillAfter(true);
        // Starts in state 3 with the header hidden and pull handling enabled.
        completeRefresh();
    }

    private void addHeader()
    {
        addHeaderView(headerView, null, false);
    }

    /**
     * Same measurement as in initHeader, written with the named EXACTLY mode instead of its
     * numeric value.
     */
    @SuppressWarnings("unused")
	private static void measureView(View view)
    {
        android.view.ViewGroup.LayoutParams layoutparams;
        layoutparams = view.getLayoutParams();
        if(layoutparams == null)
            layoutparams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    	int i = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
        int j = layoutparams.height;
        int k;
        if(j > 0)
            k = android.view.View.MeasureSpec.makeMeasureSpec(j, android.view.View.MeasureSpec.EXACTLY);
        else
            k = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
          view.measure(i, k);
        return;
    }

    /**
     * Applies the visual side of the current state; any other value, including 4, changes nothing.
     * State 2 zeroes the padding so the whole header and its spinner show during a refresh.
     */
    private void updateHeaderState()
    {
        switch(state)
        {
        default:
        	return;
        case 2: // '\002'
            headerView.setPadding(0, 0, 0, 0);
            progressBar.setVisibility(View.VISIBLE);
            return;
        case 1: // '\001'
            progressBar.setVisibility(View.GONE);
            if(needsRefresh)
            {
                needsRefresh = false;
            }
            return;
        case 0: // '\0'
            progressBar.setVisibility(View.GONE);
            return;
        case 3: // '\003'
            // Restores the hiding padding, so after a finished refresh or a short pull the header
            // goes back above the list.
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            progressBar.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Same state change as completeRefresh, without touching refreshEnabled.
     */
    private void setDoneState()
    {
        state = 3;
        updateHeaderState();
    }

    /**
     * Calls the refresh listener only when one is set, the same check as the inline call in
     * ACTION_UP.
     */
    private void notifyRefresh()
    {
        if(refreshListener != null){
        	refreshListener.onRefresh();
        }
    }

    /**
     * Sets state 3, hides the header and spinner, and re-enables pull handling.
     */
    public final void completeRefresh()
    {
        state = 3;
        updateHeaderState();
        refreshEnabled = true;
    }

    public final void removeHeader()
    {
        removeHeaderView(headerView);
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        firstVisibleItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    /**
     * The scroll listener, if set, hears every touch before any pull logic runs.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(touchListener != null)
        	touchListener.onListTouched();
        if(refreshEnabled){
	        switch(motionevent.getAction()){
	        case MotionEvent.ACTION_DOWN:
	            // A drag begins only when the header row is the first visible item; a later
	            // ACTION_MOVE can also start one once the list reaches the top.
	            if(firstVisibleItem == 0 && !isDragging)
	            {
	                isDragging = true;
	                startY = (int)motionevent.getY();
	            }
	            break;
	
	        case MotionEvent.ACTION_UP:
	            // States 2 and 4 ignore the release. From state 1 the pull was too short, so the
	            // header hides; from state 0 it was armed, so the header stays at full height and
	            // the listener is asked to refresh until completeRefresh is called.
	            if(state != 2 && state != 4)
	            {
	                int first=state;
	                if(state == 1)
	                {
	                    state = 3;
	                    updateHeaderState();
	                }
	                if(state == 0)
	                {
	                    state = 2;
	                    updateHeaderState();
	                    if(refreshListener!=null){
	                    	refreshListener.onRefresh();
	                    }
	                }
	            }
	            // Reset on every release, so the next gesture records a fresh startY.
	            isDragging = false;
	            needsRefresh = false;
	            break;
	        // ACTION_CANCEL hides the header again without starting a refresh.
	        case MotionEvent.ACTION_CANCEL:
	            if(state != 2 && state != 4)
	            {
	                state = 3;
	                updateHeaderState();
	            }
	            isDragging = false;
	            needsRefresh = false;
	            break;
	        case MotionEvent.ACTION_MOVE:
	            // Offsets use integer division by 3, the value of RATIO. With a 60 px header, a 90
	            // px drag gives 30, so state 1 with padding -30; a 180 px drag gives 60, which
	            // arms state 0 with padding 0; a 240 px drag stays in state 0 and moves the header
	            // 20 px lower.
	            int i = (int)motionevent.getY();
	            if(!isDragging && firstVisibleItem == 0)
	            {
	                isDragging = true;
	                startY = i;
	            }
	            if(state != 2 && isDragging && state != 4)
	            {
	                // From the armed state, sliding back under the threshold returns to state 1,
	                // and moving back to or above the start point hides the header.
	                if(state == 0)
	                {
	                	// Holds the list at its first position while the header is pulled, so the
	                	// rows do not scroll with the finger.
	                	setSelection(0);
	                	if(((i - startY) / 3 < headerHeight) && (i - startY) > 0){
		                    state = 1;
		                    updateHeaderState();
	                        Log.v(TAG, "\u7531\u677E\u5F00\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230\u4E0B\u62C9\u5237\u65B0\u72B6\u6001");
	                	}
	                	else if(i - startY <= 0){
	                		state = 3;
	                		updateHeaderState();
	                        Log.v(TAG, "\u7531\u677E\u5F00\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230done\u72B6\u6001");
	                	}

	                	
	                }
	                // These checks run one after another rather than as alternatives, so a state
	                // set by the branch above is examined again within the same event.
	                if(state == 1)
	                {
	                	setSelection(0);
	                	if((i - startY) / 3 >= headerHeight)
	                    {
	                        state = 0;
	                        needsRefresh = true;
	                        updateHeaderState();
	                        Log.v(TAG, "\u7531done\u6216\u8005\u4E0B\u62C9\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230\u677E\u5F00\u5237\u65B0");
	                    }else if(i - startY <= 0){
	                    	state = 3;
	                    	updateHeaderState();
	                    	Log.v(TAG, "\u7531DOne\u6216\u8005\u4E0B\u62C9\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230done\u72B6\u6001");
	                    }
	                }
	                // Any downward offset from state 3 enters state 1, so a drag that went back
	                // above startY resumes as soon as the finger moves below it.
	                if(state == 3 && i - startY > 0)
	                {
	                    state = 1;
	                    updateHeaderState();
	                }
	                // Padding follows the finger only in states 1 and 0, and both formulas equal
	                // the offset divided by 3 minus headerHeight.
	                if(state == 1)
	                    headerView.setPadding(0, (-1 * headerHeight) + (i - startY) / 3, 0, 0);
	                if(state == 0)
	                    headerView.setPadding(0, (i - startY) / 3 - headerHeight, 0, 0);
	            }
	            break;
	        }//switch
        }//if
        // Passes every event on to ListView's own handling so normal scrolling still works, and
        // returns its result.
        return super.onTouchEvent(motionevent);
    }

    public void setAdapter(BaseAdapter baseadapter)
    {
        super.setAdapter(baseadapter);
    }

    public void setListener(ListScrollListener onlistscrollistener)
    {
        touchListener = onlistscrollistener;
    }

    /**
     * Registering a listener also turns pull handling on.
     */
    public void setonRefreshListener(ListRefreshListener onlistrefreshlistener)
    {
        refreshListener = onlistrefreshlistener;
        refreshEnabled = true;
    }
}
