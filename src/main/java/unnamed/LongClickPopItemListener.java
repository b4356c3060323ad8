/*
 * Click handler for one entry of a message's long-press menu. It closes the popup, then maps the
 * entry's string resource id to one of the popup command's perform methods, passing the popup's
 * message.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.MessageItemLongClickPopWindown;

public final class LongClickPopItemListener implements View.OnClickListener{
    
	final MessageItemLongClickPopWindown popWindow;
	final int menuId;
	
    public LongClickPopItemListener(MessageItemLongClickPopWindown popWindow, int menuId) {
		super();
		this.popWindow = popWindow;
		this.menuId = menuId;
	}

	public void onClick(View view) {
        // A missing popup window only skips dismissal; the command below still runs.
        if (popWindow.popupWindow != null) {
            popWindow.popupWindow.dismiss();
        }
        // Mapping: fw_message_body → first, copy_message_body → second, del_message_body → third,
        // resend_message_body → fourth, redownload → fifth. An id matching none only closes the
        // popup.
        if (R.string.fw_message_body == menuId){
        	popWindow.getCommand().performFirstMessageCommand(popWindow.getMessage());
        }else if (R.string.copy_message_body == menuId){
        	popWindow.getCommand().performSecondMessageCommand(popWindow.getMessage());
        }else if (R.string.del_message_body == menuId){
        	popWindow.getCommand().performThirdMessageCommand(popWindow.getMessage());
        }else if (R.string.redownload == menuId){
        	popWindow.getCommand().performFifthMessageCommand(popWindow.getMessage());
        }else if (R.string.resend_message_body == menuId){
        	popWindow.getCommand().performFourthMessageCommand(popWindow.getMessage());
        }
    }
}
