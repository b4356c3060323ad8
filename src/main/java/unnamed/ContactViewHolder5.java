/*
 * Caches one contact row's check box, name and phone views for a ContactSearchAdapter2.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ContactViewHolder5
{
    public CheckBox checkBox;
    TextView nameView;
    TextView phoneView;
    final ContactSearchAdapter2 owner;
    public ContactViewHolder5(ContactSearchAdapter2 contactSearchAdapter2)
    {
        owner = contactSearchAdapter2;
    }


}
