/*
 * Schedules background sync requests for one account through the kernel service, each only while
 * its time window is open. execute acts on three windows in turn. It can issue an etag check or a
 * full fetch, an EabType "01" request and an EabType "30" request; the two EAB requests use
 * organization id "0". Every request increments a shared counter and passes the new value along
 * with its Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class EabSyncTask extends Task {

	public static final int TASK_TYPE = -65597;

	private static final int LOCAL_TYPE = 1;

	private String account;
	
	
	final KernelService kernelService;
	final GroupDao contactStore;
	final CommonInfoStore etagStore;

	/**
	 * Counts every request this task object issues across all execute calls; it is never reset, so
	 * the first request ever gets 1.
	 */
	private int requestCounter = 0;

	public EabSyncTask(KernelService kernelService, String account) {
		super(TASK_TYPE);
		
		this.kernelService = kernelService;
		this.account = account;
		contactStore = new GroupDao(kernelService);
		etagStore = new CommonInfoStore(kernelService);
	}

	@Override
	public final void execute() {

		// The result for window 34 is overwritten before any check reads it. Windows 14, 31 and
		// 35 decide what is sent.
		boolean someTime = TimeWindowUtil.isInTimeRange(34);
		someTime = TimeWindowUtil.isInTimeRange(14);
		if (someTime) {
			requestCheck(account);
		}

		// 各类同步只在对应的时间段内发起
	    someTime = TimeWindowUtil.isInTimeRange(31);
	    if(someTime) {
	    	   requestEabSync( account, "0");
	    }
	    
	    someTime = TimeWindowUtil.isInTimeRange(35);
	    if(someTime) {
	    	   requestOrgSync( account, "0");
	    }

	}

	
	private void requestCheck(String account) {
		requestCounter++;
		// The etag is looked up per account under pabsync_etag before the Bundle is built.
		String etag = etagStore.getValue(account, SyncKey.pabsync_etag);
		Bundle args = new Bundle();
		args.putString("account", account);
		args.putString("etag", etag);
		// 没有etag时走完整同步，否则走etag校验
		if (StringUtils.isEmpty(etag)) {
			kernelService.circleRefresher.startPabFetchDelayed(args, requestCounter);
		} else {
			kernelService.eabEtagCheckAction.startPabIncrementalSyncDelayed(args, requestCounter);
		}
	}

	/**
	* 发起EabType为"01"的同步请求
	* @param account
	* @param orgID
	*/
	private void requestEabSync(String account,  String orgID) {
		// The two EAB helpers differ only in the EabType value; orgVersion is sent empty in both.
		requestCounter++;
		boolean bfirst = orgID.equals("0");
		Bundle args = new Bundle();
		args.putString("account", account);
		args.putString("orgID", orgID);
		args.putString("orgVersion", "");
		args.putString("EabType", "01");	
		kernelService.eabUploadAction.handleDelayedRequest(args, requestCounter);
	}

	/**
	* 发起EabType为"30"的同步请求
	* @param account
	* @param orgID
	*/
	private void requestOrgSync(String account,  String orgID) {
		requestCounter++;
		boolean bfirst = orgID.equals("0");
		Bundle args = new Bundle();
		args.putString("account", account);
		args.putString("orgID", orgID);
		args.putString("orgVersion", "");
		args.putString("EabType", "30");	
		kernelService.eabUploadAction.handleDelayedRequest(args, requestCounter);
	}
	
	
	private void requestAccountSync(User user, String account) {
		requestCounter++;

		Bundle args = new Bundle();
		args.putString("account", account);

		// A missing synMobile, or one equal to the N value, selects a full mobile contact sync;
		// any other value selects an update.
		if (StringUtils.isEmpty(user.synMobile) || user.synMobile.equals(YesNo.N.getValue())) {
			new MobileContactSync(kernelService)
				.startMobileContactSyncDelayed(args, requestCounter);
		} else {
			new MobileContactUpdater(kernelService)
				.startMobileContactUpdateDelayed(args, requestCounter);
		}
	}

	@Override
	public final int getRetryCount() {
		return TASK_TYPE;
	}

	@Override
	public final void onResume() {
		// wakeable is set before the base resume runs.
		wakeable = true;
		super.onResume();
	}

}
