/*
 * Handles one attachment download. onStart registers the message in loadingTasks as downloading
 * (4). onSuccess saves the stream into the image or audio directory, fills in the path and either
 * the duration or the compressed size, stores the attachment and marks the message read. Failures
 * end in state 6. Status changes run directly on the thread that built the callback and otherwise
 * go through runOnUiThread.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.net.Uri;

import com.quavivex.android.base.http.ApiException;
import com.quavivex.android.base.http.HttpCallback;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.FileUtil;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class DownloadCallback implements HttpCallback {
	private final MessageAttachment info;
	private final CallRecord message;
	private Thread thread;

	DownloadCallback(MultiMediaActivity activity, 
			final CallRecord message,
			final MessageAttachment info) {
		this.activity = activity;
		this.message = message;
		this.info = info;
		thread = Thread.currentThread();
	}

	private MultiMediaActivity activity;

	private void postStatus(final int status) {
		if (thread == Thread.currentThread()) {
			applyStatus(status);
		} else {
			activity.runOnUiThread(new PagePositionRunnable(this, status));
		}
	}

	// 4: 下载中, 5: 下载成功, 6: 下载失败；5、6 时移出任务表
	final void applyStatus(final int cloudReceived) {
		CallRecord p = null;
		if (cloudReceived == 5
				|| cloudReceived == 6) {
			p = (CallRecord) activity.loadingTasks.remove(message.id);
		} else {
			p = (CallRecord) activity.loadingTasks.get(message.id);
		}
		if (p != null) {
			p.attachment.status = cloudReceived;
			activity.refreshList();
		}
	}

	
	@Override
	public final void onStart() {
		activity.loadingTasks.put(message.id, message);
		postStatus(4);
	}

	@Override
	public void onSuccess(Object result) {
		InputStream in = (InputStream) result;

 		// Image and unknown types go to the image directory, audio to the audio directory.
 		String imageFile = null;
 		if( info.mimeType.startsWith("image") ){
 			imageFile = resolveInDir( CommonUtil.getImageDir( activity ), info.fileName );
 		}else if( info.mimeType.startsWith("audio") ){
 			imageFile = resolveInDir( CommonUtil.getAudioDir( activity ), info.fileName );
 		}else{
 			imageFile = resolveInDir( CommonUtil.getImageDir( activity ), info.fileName );
 		}
 		// A name that resolves outside the chosen directory yields null, so the stream is closed
 		// and the download ends as failed through onFinish.
 		if( imageFile == null ){
 			if( in != null ){
 				try{
 					in.close();
 				}catch (IOException e) {
 				}
 			}
 			onFinish();
 			return;
 		}
		if (FileUtil.writeStreamToFile(in, imageFile) != -1) {
			final String head = "下载文件成功";
			final String path = "name=" + imageFile;
			final String errmsg = head + path;

			info.localPath = imageFile;
			info.status = 5;

			if (info.mimeType.startsWith("audio")) {//若为音频文件，则计算时长
				//时长
				MediaPlayer mp = MediaPlayer.create(
						activity, 
						Uri.fromFile(new File(imageFile)));
				// MediaPlayer.create returns null when it cannot prepare the file, so one retry is
				// made after 50 ms.
				if( mp == null ){
					try{
						Thread.sleep(50);
					}catch (Exception e) {
					}
					mp = MediaPlayer.create(
							activity, 
							Uri.fromFile(new File( imageFile )) );
				}
				if(mp == null){
					final String readError = "音频文件读取失败"+"file="+info.localPath;
					onFinish();
					return;
				}
				
				if( mp != null ){
					info.mediaLength = mp.getDuration();
					// Durations under one second are raised, so a 400 ms clip is stored as 1000.
					if( info.mediaLength<1000 ){
						info.mediaLength = 1000;
					}
					mp.release();
				}
				final String errmsg2 = "下载音频长度 mediaLen="+info.mediaLength;
			} else if( info.mimeType.equals("image/jpeg") 
					|| info.mimeType.equals("image/x-MS-bmp") ){ 
				//压缩图片
				File file = null;
				boolean couldCompress = MultiMediaActivity.shouldCompress( imageFile );
				if( couldCompress ){
					// Compression writes to a fixed temp file, deleted first so no stale output
					// remains, which then replaces the original under the same path; the size is
					// re-read from the new file.
					String tempFile = CommonUtil.getImageDir( activity ) + "I_temp.jpg";
					file = new File( imageFile );
					File temp = new File( tempFile );
					if( temp.exists() ){
						temp.delete();
					}
					CommonUtil.compressImageFile(file, temp, 
							activity.maxImageSize, false, false);
					file.delete();
					
					temp.renameTo(new File(imageFile));
					file = new File( imageFile );					
					info.fileSize =  file.length();
				}
				
			}

			// The attachment is saved before status 5 is shown and before the message is marked
			// read in the store and in the provider for the current contact.
			activity.contactDao.updateRecord(info);
			postStatus(5);
			message.status = MessageStatus.readed.getValue();
			activity.contactDao.updateStatusOf(message.id,MessageStatus.readed);
			activity.ecpSession
				.sendTagRequest( 
						message.id, 
						activity.contactInfo.number, 
						MessageStatus.readed.getValue()  );
		} else {
			onFinish();
		}
	}

	/**
	 * Returns dir + name only when its canonical path stays under dir's canonical path: dir
	 * "/a/img/" with "p.jpg" gives "/a/img/p.jpg", while "../p.jpg" resolves to "/a/p.jpg" and
	 * gives null. Because of the plain concatenation, dir needs a trailing separator: "/a/img"
	 * with "p.jpg" becomes "/a/imgp.jpg" and is rejected. I/O failure also gives null.
	 */
	private static String resolveInDir(final String dir, final String name) {
		final String path = dir + name;
		try {
			String basePath = new File(dir).getCanonicalFile().getPath();
			// The separator is appended so a sibling such as "/a/imgx" cannot pass the prefix test
			// for "/a/img".
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (new File(path).getCanonicalFile().getPath().startsWith(basePath)) {
				return path;
			}
		} catch (IOException e) {
		}
		return null;
	}

	@Override
	public final void onFinish() {
		postStatus(6);
		activity.contactDao.updateAttachmentState(info.id,
				6);
	}

	/**
	 * Unlike onFinish, only the displayed state changes; the stored attachment state is left as it
	 * was.
	 */
	@Override
	public final void onError(final ApiException exception) {
		final String errmsg = "download onFail:" + exception.toString();

		postStatus(6);
	}
}
