/*
 * Background thread that decodes every file in the avatar directory into a bitmap keyed by its
 * file name. It then replaces RosterProcessor.headBitmaps with the new map in one assignment.
 * Files that fail to decode are left out. A missing directory yields an empty map.
 */
package com.quavivex.android.ecp.ui;

import android.graphics.Bitmap;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.FileUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

final class LoadCachedBitmapsThread extends Thread {
	private MainActivity activity;

	LoadCachedBitmapsThread(MainActivity activity){
		this.activity = activity;
    }

	public final void run() {
        String avatarDir = CommonUtil.getAvatarDir(this.activity);
		Map bitmaps = new LinkedHashMap();
		String[] fileNames;
		File dir = new File(avatarDir);
		if ((dir.exists()) && (dir.isDirectory())){
			fileNames = dir.list();
			int count = fileNames.length;
			for (int j = 0;; j++) {
				if (j >= count) {
					break;
				}
				// The path is built by plain concatenation, so avatarDir must end with a
				// separator.
				Bitmap bitmap = FileUtil.decodeBitmapFile(avatarDir+ fileNames[j]);
				if (bitmap == null) {
					continue;
				}
				bitmaps.put(fileNames[j], bitmap);
			}
        }
		// Because the field is assigned once after the loop, it never points at a partly filled
		// map.
		RosterProcessor.headBitmaps = bitmaps;
	}
}
