/*
 * Holds a login-user row's title and avatar views, kept in the row tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class LoginUserViewHolder {

   LoginUserViewHolder(LoginUserListAdapter adapter) {
      this.adapter = adapter;
   }

   private final LoginUserListAdapter adapter;
   TextView titleView;
   ImageView avatarView;
}
