/*
 * Abstract base for contact tab pages that keeps the activity and a root view. It finds loading,
 * error and pull-to-refresh panels under that root and labels each with the tab name. It toggles
 * the loading panel and the root between visible and gone. The abstract methods declare the data
 * side over a HashMap: reload, set, add, clear, get and an emptiness check. Both OnScrollListener
 * callbacks are empty here. The STATE_ fields are six distinct integer codes from 0x1001 to
 * 0x1006.
 */
package com.quavivex.android.ecp.customview;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import java.util.HashMap;

import unnamed.ContactViewClickListener;
import unnamed.CommonUtils;

public abstract class ContactView implements OnScrollListener,EcpContactListErroHolder{
    protected View loadingView;
    protected View errorView;
    protected View refreshView;
    protected final Activity activity;
    protected View rootView;
    public static int STATE_EMPTY = 0x1001;
    public static int STATE_ERROR = 0x1002;
    public static int STATE_LOADING = 0x1003;
    public static int STATE_CONTENT = 0x1004;
    public static int STATE_NO_NETWORK = 0x1005;
    public static int STATE_REFRESH = 0x1006;

    private ContactView(Activity activity, View contentView) {
        this.activity = activity;
        this.rootView = contentView;
    }

    public abstract void reload();
    public abstract void setData(HashMap data);
    public abstract void addData(HashMap data);
    public abstract void clear();
    public abstract HashMap getData();
    public abstract boolean isDataEmpty();

    /**
     * The found panels are always stored in the fields. Labels and the retry listener are set only
     * when all three panels exist, so one missing id skips every label.
     */
    private void bindStateTexts(String tabName) {
        loadingView = rootView.findViewById(R.id.loading_parent);
        errorView=rootView.findViewById(R.id.error_parent);
        refreshView=rootView.findViewById(R.id.refresh_parent);
        if (loadingView != null && errorView != null && refreshView != null) {
            ((TextView) loadingView.findViewById(R.id.progressbar_tv)).setText(tabName + "正在加载...");
            ((TextView) errorView.findViewById(R.id.progressbar_tv)).setText("加载" + tabName + "数据失败，点击重试。");
            ((TextView) refreshView.findViewById(R.id.progressbar_tv)).setText(activity.getString(R.string.pull_to_refresh, tabName + "刷新"));
            // Taps on the error panel go to a ContactViewClickListener built with this view.
            errorView.setOnClickListener(new ContactViewClickListener(this));
        }
    }


    /**
     * GONE rather than INVISIBLE, so a hidden loading panel takes no layout space. With a null
     * loadingView (not found, or bindStateTexts not yet run) this does nothing.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (loadingView != null) {
            if (isVisible) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    private void setErrorVisible(boolean isVisible) {
        // Only true acts here; passing false leaves errorView as it is.
        if (isVisible) {
            CommonUtils.showThenHide(errorView);
        }
    }

    /**
     * The state panels were found under rootView, so hiding the root hides them as well; a null
     * root makes both branches no-ops.
     */
    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void clearRefreshView() {
        CommonUtils.showThenHide(refreshView);
    }

    private boolean hasNoActivity() {
        if (activity == null) {
        }
        return false;
    }

    private void requestContentFocus() {
        // Does nothing when rootView is null.
        if (rootView != null) {
            rootView.requestFocus();
        }
    }
    private View getRootView(){
        return this.rootView;
    }
}
