/*
 * Carries out DialMainPage's dial view events by calling that page's static accessors. Contact and
 * call-log items either start a message or, when they hold several comma-separated numbers, open
 * the options popup. A long press or text change stores a page in EcpApp.helper before starting
 * SecondLeverPageActivity. Dialing by number splits multi-number input, then goes through the ECP
 * call-back flow or dials directly on a SIM chosen from the page. onItemPicked and onItemDeleted
 * follow the same steps and differ only in the boolean they pass on.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.IDialViewCallBack;

public final class DialViewCallback implements IDialViewCallBack{
	final DialMainPage page;
	
	public DialViewCallback(DialMainPage dialPage)
	{
		page = dialPage;
	}

	/**
	 * 打开名片页面
	 */
	@Override
	public final void onContactPicked(SearchInfo contact) {
		// init runs before the contact is set. A null contact shows the card without contact info.
		ContactCardPage cardpage = ContactCardPage.getInstance((MainFrontActivity)DialMainPage.getHostActivity(page));
		cardpage.init((MainFrontActivity)DialMainPage.getContext(page),0);
		if(contact != null){
			cardpage.setContactInfo(contact.name, contact.phoneNum, contact.contactId);
		}
		
		((MainFrontActivity)DialMainPage.getHostActivity(page)).showPage(cardpage, 0);
	}
	

	/**
	 * Only a SearchInfo with a non-empty phoneNum, or a CallLogContact, leads to any action. For
	 * example, "123,456" splits into two numbers and opens the popup. Its args have no "sender"
	 * key, because DialItemClickListener2 adds the chosen one.
	 */
	@Override
	public final void onItemPicked(Object item) {
		// if input is contact
		if(item instanceof SearchInfo){
			SearchInfo info = (SearchInfo) item;
			if(info != null&& !StringUtils.isEmpty(info.phoneNum)){
				if(info.phoneNum.indexOf(",") >= 0){
					String nums[] = info.phoneNum.split(",");

					Bundle args = new Bundle();
					args.putInt("indexId", info.index);
					args.putString("displayname", info.name);
					
					/**
					 * 如果拥有多个号码，则让用户选择想要跳转哪个号码
					 */
					DialMainPage.showOptions(page, info.name,args , nums,false);
				}else{
					Bundle args = new Bundle();
					args.putInt("indexId", info.index);
					args.putString("sender", info.phoneNum);
					args.putString("displayname", info.name);
					
					/**
					 * 只有一个号码
					 */
					DialMainPage.startMessage(page, info.phoneNum,info.name,false);
				}
			}
		}else if(item instanceof CallLogContact){
			// A call-log entry has no contact index, so it uses -1 and shows its number as the
			// display name.
			Bundle args = new Bundle();
			args.putInt("indexId", -1);
			args.putString("sender", ((CallLogContact) item).number);
			args.putString("displayname", ((CallLogContact) item).number);
			DialMainPage.startMessage(page, ((CallLogContact) item).number,((CallLogContact) item).number,false);
		}
	}


	/**
	 * 将号码添加到联系人（新建或编辑联系人）
	 */
	@Override
	public final void onNumberDialed(String number) {
		// ACTION_INSERT_OR_EDIT with the contact item type lets the user pick a contact to edit or
		// create a new one, with the "phone" extra filled in.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/contact");
		intent.putExtra("phone", number);
		((MainFrontActivity)DialMainPage.getHostActivity(page)).startActivity(intent);
	}
	
	
	/**
	 * 拿到被叫的名称(name)和号码(number)并拨打
	 */
	@Override
	public final void onNumberAndNameDialed(String name, String number){

		// An empty number only shows a toast, and resetInput still runs at the end.
		if (StringUtils.isEmpty(number))
			CommonUtils.makeToast(DialMainPage.getContext(page),"被叫号码不能为空！").show();
		else {
			/**
			 * 如果电话号码当中有分隔符，那么拆分后让用户选择号码
			 */

			if(number.indexOf(",") >= 0){
				// split drops trailing empty strings, so "123," yields one option.
				String nums[] = number.split(",");
				DialMainPage.showOptions(page, name, null, nums,false);
			}else{

				AppLog.logError("当前sim类型"+ DialMainPage.getPhoneManager(page).getCurrentSimType(DialMainPage.getContext(page)));
				// The equals call is made on the constant, so a null current type is false here
				// and leads to direct dialing.
				if (AccountType.ecp.getValue().equals(DialMainPage.getCurrentType(page)))
				{
					if(!NetworkUtil.isNetworkAvailable(DialMainPage.getHostActivity(page)))
					{
						DialMainPage.setDialTarget(page, number);
						DialMainPage.getBottomMenuPopup(page).showAtLocation(DialMainPage.getRootView(page), 81, 0, 0);									
						return;
					}
					// The bind phone comes from the login bundle first. If that is empty, the
					// current user is loaded from the database, and that user also replaces
					// DialMainPage.currentUser.
					String bindPhone = LoginState.getLoginBundle().getString("bindPhone");
					if (bindPhone == null || bindPhone.length() <= 0)
					{
						bindPhone = (DialMainPage.currentUser = new UserDao(DialMainPage.getContext(page)).getCurrentUser()).bindPhone;
					}
					if (bindPhone == null || bindPhone.length() <= 0) {
						//弹出设置终端窗口
						try {
							PhoneBindPage phonePage = PhoneBindPage.getInstance((MainFrontActivity)DialMainPage.getHostActivity(page));
							phonePage.setArgs("",LoginState.getLoginBundle().getString("ecpnumber"),R.string.call_set_not_null_no);
							((MainFrontActivity)DialMainPage.getHostActivity(page)).showPage(phonePage,0);
						} catch (Exception e) {
							CommonUtils.makeToast(DialMainPage.getContext(page),"接听终端号码为空").show();
						}
						return;
					}								
					CallBindingWithAccountPage callBindingWithAccountPage = new CallBindingWithAccountPage((MainFrontActivity)DialMainPage.getHostActivity(page), name, number ,bindPhone);						
					((MainFrontActivity)DialMainPage.getHostActivity(page)).showPage(callBindingWithAccountPage,0);
				} else {
					// The chosen SIM is stored in the phone manager, which dial then reads back: 2
					// when the page reports a SIM selected, otherwise 1.
					if (DialMainPage.isSimSelected(page)) {
						DialMainPage.getPhoneManager(page).setCurrentSimType(DialMainPage.getContext(page),2);
					} else {
						DialMainPage.getPhoneManager(page).setCurrentSimType(DialMainPage.getContext(page),1);
					}
					DialMainPage.getPhoneManager(page).dial(DialMainPage.getContext(page), number,DialMainPage.getPhoneManager(page).getCurrentSimType(DialMainPage.getContext(page)));
				}
			}
		}
		DialMainPage.resetInput(page);
	}

	/**
	 * The card page is stored in EcpApp.helper before the activity starts. An item that is neither
	 * a SearchInfo nor a CallLogContact leaves the card without contact info, and a call-log entry
	 * passes contact id 0.
	 */
	@Override
	public final void onItemLongPressed(Object item) {
		
		/**
		 * 初始化联系人名片页面，
		 * 并进入到SecondLeverPageActivity当中
		 */
		ContactCardPage cardpage = ContactCardPage.getInstance((BaseBusinessActivity)DialMainPage.getHostActivity(page));
		((EcpApp)((MainFrontActivity)DialMainPage.getHostActivity(page)).getApplicationContext()).helper = cardpage;
		
		if(item instanceof SearchInfo){
			SearchInfo info = (SearchInfo) item;
			cardpage.setContactInfo(info.name, info.phoneNum, info.contactId);
		}else if(item instanceof CallLogContact){
			CallLogContact info = (CallLogContact) item;
			cardpage.setContactInfo(info.name, info.number,0);
		}
		
		Intent intent = new Intent(DialMainPage.getHostActivity(page),SecondLeverPageActivity.class);
		((MainFrontActivity)DialMainPage.getHostActivity(page)).startActivity(intent);
	}

	/**
	 * Opens the contact page with the typed text as its label and a response holding one
	 * placeholder row, in the form [""]["2"] with a null third cell, in both row arrays. The page
	 * is stored in EcpApp.helper before SecondLeverPageActivity starts.
	 */
	@Override
	public final void onTextChanged(String text) {
		ContactPage contactPage = ContactPage.getInstance((BaseBusinessActivity)DialMainPage.getHostActivity(page));
		((EcpApp)((MainFrontActivity)DialMainPage.getHostActivity(page)).getApplicationContext()).helper = contactPage;
		ContactListResponse response = new ContactListResponse(-1);
		response.actionType = 2;
		response.phoneRows = new String[1][3];
		response.phoneRows [0][0] = "";
		response.phoneRows [0][1] = "2";
		response.phoneRowsAlt = new String[1][3];
		response.phoneRowsAlt [0][0] = "";
		response.phoneRowsAlt [0][1] = "2";
		contactPage.setLabel(text);
		contactPage.setContact(response);
		Intent intent = new Intent(DialMainPage.getHostActivity(page),SecondLeverPageActivity.class);
		((MainFrontActivity)DialMainPage.getHostActivity(page)).startActivity(intent);
	}

	/**
	 * Follows the same steps as onItemPicked but passes true to showOptions and startMessage.
	 */
	@Override
	public final void onItemDeleted(Object item) {
		//if input is contact
		if(item instanceof SearchInfo){
			SearchInfo info = (SearchInfo) item;
			if(info != null&& !StringUtils.isEmpty(info.phoneNum)){
				if(info.phoneNum.indexOf(",") >= 0){
					String nums[] = info.phoneNum.split(",");
					
					Bundle args = new Bundle();
					args.putInt("indexId", info.index);
					args.putString("displayname", info.name);
					DialMainPage.showOptions(page, info.name,args , nums,true);
				}else{
					Bundle args = new Bundle();
					args.putInt("indexId", info.index);
					args.putString("sender", info.phoneNum);
					args.putString("displayname", info.name);
					DialMainPage.startMessage(page, info.phoneNum,info.name,true);
				}
			}
		}else if(item instanceof CallLogContact){
			Bundle args = new Bundle();
			args.putInt("indexId", -1);
			args.putString("sender", ((CallLogContact) item).number);
			args.putString("displayname", ((CallLogContact) item).number);
			DialMainPage.startMessage(page, ((CallLogContact) item).number,((CallLogContact) item).number,true);
		}
	}
}
