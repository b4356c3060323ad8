/*
 * Adapter that shows the page's static visibleContacts as check-box rows, one per group, and
 * checks a row when its id is in the page's addedGroups. Rows are recycled through a ViewHolder2
 * tag, and each bind attaches a fresh ContactCheckListener for that row's group.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

final class GroupListAdapter2 extends BaseAdapter {
	final ContactGroupPage page;
	private LayoutInflater inflater;

	public GroupListAdapter2(ContactGroupPage page) {
		this.page = page;
		inflater = LayoutInflater.from(page.context);
	}

	@Override
	public final int getCount() {
		return ContactGroupPage.visibleContacts == null ? 0:ContactGroupPage.visibleContacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return ContactGroupPage.visibleContacts == null ? Integer.valueOf(0):ContactGroupPage.visibleContacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions map directly to visibleContacts indexes, so a row's item id is its position.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)  {
		ViewHolder2 viewHolder;
		// A new row is inflated only when the list offers none to reuse; otherwise its cached
		// views come from the tag.
		if(view==null){
			viewHolder=new ViewHolder2(this);  
			view = inflater.inflate(R.layout.contact_group_item, null);            
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			viewHolder.nameView = (TextView) view.findViewById(R.id.group_name);
			view.setTag(viewHolder);
		}else{
			//获取控件引用  
			viewHolder=(ViewHolder2)view.getTag();  
		}    

		viewHolder.nameView.setText(((ContactItem) ContactGroupPage.visibleContacts.get(position)).id);
		String groupId = ((ContactItem) ContactGroupPage.visibleContacts.get(position)).id;
		// a recycled row may still carry the previous row's checked state
		viewHolder.checkBox.setChecked(false);
		if(page.addedGroups!=null&&page.addedGroups.size()>0){
			for(int i = 0;i<page.addedGroups.size();i++){
				if(((ContactItem) ContactGroupPage.visibleContacts.get(position)).id.equals(page.addedGroups.get(i))){
					viewHolder.checkBox.setChecked(true);
				}
			}
		}
		// A recycled row may now show a different group, so the listener is replaced on every
		// bind.
		viewHolder.checkBox.setOnClickListener(new ContactCheckListener(this , groupId));
		return view;       
	}
}
