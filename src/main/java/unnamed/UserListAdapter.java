/*
 * Adapter for a list of User rows, each showing a round avatar and a display name. setUsers swaps
 * in the whole list and refreshes any attached views. getView reuses recycled rows through a
 * UserViewHolder stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import logic.extenal.android.bean.User;

public final class UserListAdapter extends BaseAdapter
{
  /**
   * setUsers replaces this list rather than copying it. Null is allowed and counts as empty.
   */
  private ArrayList users = new ArrayList();
  private LayoutInflater inflater;
  
  public UserListAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
  }

  public final void setUsers(ArrayList newUsers)//设置user
  {
    this.users = newUsers;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return this.users == null ? 0 : this.users.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // A position past the end gives null instead of throwing.
    return position >= getCount() ? null : this.users.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View _view, ViewGroup parent)
  {
    UserViewHolder _UserViewHolder;
    if (_view == null)
    {
      _view = this.inflater.inflate(R.layout.cki_item_ctg_, null);
      _UserViewHolder = new UserViewHolder(this);
      _UserViewHolder.avatarView = ((ImageView)_view.findViewById(R.id.user_avatar));
      _UserViewHolder.nameView = ((TextView)_view.findViewById(R.id.userName));
      _view.setTag(_UserViewHolder);
    }
    else
    {
    	_UserViewHolder = (UserViewHolder)_view.getTag();
    }
    User _User = (User)getItem(position);
    // Stored image bytes are decoded with a 48 by 48 target size and cropped to a circle. Without
    // them, the default avatar is shown.
    if (_User.imgBlob != null)
      _UserViewHolder.avatarView.setImageDrawable(new BitmapDrawable(CommonUtils.cropToCircle(CommonUtils.decodeSampledBytes(_User.imgBlob, 48, 48))));
    else
      _UserViewHolder.avatarView.setImageResource(R.drawable.default_avatar);
    // The name falls back in order: nickname, then real name, then ECP number, else empty. For
    // example, a blank nickname with a real name set shows the real name, even if an ECP number is
    // also set.
    String str = "";
    if (StringUtils.isNotEmpty(_User.nickName))
      str = _User.nickName;
    else if (StringUtils.isNotEmpty(_User.realName))
      str = _User.realName;
    else if (StringUtils.isNotEmpty(_User.ecpNumber))
      str = _User.ecpNumber;
    _UserViewHolder.nameView.setText(str);
    return _view;
  }
}
