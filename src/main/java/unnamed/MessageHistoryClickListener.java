/*
 * Opens the message screen for a history entry. A click on a view tagged with a Message_History
 * starts MessageMain with extras for page code 255, mode 1, the layout's display name, and the
 * entry's durationText under "phone".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.customview.GPUserMsgLayout;

import logic.extenal.android.bean.Message_History;

public final class MessageHistoryClickListener implements View.OnClickListener
{
	final GPUserMsgLayout layout;
	
    public MessageHistoryClickListener(GPUserMsgLayout layout)
    {
        this.layout = layout;
    }
    
    public final void onClick(View view)
    {
        Object localObject = view.getTag();
        // Views without a Message_History tag are ignored.
        if ((localObject != null) && ((localObject instanceof Message_History)))
        {
            Message_History history = (Message_History)localObject;
            // The variable that held the tag is reused for the Intent, which is why every
            // following use is cast.
            localObject = new Intent();
            ((Intent)localObject).setClass(GPUserMsgLayout.getActivity(this.layout), MessageMain.class);
            ((Intent)localObject).putExtra("page_code", 255);
            ((Intent)localObject).putExtra("name", GPUserMsgLayout.getDisplayName(layout));
            ((Intent)localObject).putExtra("phone", history.durationText);
            ((Intent)localObject).putExtra("mode", 1);
            // The intent is started from the layout's activity, so the new screen opens in that
            // activity's task.
            GPUserMsgLayout.getActivity(this.layout).startActivity((Intent)localObject);
        }
    }
}
