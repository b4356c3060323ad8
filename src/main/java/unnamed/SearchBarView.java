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

	/**
	 * The layout is inflated with no parent and is never added to this LinearLayout. Callers must
	 * place getInflatedView() themselves.
	 */
	public SearchBarView(ContactPage contactPage, Context context)
	{
		super(context);
		host = contactPage;
		rootView =
			LayoutInflater
			.from(context)
			.inflate(
					2130903333,
					null);
		titleView =
				(TextView) rootView.findViewById(2131231995);
		inputView =
				(EditText) rootView.findViewById(2131231132);
		clearIcon =
				(ImageView) rootView.findViewById(2131231996);
		clearContainer =
				(RelativeLayout) rootView.findViewById(2131231130);
		emptyView =
				rootView.findViewById(2131231997);
	}

	public final View getInflatedView()
	{
		return rootView;
	}
}
