/*
 * Builds a registration form page whose view is inflated once and cached in contentView. The page
 * has a name field and save and cancel buttons that share one RegisterClickListener, which reads
 * nameEdit from this page. createView is the only callback that builds anything, and onRelease
 * also clears the static instance.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavivex.android.ecp.MainFrontActivity;

public final class RegisterPage extends BasePage {

	/**
	 * 单例实例对象
	 */
	private static RegisterPage instance;

	/**
	 * Created along with the page and shared by both buttons; the listener only keeps the page
	 * reference.
	 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);
	
	private RegisterPage(MainFrontActivity activity) {
		super(activity);		
	}
	
	private View ensureContentView(Activity activity, int pageIndex) {
		// Later calls return the cached view, which keeps the typed name.
		if (contentView != null) {
			return contentView;
		}
		contentView = LayoutInflater.from(context).inflate(R.layout.user_register_layout, null);
		nameEdit = (EditText) contentView.findViewById(R.id.register_name_edit);
		Button registerButton = (Button) contentView.findViewById(R.id.register_save_btn);
		Button cancelButton = (Button) contentView.findViewById(R.id.register_cancel_btn);
		registerButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		return contentView;
	}

	private static RegisterPage getInstance(MainFrontActivity activity) {
		if (instance == null) {
			instance = new RegisterPage(activity);
		}
		return instance;
	}

	/**
	 * Package-private so the click listener can read the typed name; null until the view is
	 * inflated.
	 */
	EditText nameEdit;

	private static EditText getNameEdit(RegisterPage rPage) {
		return rPage.nameEdit;
	}
	
	private void bindViews() {
		nameEdit = (EditText) contentView.findViewById(R.id.register_name_edit);
		Button registerButton = (Button) contentView.findViewById(R.id.register_save_btn);
		Button cancelButton = (Button) contentView.findViewById(R.id.register_cancel_btn);
		registerButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	@Override
	public int onDataRequested(ViewRow row) {
		return 0;
	}

	@Override
	public int compare(ViewRow row) {
		return 0;
	}

	@Override
	public View createEmptyView(int pageIndex, AsyncTaskState state) {
		return null;
	}

	@Override
	public View createView(Object item, int pageIndex) {
		return ensureContentView(activity, pageIndex);
	}

	@Override
	public void onPageHidden(int pageIndex) {
	}

	@Override
	public void onMessage(int what, Bundle data) {		
	}

	@Override
	public void onRelease() {
		super.onRelease();
		// Clearing the instance lets a later getInstance call build a fresh page.
		instance = null;
	}

}
