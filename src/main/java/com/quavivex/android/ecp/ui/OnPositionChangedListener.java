/*
 * Callback interface that receives the new integer position when it changes.
 */
package com.quavivex.android.ecp.ui;

public interface OnPositionChangedListener {
    void onPositionChanged(int position);
}
