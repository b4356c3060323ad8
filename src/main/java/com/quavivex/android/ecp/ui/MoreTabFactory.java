/*
 * Supplies the MoreChoice view as tab content, created once and cached on the MainActivity so
 * every later call returns it whatever the tag string is.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.TabHost;

final class MoreTabFactory implements TabHost.TabContentFactory {
    private MainActivity activity;

    MoreTabFactory(MainActivity activity2) {
        this.activity = activity2;
    }

    public final View createTabContent(String str) {
        if (this.activity.moreChoice == null) {
            this.activity.moreChoice = new MoreChoice(this.activity);
            this.activity.moreChoice.setTag(3);
        }
        return this.activity.moreChoice;
    }
}
