/*
 * Tab content factory that builds a new CtcActivityView on each call and gives it the shared ECP
 * client. It stores the view on the CtcView and as the tab view's tag, then returns it.
 * ECPService.ecpClient is read at creation time, so a client that is still null is passed on as
 * null.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.TabHost;

import com.quavivex.android.ecp.system.ECPService;

/**
 * Factory that creates the CtcActivityView tab content.
 * Initializes it with the global EcpClient.
 */
final class ActivityTabFactory implements TabHost.TabContentFactory {
    private CtcView view;

    ActivityTabFactory(CtcView view) {
        this.view = view;
    }

    @Override
    public final View createTabContent(String tag) {
        this.view.activityView = new CtcActivityView(this.view.context);
        this.view.activityView.setAccount(ECPService.connection);
        this.view.tabHost.setTag(this.view.activityView);
        return this.view.activityView;
    }
}
