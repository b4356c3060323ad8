/*
 * Callback that receives the clicked view and its row position.
 */
package unnamed;

import android.view.View;

public abstract interface OnItemClickListener {

   public abstract void onItemClick(View view, int i);
}
