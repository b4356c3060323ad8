/*
 * Handles clicks on the name-card editor's views by id. Add-more buttons call showField with a
 * section label, the group and extra-field buttons open their dialogs or toast when nothing is
 * left, delete buttons clear their field, and the save and back buttons call saveContact or drop
 * the contact and go back.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.quavivex.android.ecp.MainFrontActivity;

final class ToolbarClickListener2 implements View.OnClickListener {
	final NameCardEditor page;

	ToolbarClickListener2(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// Tapping these text fields switches the window to adjust-pan for the soft keyboard.
		case R.id.contact_displayname:
		case R.id.namecard_edit_nickname_content:
		case R.id.namecard_edit_note_content:
			((MainFrontActivity) page.activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			break;
		case R.id.namecard_edit_org_add_more:
			page.showField("组织", null);
			break;
		case R.id.namecard_edit_membership_choise_tv:
		case R.id.namecard_edit_membership_choise_icon:
			// The dialog opens only when groups remain and it exists; otherwise a toast says there
			// is no group to add.
			if (page.groupList.size() > 0 && page.groupDialog != null) {
				page.groupDialog.show();
				break;
			}
			CommonUtils.makeToast(page.activity, "没有分组可以添加").show();
			break;
		case R.id.namecard_edit_email_add_more:
			page.showField("邮箱", null);
			break;
		case R.id.contact_info_back:
			// contact is cleared before going back.
			page.contact = null;
			((MainFrontActivity) page.activity).onBackPressed();
			break;
		case R.id.edit_contact_btn:
			page.saveContact();
			break;
		case R.id.namecard_edit_nickname_content_delete:
			page.nicknameEdit.setText("");
			break;
		case R.id.namecard_edit_birthday_content:
			// 更改生日日期
			CommonUtils.makeToast(page.context, "更改生日日期").show();
			// birthday is reset before the picker shows; DateConfirmListener updates the text only
			// if a date change sets it again.
			page.birthday = null;
			page.birthdayPicker.show();
			break;
		case R.id.namecard_edit_birthday_content_delete:
			page.birthdayText.setText("");
			// Clears the birthday and hides its row; DateConfirmListener makes these visible
			// again.
			page.birthday = null;

			page.birthdayPickButton.setVisibility(View.INVISIBLE);
			page.birthdayContainer.setVisibility(View.GONE);
			page.birthdayLabel.setVisibility(View.GONE);
			break;
		case R.id.namecard_edit_note_content_delete:

			page.noteEdit.setText("");
			break;
		case R.id.namecard_edit_addr_add_more:
			page.showField("地址", null);
			break;
		case R.id.namecard_edit_net_add_more:
			page.showField("网站", null);
			break;
		case R.id.namecard_edit_birthday_remind_sp:
			if (page.birthdayDialog != null) {
				page.birthdayDialog.show();
			}
			break;
		case R.id.namecard_edit_birthday_remind_delete:
			// Resets the reminder text to the no-reminder value.
			page.companyText.setText("不提醒");
			break;
		case R.id.namecard_edit_add_more:
			// Same rule as the group dialog: open only with fields left, otherwise a toast.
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
