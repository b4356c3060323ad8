package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

//触屏
public final class PopupDismissTouchListener
	implements android.view.View.OnTouchListener
{
	final YLAllContactsPage page;
	
	public PopupDismissTouchListener(YLAllContactsPage ylallcontactspage)
	{
		page = ylallcontactspage;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
	    boolean motion = false;
		// A touch outside the popup closes it and is
		// consumed; other touches pass through.
		if(motionevent.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
		    YLAllContactsPage.getPopupWindow(page).dismiss();
		    motion = true;
		}
		return motion;
	}
}
