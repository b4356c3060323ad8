/*
 * Holds the avatar and name views of one UserListAdapter row, stored as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder
{
  ImageView avatarView;
  TextView nameView;
  final  UserListAdapter adapter;
  
  UserViewHolder(UserListAdapter adapter)
  {
	  this.adapter=adapter;
  }
}
