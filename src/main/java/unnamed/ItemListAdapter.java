package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds AppInfo2 items to rows with a name, a subtitle, a status, an action button and a photo,
 * and acts as the click listener of its own action buttons. For checked items it shows the status
 * text and loads a photo by the item's title through ImageCache, using the photo view's tag to
 * hold the item a load was started for. Unchecked rows show the button, whose tag holds the
 * position that onClick passes to the ItemActionListener. Mode 2 shows a badge in place of the
 * subtitle.
 */
public final class ItemListAdapter extends BaseAdapter implements
      View.OnClickListener {
   private Context context;
   private ItemActionListener listener;
   private Drawable placeholder;
   private AppInfo2 currentItem;
   /**
    * Holds the text the layout gives the call button, taken from the first inflated row, so that
    * rows switched back from the installed label can be restored.
    */
   private CharSequence defaultCallLabel;

   public ArrayList items = new ArrayList();
   private int mode;

   public ItemListAdapter(Context context, ItemActionListener listener, int mode) {
      this.context = context;
      this.listener = listener;
      this.mode = mode;
   }

   private void loadImage(String url, ImageView imageView) {
      ImageLoadHandler handler = new ImageLoadHandler(this, imageView);
      ImageCache.loadImageByUrl(url, handler);
   }

   @Override
   public void onClick(View v) {
      // The tag is the Integer position set in getView; its string form is parsed back, so a tag
      // of 4 reports position 4.
      int position = Integer.parseInt(String.valueOf(v.getTag()));
      listener.onItemDelete(position);
   }

   /**
    * Returns null when items is null; otherwise the cast requires every element to be an AppInfo2.
    */
   public AppInfo2 getItemAt(int position) {
      return items == null ? null : (AppInfo2) items.get(position);
   }

   @Override
   public int getCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public Object getItem(int position) {
      return getItemAt(position);
   }

   @Override
   public long getItemId(int position) {

      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ItemViewHolder2 holder = null;
      if (convertView == null) {
         holder = new ItemViewHolder2(this);
         convertView = LayoutInflater.from(context).inflate(
               R.layout.lx_item_list_item_v3, null);

         holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
         holder.phoneView = (TextView) convertView
               .findViewById(R.id.item_msisdn);
         holder.addressView = (TextView) convertView
               .findViewById(R.id.item_address);
         holder.statusView = (TextView) convertView
               .findViewById(R.id.item_status);
         holder.callButton = (Button) convertView
               .findViewById(R.id.item_call_btn);
         if (defaultCallLabel == null) {
            defaultCallLabel = holder.callButton.getText();
         }
         holder.editButton = (Button) convertView
               .findViewById(R.id.item_edit_btn);
         holder.deleteButton = (Button) convertView
               .findViewById(R.id.item_delete_btn);
         holder.photoView = (ImageView) convertView
               .findViewById(R.id.item_photo);
         holder.badgeView = (ImageView) convertView
                 .findViewById(R.id.received_item_new_icon);
         convertView.setTag(holder);
      } else {
         holder = (ItemViewHolder2) convertView.getTag();
      }

      // currentItem is a field, so it holds the item of whichever row was bound last.
      currentItem = getItemAt(position);
      // The placeholder is set first unless the row already shows this checked item's photo, so a
      // recycled row never keeps the previous item's image.
      if (!currentItem.checked || holder.photoView.getTag() != currentItem) {
         holder.photoView.setImageResource(R.drawable.default_place_icon);
      }
      holder.nameView.setText(currentItem.url);
      holder.phoneView.setText(currentItem.title);
      holder.addressView.setVisibility(View.GONE);

      if (currentItem.checked) {
         holder.callButton.setVisibility(View.GONE);
         holder.statusView.setVisibility(View.VISIBLE);

         // Mode 2 also hides the subtitle; other modes only hide the badge.
         if (this.mode == 2) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.GONE);
         }else {
            holder.badgeView.setVisibility(View.GONE);
         }

         // The tag is set before loadImage because ImageLoadHandler captures it when constructed
         // and later drops the bitmap if the row has been rebound to another item. A matching tag
         // means the load already started for this item, so it is not repeated.
         if (holder.photoView.getTag() != currentItem) {
            holder.photoView.setImageResource(R.drawable.default_place_icon);
            holder.photoView.setTag(currentItem);
            loadImage(currentItem.title, holder.photoView);
         }
      } else {
         holder.callButton.setVisibility(View.VISIBLE);
         holder.statusView.setVisibility(View.GONE);
         // Clearing the tag makes a later checked bind of this row start a fresh load.
         holder.photoView.setTag(null);

         if (this.mode == 2) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.GONE);
         }else {
            holder.badgeView.setVisibility(View.GONE);
         }

         // The position is stored as the tag so that onClick can read it back.
         holder.callButton.setTag(Integer.valueOf(position));
         holder.callButton.setOnClickListener(this);
      }

      if (currentItem.installed) {
         holder.callButton.setText(R.string.device_open);
      } else {
         holder.callButton.setText(defaultCallLabel);
      }

      // A non-null icon replaces whatever the steps above put on the photo view.
      if (currentItem.icon != null) {
         holder.photoView.setImageDrawable(currentItem.icon);
      }
      return convertView;
   }

}
