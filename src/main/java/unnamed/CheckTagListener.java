/*
 * Copies each checked-state change, boxed as a Boolean, into the tag of the given activity's
 * remind checkbox.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quavivex.android.ecp.MessageDialogActivity;

/**
 * 不再提醒勾选框点击事件
 */
public final  class CheckTagListener implements android.widget.CompoundButton.OnCheckedChangeListener {

  
    public CheckTagListener(MessageDialogActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onCheckedChanged(CompoundButton checkbox, boolean ischeck) {

		// Writes to the activity's remind checkbox, whichever view fired the event.
		MessageDialogActivity.getRemindCheckBox(activity).setTag(ischeck);
	}

    final MessageDialogActivity activity;
}
