/*
 * Tab content factory that creates a CallLogView from the CtcView's context, the application's
 * data engine and the shared ECP client. It stores the view on the CtcView and gives it the
 * TabHost passed in at construction.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.TabHost;

import com.quavivex.android.ecp.system.ECPService;

/**
 * Factory that creates the CallLogView tab content
 * and hands it the tab host.
 */
final class CallLogTabFactory implements TabHost.TabContentFactory {
    private CtcView view;
    private final TabHost tabHost;

    CallLogTabFactory(CtcView view, TabHost tabHost) {
        this.view = view;
        this.tabHost = tabHost;
    }

    @Override
    public final View createTabContent(String tag) {
        this.view.callLogView = new CallLogView(
                this.view.context,
                ((ECPApplication) this.view.context.getApplicationContext()).dataEngine,
                ECPService.connection);
        this.view.callLogView.setTabHost(this.tabHost);
        return this.view.callLogView;
    }
}
