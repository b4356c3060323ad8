/*
 * A text row for SMS messages that reuses StringMsgListItem's binding unchanged.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.util.AttributeSet;

public class SMSListItem extends StringMsgListItem{

	public SMSListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
