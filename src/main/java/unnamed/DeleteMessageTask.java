/*
 * Deletes stored message data according to the bundle's "msg_type". For group IM types it updates
 * the group content for "user" with "desc". For batch SMS it removes the batch whose ID is "desc"
 * from the batch, contact and log stores. The three store fields are built in the constructor,
 * while the batch, contact and log DAOs are created on each execute.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * 删除信息任务
 * 
 */
public final class DeleteMessageTask extends Task {
	MessageHistoryDao2 smsStore;
	ClusterContactStore imStore;
	ClusterGroupStore gpStore;
	private boolean pending;

	public static final int TASK_ID = 0xFFFC6A6F;
	String desc;
	String msgType;
	String user;

	private Context context;

	public DeleteMessageTask(Context context, Bundle bundle) {
		super(0);
		this.context = context;
		this.desc = bundle.getString("desc");
		this.msgType = bundle.getString("msg_type");
		this.user = bundle.getString("user");
		smsStore = new MessageHistoryDao2(context);
		imStore = new ClusterContactStore(context);
		gpStore = new ClusterGroupStore(context);
	}

	private void setFields(String description, String msgType, String user) {
		this.desc = description;
		this.msgType = msgType;
		this.user = user;
	}

	@Override
	public final int getRetryCount() {
		return 0x00039591;
	}

	@Override
	public final void execute() {
		AppLog.logWarn("delete task excuteing...");
		String source = msgType;
		// An empty or null msg_type skips all work.
		if (!TextUtils.isEmpty(source)) {
			if (MessageSource.sms.getValue().equals(source)) {
				if (!TextUtils.isEmpty(desc)) {
				}
			} else if (MessageSource.im.getValue().equals(source)
					|| MessageSource.publicim.getValue().equals(source)) {
			} else if (MessageSource.gpim.getValue().equals(source)
					|| MessageSource.tgpim.getValue().equals(source)) {
				if (!TextUtils.isEmpty(desc)) {
					gpStore.updateGroupContent(user, desc, null);
				} else {
					pending = false;
				}
			} else if (MessageSource.gpsms.getValue().equals(source)
					|| MessageSource.tgpsms.getValue().equals(source)) {
			} else if (MessageSource.batchmsgsms.getValue().equals(source)) {// 删除群发消息

				BatchDao batchDao = new BatchDao(context);
				// An exception from the batch or log delete is logged and does not stop later
				// steps. contactDao.deleteBatch has no such guard, so an exception there skips the
				// log deletion.
				try {
					batchDao.delete2(BatchDao.batchUri, "batch_id = ? ",
							new String[] { desc });
				} catch (Exception e) {
					BatchDao.logError(e);
				}
				ContactDao contactDao = new ContactDao(context);

				contactDao.deleteBatch(desc);

				LogDao logDao = new LogDao(context);
				try {
					logDao.delete2(LogDao.logUri, "batch_id = ? ",
							new String[] { desc });
				} catch (Exception e) {
					LogDao.logError(e);
				}

			}
		}
	}

	/**
	 * Deletes each non-empty ID from the system SMS provider, one row per call. The first
	 * exception ends the loop and is only logged, so the remaining IDs stay.
	 */
	private void deleteSms(ArrayList list) {
		try {
			ContentResolver contentResolver = context.getContentResolver();
			int size = list.size();

			for (int i = 0; i < size; i++) {
				String id = (String) list.get(i);
				if (!TextUtils.isEmpty(id)) {
					contentResolver.delete(Uri.parse("content://sms"),
							" _id = ? ", new String[] { id });
				}
			}
		} catch (Exception ex) {
			Log.d("deleteSMS", "Exception:: " + ex);
		}
	}
}
