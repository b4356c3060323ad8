package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.quavivex.android.ecp.MainFrontActivity;

final class ToolbarClickListener2 implements View.OnClickListener {
	final NameCardEditor page;

	ToolbarClickListener2(NameCardEditor page) {
		this.page = page;
	}

	/**
	 * Dispatches by view id. The group and other-field buttons open their dialog only while
	 * choices remain; otherwise they show a toast. Back clears page.contact before leaving.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case 2131230781:
		case 2131231932:
		case 2131231963:
			((MainFrontActivity) page.activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			break;
		case 2131231936:
			page.showField("组织", null);
			break;
		case 2131231958:
		case 2131231959:
			if (page.groupList.size() > 0 && page.groupDialog != null) {
				page.groupDialog.show();
				break;
			}
			CommonUtils.makeToast(page.activity, "没有分组可以添加").show();
			break;
		case 2131231942:
			page.showField("邮箱", null);
			break;
		case 2131230774:
			page.contact = null;
			((MainFrontActivity) page.activity).onBackPressed();
			break;
		case 2131231182:
			page.saveContact();
			break;
		case 2131231933:
			page.nicknameEdit.setText("");
			break;
		case 2131231973:
			// 更改生日日期
			CommonUtils.makeToast(page.context, "更改生日日期").show();
			// Cleared so DateConfirmListener applies only a date actually changed in the picker.
			page.birthday = null;
			page.birthdayPicker.show();
			break;
		case 2131231974:
			// Clears the date and hides every birthday view. DateConfirmListener shows them again.
			page.birthdayText.setText("");
			page.birthday = null;

			page.birthdayPickButton.setVisibility(View.INVISIBLE);
			page.birthdayContainer.setVisibility(View.GONE);
			page.birthdayLabel.setVisibility(View.GONE);
			break;
		case 2131231964:

			page.noteEdit.setText("");
			break;
		case 2131231947:
			page.showField("地址", null);
			break;
		case 2131231952:
			page.showField("网站", null);
			break;
		case 2131231977:
			if (page.birthdayDialog != null) {
				page.birthdayDialog.show();
			}
			break;
		case 2131231978:
			page.companyText.setText("不提醒");
			break;
		case 2131231988:
			if (page.fieldList.size() > 0 && page.fieldDialog != null) {
				page.fieldDialog.show();
				break;
			}
			CommonUtils.makeToast(page.activity, "没有其他项可以添加").show();
			break;
		default:
			break;
		}
	}
}
