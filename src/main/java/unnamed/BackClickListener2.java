/*
 * Handles clicks for BackButtonPage: a click on the view with id backBtn4 calls onBackPressed on
 * the page's activity, and other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class BackClickListener2 implements View.OnClickListener {
	final BackButtonPage page;

	BackClickListener2(BackButtonPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn4:
			((BaseBusinessActivity)page.activity).onBackPressed();
			break;
		}
	}
}
