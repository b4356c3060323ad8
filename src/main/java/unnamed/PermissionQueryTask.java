/*
 * Reads one level of the contact tree from local storage and reports it. execute picks a query by
 * type: the PAB type reads ADDRESS data, and the EBA and SHARE types read COMPANY or SHARE data.
 * Each query fills the task's groups and contacts fields, which execute then copies into one
 * PermissionQueryResult along with type, orgId and addNew. The account comes from LoginState's
 * login bundle, not from the request.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

import java.util.ArrayList;

final class PermissionQueryTask extends Task {

	public static final int CANCEL_TYPE = -PermissionQueryResult.MSG_TYPE;

	String orgId;
	int type;
	boolean addNew;
	/**
	 * Both lists start empty, so a type that runs no query, or a blank account, still submits
	 * empty lists.
	 */
	ArrayList groups = new ArrayList();
	ArrayList contacts = new ArrayList();

	final PermissionQueryHandler owner;

	public PermissionQueryTask(PermissionQueryHandler owner, String orgid,
			int type, boolean addnew) {

		super(PermissionQueryTask.CANCEL_TYPE);
		this.owner = owner;
		this.orgId = orgid;
		this.type = type;
		this.addNew = addnew;
	}

	/**
	 * Returns true when at least one group or contact was found. Type picks COMPANY for TYPE_EBA
	 * and SHARE for any other value. A null login bundle or a blank account leaves both lists
	 * untouched.
	 */
	private boolean queryPermissionContacts(String orgid, int Type) {
		boolean flag = false;
        AppLog.logTrace("action::task::orgid == "+orgid);
        AppLog.logTrace("action::task::type == "+Type);
		Bundle b = LoginState.getLoginBundle();
		if (b != null) {
			if (StringUtils.isBlank(b.getString("account")))
			{
				AppLog.logTrace("doQueryLocalPermissionResulte::ERROR Acount is NUll!");
			} else {
				
				if (Type == YLAllContactsPage.TYPE_EBA) {
					GroupDao groupDao = new GroupDao(owner.kernel);
					AppLog.logTrace("account == "+b.getString("account"));
					// The DAO's list replaces the groups field, while contacts are appended with
					// addAll below.
					this.groups = groupDao.getChildGroups(b
							.getString("account"),
							ContactSource.COMPANY, orgid);
					// 读取数据
					ContactViewDao contactViewDao = new ContactViewDao(
							owner.kernel);
					ArrayList list = contactViewDao.getContactsInGroup(
							b.getString("account"),
							ContactSource.COMPANY, orgid);
					AppLog.logTrace("eba group size ==" + this.groups.size());
					AppLog.logTrace("eba contact size ==" + list.size());
					if (list != null && list.size() > 0) {
						
						this.contacts.addAll(list);
					}
					// Example: 2 groups and 0 contacts gives true; 0 and 0 gives false.
					if ((groups.size() + contacts.size()) > 0) {
						flag = true;
					}
				} else {
					GroupDao shareDao = new GroupDao(owner.kernel);
					this.groups = shareDao.getChildGroups(b
							.getString("account"), ContactSource.SHARE,
							orgid);
					// 读取数据

					ContactViewDao contactViewDao = new ContactViewDao(
							owner.kernel);
					ArrayList list = contactViewDao.getContactsInGroup(
							b.getString("account"),
							ContactSource.SHARE, orgid);
					AppLog.logTrace("share group size ==" + this.groups.size());
					AppLog.logTrace("share contact size ==" + list.size());
					if (list != null && list.size() > 0) {
						this.contacts.addAll(list);
					}
					if ((this.groups.size() + list.size()) > 0) {
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Handles the PAB type. An id of "0" loads the top groups, any other non-empty id loads the
	 * contacts in that group, and an empty or null id finds nothing.
	 */
	private boolean queryPadContacts(String orgid) {
		boolean flag = false;
		Bundle b = LoginState.getLoginBundle();
		if (b == null || StringUtils.isBlank(b.getString("account")))
		{
			AppLog.logTrace("doQueryLocalPermissionResulte::ERROR Acount is NUll!");
		} else if (!TextUtils.isEmpty(orgid)) {
			if (orgid.equals("0")) {
				// orgid为"0"时查询群组列表
				GroupDao scGroupDao = new GroupDao(owner.kernel);
				this.groups = scGroupDao.loadChildGroups(b
						.getString("account"), ContactSource.ADDRESS, "0");
				AppLog.logTrace("pad group size ==" + this.groups.size());
				if (this.groups != null && this.groups.size() > 0) {
					flag = true;
				}
			} else {

				ContactViewDao contactViewDao = new ContactViewDao(
						owner.kernel);
				String subId = orgid;
				// An id of "-2" is read as group "-1"; every other id is used unchanged.
				if (orgid.equals("-2")) {
					subId = "-1";
				}
				ArrayList contantsList = contactViewDao.getContactsInGroup(b
						.getString("account"), ContactSource.ADDRESS,
						subId);
				AppLog.logTrace("pad contact size ==" + contantsList.size());
				if (contantsList != null && contantsList.size() > 0) {
					
					this.contacts.addAll(contantsList);
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_TYPE;
	}

	@Override
	public final void execute() {
        // Only these three types run a query; for any other type both lists stay as they were
        // built.
        if(type == YLAllContactsPage.TYPE_PAB){//通讯录
           queryPadContacts(orgId); 
        }else if(type == YLAllContactsPage.TYPE_EBA || type == YLAllContactsPage.TYPE_SHARE){
            queryPermissionContacts(orgId, type);
        }
       
		// A result is submitted whether or not a query found anything.
		PermissionQueryResult result = new PermissionQueryResult(owner);
		result.type = this.type;
		result.orgId = this.orgId;
		result.addNew = this.addNew;
		result.contacts = this.contacts;
		result.groups = this.groups;
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		// Set before super.onResume so the base class already sees the flag.
		wakeable = true;
		super.onResume();
	}
}
