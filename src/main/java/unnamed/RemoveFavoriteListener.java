/*
 * Confirm-button listener for the remove-favorite dialog. It dismisses the dialog, passes the
 * stored contact id to actionListener.onIndexChanged when a listener is set, then shows a toast on
 * the owner activity.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener to remove a contact from the favorites when called.
 */
final class RemoveFavoriteListener implements DialogInterface.OnClickListener {
  final LocalContactView owner;
  final int position;

  RemoveFavoriteListener(LocalContactView localContactView,int indexId) {
	  owner=localContactView;
	  position=indexId;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (owner.actionListener != null) {
    	owner.actionListener.onIndexChanged(position);
    }

    CommonUtils.showToast(owner.activity, "正在移除常用联系人");
  }
}
