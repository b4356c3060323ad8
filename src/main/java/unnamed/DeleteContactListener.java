/*
 * Confirm-button listener for the delete-contact dialog. It dismisses the dialog, passes the
 * stored id to the owner's actionListener.onIndexSelected when a listener is set, and then shows a
 * toast on the owner activity.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener to delete a contact when called.
 */
final class DeleteContactListener implements DialogInterface.OnClickListener {
  final LocalContactView    owner;
  final int position;

  DeleteContactListener(LocalContactView localContactView, int indexId) {
	  
	  this.owner=localContactView;
	  this.position = indexId;
	  
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (owner.actionListener != null) {
    	owner.actionListener.onIndexSelected(position);
    }

    CommonUtils.showToast(owner.activity, "正在删除联系人");
  }
}
