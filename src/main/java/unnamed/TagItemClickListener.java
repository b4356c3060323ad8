/*
 * Handles a pick in the tag dialog: it adds an empty, editable, focused row titled with the chosen
 * tag, which also drops that tag from availableTags, and then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class TagItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ContactEditPage2 page;

    TagItemClickListener(ContactEditPage2 contactPage)
    {
        super();
        page = contactPage;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String tagName = (String)page.availableTags.get(position);
        page.addField(null, tagName, 2, true, true);
        page.tagDialog.dismiss();
    }
}
