/*
 * Groups one user's cloud drive data: the numeric user ID, a UserFileSize space summary, and
 * arrays of YPFileInfo files and FolderInfo folders. It has no logic, and the arrays and the
 * summary default to null until set.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * 用户文件网盘信息
 */
public class UserFileInfo implements Serializable {
	
	private static final long serialVersionUID = -7579042159050193039L;
	
	// 用户ID
	private long userID = 0L;
	
	// 用户空间信息
	private UserFileSize userFileSize = null;
	
	// 用户文件信息
	private YPFileInfo[] YPFileInfos = null;
	
	// 用户文件夹信息
	private FolderInfo[] folderInfos = null;
	
	public FolderInfo[] getFolderInfos() {
		return folderInfos;
	}
	public void setFolderInfos(FolderInfo[] folderInfos) {
		this.folderInfos = folderInfos;
	}
	public UserFileSize getUserFileSize() {
		return userFileSize;
	}
	public void setUserFileSize(UserFileSize userFileSize) {
		this.userFileSize = userFileSize;
	}
	public long getUserID() {
		return userID;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	public YPFileInfo[] getYPFileInfos() {
		return YPFileInfos;
	}
	/**
	 * Stores the caller's array reference without copying it, so later edits to that array also
	 * change this object.
	 */
	public void setYPFileInfos(YPFileInfo[] fileInfos) {
		YPFileInfos = fileInfos;
	}
}
