/*
 * When the suggestion row is clicked, rereads the keyword and dispatches it as message 96, using
 * condition PhoneNumber for numeric text and Name otherwise, with an empty regionCode.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class SearchClickListener implements View.OnClickListener {
	final ContactSearchPage page;

	SearchClickListener(ContactSearchPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		this.page.keyword = this.page.searchInput.getText().toString();
		if (StringUtils.isNumeric(this.page.keyword)) {
			bundle.putString("conditionName", "PhoneNumber");
		} else {
			bundle.putString("conditionName", "Name");
		}
		bundle.putString("searchString", page.keyword);
		bundle.putString("regionCode", "");
		((MainFrontActivity) this.page.context).dispatchMessage(96, bundle);
	}
}
