/*
 * Applies a fetched user profile: its fields are copied into a new User, stored through UserDao,
 * echoed into the caller's bundle and loaded into LoginState. A non-empty ECP number is also
 * passed to ecpNumberUpdater. The response's ok flag and code go into the bundle, a
 * UserInfoSyncResult is submitted, and only then is the response cleared.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class UserInfoSyncTask extends Task {
	public static final int TASK_CODE = -65559;

	private KernelService kernelService;
	private MyInfoRequest syncInfo;

	private Bundle bundle;

	final UserDao userDao;
	final EcpContactSync contactDao;
	private ClusterGroupStore groupDao;

	public UserInfoSyncTask(KernelService channelService, Bundle bundle,
			MyInfoRequest info) {
		super(0);
		this.kernelService = channelService;
		userDao = new UserDao(kernelService);
		contactDao = new EcpContactSync(kernelService);
		groupDao = new ClusterGroupStore(kernelService);

		this.syncInfo = info;
		this.bundle = bundle;
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void execute() {

		String account = syncInfo.addressList;

		User user = new User();

		user.ecpNumber = syncInfo.ecpNumber;
		user.secondMobileTel = syncInfo.secondMobileTel;
		user.remark = syncInfo.remark;
		user.realName = syncInfo.name;
		user.nickName = syncInfo.nick;
		user.sex = syncInfo.sex;
		user.index = syncInfo.index;
		user.email = syncInfo.email;

		userDao.updateUserDetails(syncInfo.account, user, true);
		bundle.putString("ecpnumber", syncInfo.ecpNumber);
		bundle.putString("realName", syncInfo.name);
		bundle.putString("nickName", syncInfo.nick);

		// LoginState is loaded from the same User that was just stored, so both hold the same
		// values.
		LoginState.loadFromUser(user);

		if (StringUtils.isNotEmpty(syncInfo.ecpNumber)) {
			Bundle b = new Bundle();
			// The account sent with the ECP number comes from the caller's bundle, not from the
			// syncInfo.account used for the database update.
			b.putString("account",
					bundle.getString("account"));
			b.putString("ecpnumber", syncInfo.ecpNumber);
			
			kernelService.ecpNumberUpdater.handleData(b);
		}
		bundle.putBoolean("ok", syncInfo.success);
		
		bundle.putString("code", syncInfo.errorCode);
		this.submit(new UserInfoSyncResult(this,bundle), Priority.WAKE_UP);
		
		// Cleared last, after every field has been read and the result has been submitted.
		syncInfo.refreshContent();
	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}

}
