/*
 * Uploads the current user's unsynced phone contacts through BaseUploadPab in batches, mirroring
 * each batch into the local contact store and advancing the activity's progress bar. startSync
 * checks state and network, may first start loading phone contacts, and then shows a progress
 * dialog and runs PabmobileSyncTask. takeBatch is called once per batch. When the base class has
 * no batch left, the user is told the outcome and a backup date is saved in per-user preferences.
 * successCount, totalCount and lastSize carry progress across calls, and retryPrompted keeps the
 * confirmation dialogs to one showing.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivex.android.base.contact.ContactAPI;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.database.EcpContactDao;
import com.quavivex.android.ecp.system.BaseUploadPab;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用于完成手机通讯录到Pabmobile的上传同步（重试）任务
 */
public final class PabMobileSyncTask extends BaseUploadPab{
	/**
	 * Compared with totalCount at the end to choose between the success toast and the retry
	 * prompt.
	 */
	public int successCount;
	public int totalCount;
	/**
	 * Size of the previous batch. It is added to the progress bar on the next call, so the bar
	 * runs one batch behind.
	 */
	int lastSize;
	final MainActivity activity;
	private SharedPreferences prefs;
	/**
	 * Set when an upload is cancelled without a network error, and it suppresses the check dialog.
	 */
	public Boolean syncDone = false;
	Boolean checking = false;
	/**
	 * Set once a confirmation dialog is shown, so neither showCheckDialog nor the retry prompt
	 * opens another.
	 */
	Boolean retryPrompted = false;

	/**
	 * 构造函数
	 */
	public PabMobileSyncTask(MainActivity activity, EcpContactDao dao,
			ContactAPI api, Context context) {
		super(dao, api, context);
		this.activity = activity;
		tag = "pabmobile"; // 手机通讯录的tag标识。
		if(prefs == null){
			// The preferences file is per user id, and that same user id is the key under which
			// the backup date is stored.
			prefs = this.context.getSharedPreferences("syns_upload_pab_" + activity.currentUser.userId, Context.MODE_PRIVATE);
		}
	}

	/**
	 * 读取当前用户待上传的联系人，并记录总数。
	 */
	Boolean loadPendingContacts() {
		// prepareUpload fills uploadList from the unsynced contacts, and totalCount is taken from
		// it only when that succeeds.
		if (prepareUpload(queryUnsyncedContacts(activity.currentUser.userId),
				activity.currentUser.userId)) {
			totalCount = uploadList.size();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 有网络且未完成、未提示过时，弹出确认对话框。
	 */
	void showCheckDialog(String message) {
		if (!ProxyConfig.isNetworkAvailable(context)) {
			CommonUtil.showToast(context,
			R.string.ad_physicalnetwork_message);
		} else if (!syncDone && !retryPrompted) {
			DialogBuilder builder = new DialogBuilder(context);
			builder.setMessage(message);
			builder.setTitle(R.string.contact_check_title);
			builder.setPositiveButton(R.string.btn_text_sure, new UploadStartListener(this))
					.setNegativeButton(R.string.btn_text_cancel, new UploadDismissListener(this));
			retryPrompted = true;
			builder.create().show();
		}
	}

	void resetLastSize() {
		lastSize = 0;
	}

	/**
	 * 包装后的takeBatch，此处的主要工作是给进度条赋值。
	 */
	@Override
	public Boolean takeBatch() {
		// The base takeBatch fills batchList and currentContact. The action code of currentContact
		// picks the local store update: a bulk insert of the whole batch, an update of one
		// contact, or clearGroup by id.
		if (super.takeBatch()) {
			if (currentContact.action.compareTo("101") == 0) {
				String msg = "准备批量添加  " + batchList.size() + " 个" + "人";
				for (int i = 0, size = batchList.size(); i < size; i++) {
					batchList.get(i);
				}
				activity.contactDao.insertAll((List) batchList);
			} else if (currentContact.action.compareTo("102") == 0) {
				String msg = "准备修改" + currentContact.name;
				activity.contactDao.updatePabContact(currentContact);
			} else if (currentContact.action.compareTo("103") == 0) {
				String msg = "准备删除 id=" + currentContact.contactId + "; name="
						+ currentContact.name;
				activity.contactDao.deletePabContact(currentContact.contactId);
			}
			if (activity.progressDialog != null) {
				// Adds the previous batch size, then remembers this one. Example: batches of 5
				// then 3 add 0, then 5, and the final call adds the last 3.
				activity.progressDialog.setProgress(activity.progressDialog.getProgress() + lastSize);
				lastSize = batchList.size();
			}
		}
		// 无事可做，提交成功，并且所有数据集已完毕。
		else {
			if (activity.progressDialog != null) {
				activity.progressDialog.setProgress(activity.progressDialog.getProgress() + lastSize);
				lastSize = 0;
			}
			activity.onTaskDone();
			if (successCount > 0) {

				// If every contact was uploaded, a success toast is shown. Otherwise the failure
				// count comes from resultList, and a non-empty list with no dialog shown yet
				// brings up a retry dialog handled by PabmobileUploadConfirmListener.
				if (successCount == totalCount) {
					String msg = context.getString(R.string.pabmobile_success,
							successCount);
					CommonUtil.showToast(context, msg);
				} else {
					int failCount = resultList.size();
					String msg = context.getString(
							R.string.pabmobile_error_retry, successCount,
							failCount);
					if (resultList.size() != 0) {
						if (!retryPrompted) {
							DialogBuilder builder = new DialogBuilder(context);
							builder.setMessage(msg);
							builder.setTitle(R.string.contact_check_title);
							builder
									.setPositiveButton(
											R.string.btn_text_sure,
											new PabmobileUploadConfirmListener(
													this))
									.setNegativeButton(R.string.btn_text_cancel,new UploadCancelListener(this));
							retryPrompted = true;
							builder.create().show();
						}
					}
				}
				// 保存备份时间
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				String backuptime = sdf.format(new Date());
				String savetime = "备份时间=" + backuptime;
				// The date is saved only when at least one contact was uploaded. With a
				// successCount of 0, no message is shown either.
				prefs.edit().putString(activity.currentUser.userId, backuptime)
						.commit();
			}
		}
		// Always returns true, so callers cannot tell the finishing call from a batch call by the
		// return value.
		return true;
	}

	@Override
	public Boolean cancelUpload(Boolean networkError) {
		// Acts only when the base class accepted the cancel. A network error leaves syncDone false
		// so a later check can prompt again. Otherwise the run counts as done and any partial
		// success is reported.
		if (super.cancelUpload(networkError)) {
			activity.onTaskDone();
			if (networkError) {
				CommonUtil.showToast(context, R.string.net_is_bad_retry);
			} else {
				syncDone = true;
				if (successCount > 0){
					String msg = "成功备份" + successCount + "条手机通讯录";
					CommonUtil.showToast(context, msg);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onUploadItem(String action, String name) {
		// Each uploaded item is recorded in the data store with its action and name.
		saveUploadRecord(action, name);
	}

	/**
	 * 启动手机通讯录只能同步
	 */
	public Boolean startSync() {
		// A check already in progress blocks a new start.
		if (checking) {
			CommonUtil.showToast(context,
			R.string.contact_checking_pabmobile);
			return false;
		}
		if (!ProxyConfig.isNetworkAvailable(context)) {
			CommonUtil.showToast(context,
			R.string.ad_physicalnetwork_message);
			return false;
		} else {
			// If phone contacts were never loaded, loading starts with PabmobileUploadCallback and
			// this call returns false without syncing. The same false return with a wait message
			// applies while loading is still running.
			if(ContactListView.contacts.size() == 0 
					&& !ContactListView.hasStartedLoad){
				//开始从手机端加载所有联系人	
				CommonUtil.showToast(context,
						R.string.local_pabmobile_init);
				ContactListView.startLoading(context, new PabmobileUploadCallback(this));
				return false;
			} 

			else if(ContactListView.loadingData){
				CommonUtil.showToast(context,
				R.string.local_pabmobile_init);
				return false;
			} else {
				// The counters are reset only when the contact list is ready, just before a new
				// run.
				lastSize = 0;
				successCount = 0;
				totalCount = 0;
				syncDone = false;
			}
		}

		if (!checking) {
			// The progress dialog is shown before the task starts, so it is already up when the
			// first batch updates progress.
			activity.showProgressDialog(activity.getResources().getString(
					R.string.contact_check_title), activity
					.getResources().getString(
							R.string.contact_checking_pabmobile2),
					"pabmobile", 0);
			new PabmobileSyncAsyncTask(this).execute((Object[]) null);
		}
		return true;
	}
}
