/*
 * Lists User accounts as rows with a title and an avatar image, and only a tap on the avatar
 * reports the row. Each bind attaches an AdapterClickListener holding the position; at click time
 * it reads the listener field and calls it with the view and the position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import logic.extenal.android.bean.User;

public final class LoginUserListAdapter extends BaseAdapter {

   public LoginUserListAdapter(Context context, ArrayList users) {
      this.users = users;
      this.context = context;
   }

   private View inflateItemView() {
      LayoutInflater inflater = LayoutInflater.from(context);
      int resId = R.layout.group_list_item;
      View view = inflater.inflate(resId, null);

      return view;
   }

   public void setOnItemClickListener(OnItemClickListener listener) {
      this.listener = listener;
   }

   @Override
   public int getCount() {
      // A null list shows no rows, and getItem likewise returns null for a null list.
      return users == null ? 0 : users.size();
   }

   @Override
   public Object getItem(int position) {
      return users == null ? null : users.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LoginUserViewHolder holder;
      View view;
      if (convertView == null) {
         view = inflateItemView();
         holder = new LoginUserViewHolder(this);
         holder.titleView = (TextView)view.findViewById(R.id.group_title);
         holder.avatarView = (ImageView)view.findViewById(R.id.group_avatar);
         view.setTag(holder);
      } else {
         view = convertView;
         holder = (LoginUserViewHolder)view.getTag();
      }

      User user = (User)users.get(position);
      holder.titleView.setText(user.account);
      // A fresh listener on each bind keeps the position current for recycled rows. A listener set
      // after binding still receives clicks, because the field is read when the click happens.
      AdapterClickListener l = new AdapterClickListener(this, position);
      holder.avatarView.setOnClickListener(l);

      return view;
   }

   OnItemClickListener listener;
   private Context context;
   private ArrayList users;
}
