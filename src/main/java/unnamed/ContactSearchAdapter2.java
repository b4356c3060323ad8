/*
 * Lists SearchInfo contacts in one of two modes chosen by checkable. In checkable mode each row
 * shows a check box, the plain name and a check state taken from the selected map by position.
 * Otherwise the check box is hidden and the name is rendered from matchedName as HTML. In both
 * modes the phone column shows either a count of comma-separated numbers or the raw number.
 * ContactViewHolder5 caches each row's views in the view tag.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ContactSearchAdapter2 extends BaseAdapter
{
    public boolean checkable = false;
    /**
     * Maps a list position to a Boolean check state. It is filled only while checkable and read in
     * getView.
     */
    public Map selected = new HashMap();
    private Context context;
    private List contacts;
    private LayoutInflater inflater;

    public ContactSearchAdapter2(Context ctx, List list, boolean flag)
    {
        context = ctx;
        inflater = LayoutInflater.from(context);
        checkable = flag;
        if(list != null)
            contacts = list;
        else
            contacts = new ArrayList();
        int count;
        if(list == null)
            count = 0;
        else
            count = list.size();
        if(checkable)
        {
            // Writes count + 1 entries. Example: 3 contacts give keys 0 to 3, all false.
            for(int i = 0; i < count + 1; i++)
                selected.put(Integer.valueOf(i), Boolean.valueOf(false));

        }
    }

    /**
     * Example: i = 2 with 3 contacts gives keys 0 and 1 true, and keys 2 and 3 false.
     */
    private ContactSearchAdapter2(Context ctx, List list, boolean flag, int i)
    {
        context = ctx;
        inflater = LayoutInflater.from(context);
        checkable = flag;
        if(list != null)
            contacts = list;
        else
            contacts = new ArrayList();
        int count = list.size();
        if(checkable)
        {
            // the first i entries start out checked
            for(int j = 0; j < count + 1; j++)
                selected.put(Integer.valueOf(j), Boolean.valueOf(j < i));

        }
    }

    /**
     * A null or empty list leaves the map untouched. Otherwise the map is cleared and refilled
     * only when checkable, so a non-checkable adapter ends up with an empty map.
     */
    private void resetSelection(ArrayList list)
    {
        if(list == null || list.size() <= 0)
            return;
        selected.clear();
        int i = list.size();
        if(checkable)
        {
            for(int j = 0; j < i + 1; j++)
                selected.put(Integer.valueOf(j), Boolean.valueOf(false));

        }
    }

    @Override
    public final int getCount()
    {
        // a single null contact hides the whole list
        for(Iterator iterator = contacts.iterator(); iterator.hasNext();)
            if(((SearchInfo)iterator.next()) == null)
            {
                AppLog.logError("\u67D0\u4E2A\u8054\u7CFB\u4EBA\u4E3Anull\u554A~");
                return 0;
            }

        return contacts.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return contacts.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Uses the contact's own index field as the row id rather than its position.
        return ((SearchInfo)contacts.get(i)).index;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Used when the selected map has no entry for a position; it is false in both branches.
        boolean defaultChecked;
        // A new row view gets a holder stored in its tag; a recycled row reuses the holder already
        // set there.
        if(view == null)
        {
            boolean unchecked = false;
            view = inflater.inflate(R.layout.contact_recent_listnode_item, null);
            ContactViewHolder5 newHolder = new ContactViewHolder5(this);
            newHolder.nameView = (TextView)view.findViewById(R.id.name);
            newHolder.phoneView = (TextView)view.findViewById(R.id.phone);
            newHolder.checkBox = (CheckBox)view.findViewById(R.id.check);
            view.setTag(newHolder);
            defaultChecked = unchecked;
        } else
        {
            defaultChecked = false;
        }
        ContactViewHolder5 holder = (ContactViewHolder5)view.getTag();
        SearchInfo searchinfo = (SearchInfo)contacts.get(i);
        if(checkable)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(searchinfo.name))
                holder.nameView.setText(searchinfo.name);
            String s = searchinfo.phoneNum;
            int k;
            // several numbers are stored comma separated
            if(StringUtils.isNotEmpty(s) && s.indexOf(",") != -1)
                k = s.split(",").length;
            else
                k = 0;
            if(k > 1)
                holder.phoneView.setText((new StringBuilder()).append(k).append("\u4E2A\u7535\u8BDD\u53F7\u7801").toString());
            else
            if(StringUtils.isNotEmpty(s))
                holder.phoneView.setText(searchinfo.phoneNum);
            else
                holder.phoneView.setText("");
            AppLog.logError((new StringBuilder()).append("searchInfo.name=").append(searchinfo.name).append("searchInfo.phoneNum   ").append(searchinfo.phoneNum).toString());
            ContactViewHolder5 checkedHolder = (ContactViewHolder5)view.getTag();
            boolean checked;
            // Positions missing from the map show as unchecked. This covers rows added through
            // updateData, which does not extend the map.
            if(selected.get(Integer.valueOf(i)) == null)
                checked = defaultChecked;
            else
                checked = ((Boolean)selected.get(Integer.valueOf(i))).booleanValue();
            checkedHolder.checkBox.setChecked(checked);
        } else
        {
            holder.checkBox.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(searchinfo.matchedName))
                holder.nameView.setText(Html.fromHtml(searchinfo.matchedName));
            String s1 = searchinfo.phoneNum;
            int j;
            if(StringUtils.isNotEmpty(s1) && s1.indexOf(",") != -1)
                j = s1.split(",").length;
            else
                j = 0;
            if(j > 1)
                holder.phoneView.setText((new StringBuilder()).append(j).append("\u4E2A\u7535\u8BDD\u53F7\u7801").toString());
            else
            if(StringUtils.isNotEmpty(s1))
                holder.phoneView.setText(searchinfo.phoneNum);
            else
                holder.phoneView.setText("");
        }
        return view;
    }

    /**
     * A null list keeps the current contacts and skips the change notification, but the new flag
     * is applied either way. The selected map is not rebuilt here.
     */
    public final void updateData(List list, boolean flag)
    {
        if(list != null)
        {
            contacts = list;
            notifyDataSetChanged();
        }
        checkable = flag;
    }


}
