package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * A page that can also stand alone in SecondLeverPageActivity (EcpApp.helper): the host attaches
 * it, binds it, has it build its view through bindView, hands it activity results and destroys it.
 */
public abstract class BasePage2 extends BasePage {

	public BasePage2(ActivityContext activity) {
		super(activity);
	}

	/**
	 * Results of activities the page started, handed on by its host.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Called each time the page is bound to a host, after attach.
	 */
	public void onActivityAttached(BaseBusinessActivity host) {
	}

	public final void attach(ActivityContext host) {
		setActivity(host);
	}

	public final void bind(ActivityContext host) {
		onActivityAttached((BaseBusinessActivity) host);
	}

	/**
	 * Builds the page's view (once; bindView keeps it in rootView) and returns it.
	 */
	public final View init(ActivityContext host, int type) {
		View built = bindView(host, type);
		if (built != null) {
			rootView = built;
		}
		return rootView;
	}

	/**
	 * The host lets the page go; the view stays for a later host.
	 */
	public final void detach(ActivityContext host) {
	}

	public final void dispatchResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The host is destroyed: the view is dropped and rebuilt by the next bindView.
	 */
	public void destroy() {
		clearView();
	}
}
