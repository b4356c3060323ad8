/*
 * Background thread that deletes every file in the avatar directory except the one named exactly
 * after the current user's account. It returns once every listed name has been visited.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.base.util.CommonUtil;

import java.io.File;

final class CleanOldFilesThread extends Thread {
	private MainActivity activity;

	CleanOldFilesThread(MainActivity act){
		activity = act;
    }

	public final void run() {
        String avatarDir = CommonUtil.getAvatarDir(this.activity);
		File dir = new File(avatarDir);
		if ((dir.exists()) && (dir.isDirectory())) {
			String[] fileNames = dir.list();
			int count = fileNames.length;
			for (int j = 0;; j++) {
				if (j >= count) {
					return;
				}
				String fileName = fileNames[j];
				// 保留当前用户自己的文件
				if (fileName.equals(this.activity.currentUser.account)) {
					continue;
				}
				// The path is built by concatenation, so avatarDir must end with a separator.
				File file = new File(avatarDir + fileName);
				if (file.exists()) {
					file.delete();
				}
			}
        }
	}
}
