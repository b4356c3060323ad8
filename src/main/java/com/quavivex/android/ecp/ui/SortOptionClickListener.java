/*
 * Passes the chosen index of a sort dialog to ContactView.sortBy as the same number. Only 0 to 3
 * are passed on; any other value, such as a negative dialog button code, is ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class SortOptionClickListener implements DialogInterface.OnClickListener
{
  private ContactView contactView;

  SortOptionClickListener(ContactView contactView)
  {
    this.contactView = contactView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which){
    case 0:
    	this.contactView.switchTab(0);
    	break;
    case 1:
    	this.contactView.switchTab(1);
    	break;
    case 2:
    	this.contactView.switchTab(2);
    	break;
    case 3:
    	this.contactView.switchTab(3);
    	break;
    default:
    	break;
    	
    }
  }
}
