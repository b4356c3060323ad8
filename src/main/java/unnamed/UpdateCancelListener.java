/*
 * Cancels an update download when the dialog's button is pressed. It marks the matching download
 * record, detaches and cancels the task for this url, then closes the update activity.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.quavivex.android.ecp.EcpAutoUpdateActivity;

/**
 * 更新取消监听
 *
 */
public final class UpdateCancelListener implements DialogInterface.OnClickListener {

	final EcpAutoUpdateActivity activity;
	
	final String url;
	
	public UpdateCancelListener (EcpAutoUpdateActivity activity, final String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        DownloadService2 service = activity.downloadTask;
        // 更新该通知包下载记录的状态
        ContentValues values = new ContentValues();
        // Only rows for this package with status 192 and control 0 are moved to status 490.
        values.put("status", Integer.valueOf(490));
        service.context.getContentResolver()
                .update(Downloads.CONTENT_URI, values, "status = '192' AND control = '0' AND notificationpackage=?", new String[]{url});
        activity.downloadTask.unregisterListener(url);
        activity.downloadTask.cancelDownload(url);
        
        activity.finish();
        activity.markExitOnDestroy();
	}
}
