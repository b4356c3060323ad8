/*
 * A singleton, held per hosting activity, for the page where the user chooses male or female. The
 * choice is shown as one highlighted button and one plain button. getInstance stores the current
 * gender and redraws the buttons once bindView has built the view. Tapping a row changes the
 * stored value, and confirm sends message 32 with it while arming a timeout under item id 184.
 * restoreState handles that reply in the same way as the other edit pages: it reloads the user,
 * closes the progress dialog, and either goes back or shows a failure toast.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

/**
 * 选择性别
 */
public final class SexSelectPage extends BaseTitlePage {
	private ImageButton maleButton;
	private ImageButton femaleButton;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;

	private ProgressDialog progressDialog;
	private static SexSelectPage instance;

	private String sex;
	private Button confirmButton;

	private SexSelectPage(BaseBusinessActivity activity) {
		super(activity);
	}

	/**
	 * Reuses the cached page when the activity is the same and always overwrites the gender. The
	 * buttons are redrawn only once rootView exists.
	 */
	public static SexSelectPage getInstance(BaseBusinessActivity activity, String gender) {
		if (instance == null || instance.activity != activity) {
			instance = new SexSelectPage(activity);
		}
		instance.sex = gender;
		if (instance.rootView != null) {
			instance.updateSexButtons();
		}
		return instance;
	}

	@Override
	protected void initViews(int topTitleResID1, int topTitleResID2, int topTitleResID3, boolean showPrimaryAction) {
		super.initViews(topTitleResID1, topTitleResID2, topTitleResID3, showPrimaryAction);
		maleButton = (ImageButton) rootView.findViewById(R.id.chooseImgMale);
		femaleButton = (ImageButton) rootView.findViewById(R.id.chooseImgFemale);
		maleLayout = (RelativeLayout) rootView.findViewById(R.id.chooseRlMale);
		femaleLayout = (RelativeLayout) rootView.findViewById(R.id.chooseRlFemale);
		confirmButton = (Button) rootView.findViewById(R.id.confirm_btn);
		updateSexButtons();
	}

	private void updateSexButtons() {
		// Only the exact M value highlights male. Any other value, including null, highlights
		// female.
		if (GenderType.M.getValue().equals(sex)) {
			maleButton.setBackgroundResource(R.drawable.item_select);
			femaleButton.setBackgroundResource(R.drawable.item_not_select);
		} else {
			femaleButton.setBackgroundResource(R.drawable.item_select);
			maleButton.setBackgroundResource(R.drawable.item_not_select);
		}
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		confirmButton.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each row tap updates both the highlight and the stored value, so confirm sends whatever
		// was last tapped.
		case R.id.chooseRlMale:
			maleButton.setBackgroundResource(R.drawable.item_select);
			femaleButton.setBackgroundResource(R.drawable.item_not_select);
			sex = GenderType.M.getValue();
			break;
		case R.id.chooseRlFemale:
			femaleButton.setBackgroundResource(R.drawable.item_select);
			maleButton.setBackgroundResource(R.drawable.item_not_select);
			sex = GenderType.F.getValue();
			break;
		case R.id.confirm_btn:
			// 去修改信息
			Bundle bundle = new Bundle();
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle.putString("ecpnumber", StringUtils.nullToEmpty(LoginState.getLoginBundle().getString("ecpnumber")));
			bundle.putString("sex", sex);
			if (!NetworkUtil.isNetworkAvailable(context)) {
				CommonUtils.showAlertDialog(context.getString(R.string.check_net, context.getResources().getString(R.string.app_name)), context, false);
			} else {
				progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.update_user_info), context);
				// The timeout message gets a clone, so it and the dispatched request hold separate
				// Bundle objects.
				CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 184, (Bundle) bundle.clone());
				((SecondLeverPageActivity)activity).dispatchMessage(32, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void restoreState(int itemId, Bundle bundle) {
		switch (itemId) {
		case 184:
			UserDao ud = new UserDao(context);
			// The current user is reloaded into UserInfoPage2.editedUser on every reply,
			// successful or not.
			UserInfoPage2.editedUser = ud.getCurrentUser();
			if (bundle.getBoolean("ok")) {
				CommonUtils.cancelPendingTask();
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonUtils.showToast(activity , R.string.edit_userinfo_sucess);
				((BaseBusinessActivity) activity).onBackPressed();
			} else {
				// A failure counts only while the dialog is still showing, so a late reply is
				// ignored. The toast is skipped when checkTimeoutState returns true.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
					if (!CommonUtils.checkTimeoutState(activity, bundle)) {
						CommonUtils.showToast(activity , R.string.edit_userinfo_fail);
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onPrimaryAction() {
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity) {

	}

	@Override
	public void setType(int state) {

	}

	@Override
	public View createView(int position, AsyncTaskState state) {
		return null;
	}

	@Override
	public int compare(ViewRow h) {
		return 0;
	}

	@Override
	public int indexOf(ViewRow h) {
		return 0;
	}

	/**
	 * Inflates and wires the page on the first call and returns null then. Later calls return the
	 * cached rootView.
	 */
	private View createView(Activity activity, int position) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.page_select_sex, null);
		initViews(R.string.sex_choose, -1, -1, false);
		setListeners();
		// 首次创建时返回 null
		return null;
	}

	@Override
	public View bindView(Object t, int flags) {
		return createView(activity, 0);
	}

}
