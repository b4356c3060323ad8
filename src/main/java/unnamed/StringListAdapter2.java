/*
 * Adapter that shows a list of strings, one text row per item, and treats a null list as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class StringListAdapter2 extends BaseAdapter
{
  private ArrayList items;
  private Context context;
  
  private StringListAdapter2(Context context, ArrayList names)//名字类适配器
  {
    this.items = names;
    this.context = context;
  }

  /**
   * Casts each element to String, so the list must hold only strings. A null list gives null.
   */
  private String getItemAt(int position)
  {
    return this.items != null ? (String)this.items.get(position) : null;
  }

  @Override
  public final int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public final Object getItem(int position)
  {
    return getItemAt(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Uses the position itself as the row id, so an id follows the position rather than the item
    // when the list changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated on every call; convertView is not reused.
    View _view = LayoutInflater.from(this.context).inflate(R.layout.cki_item_user_view_name_, null);
    TextView _textView = (TextView)_view.findViewById(R.id.user_id);
    _textView.setText(getItemAt(position));
    return _view;
  }
}
