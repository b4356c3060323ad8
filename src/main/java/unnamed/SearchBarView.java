/*
 * Holds one inflated detail row for a ContactPage: a title, an editable input, a clear icon, its
 * container and the line view. The row is inflated with no parent and never added to this layout,
 * so callers place the view from getInflatedView, not the SearchBarView itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SearchBarView extends LinearLayout
{
	final ContactPage	host;
	EditText		inputView;
	View			rootView;
	TextView		titleView;
	RelativeLayout	clearContainer;
	ImageView		clearIcon;
	View			emptyView;

	public SearchBarView(ContactPage contactPage, Context context)
	{
		super(context);
		host = contactPage;
		rootView =
			LayoutInflater
			.from(context)
			.inflate(
					R.layout.namecard_info_detail_item,
					null);
		titleView =
				(TextView) rootView.findViewById(R.id.card_title_name);
		inputView =
				(EditText) rootView.findViewById(R.id.card_kind_item_content);
		clearIcon =
				(ImageView) rootView.findViewById(R.id.card_del_icon);
		clearContainer =
				(RelativeLayout) rootView.findViewById(R.id.card_item);
		emptyView =
				rootView.findViewById(R.id.namecard_line);
	}

	public final View getInflatedView()
	{
		return rootView;
	}
}
