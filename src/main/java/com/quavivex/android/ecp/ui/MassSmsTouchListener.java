/*
 * Touch listener for the mass SMS view that returns false for every event, so touches still reach
 * the view's normal handling.
 */
package com.quavivex.android.ecp.ui;

import android.view.MotionEvent;
import android.view.View;

final class MassSmsTouchListener implements View.OnTouchListener {
    private MassSmsView view;

    MassSmsTouchListener(MassSmsView massSmsView) {
        this.view = massSmsView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
