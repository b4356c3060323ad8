package com.quavivex.android.ecp.customview;

import android.view.View;

/**
 * Told when the delete control of a name card edit row is pressed; view is that control.
 */
public interface NamecardEditItemOndeleteListener {
	void onDelete(View view);
}
