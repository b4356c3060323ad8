/*
 * Describes one drive file. The request-side fields are ID, name, folder, URLs, share flag, type
 * and description. The response-side fields are size, modify time, sync fields, download count,
 * score, comment count, local URL, thumbnail bytes, and the uploader's phone and nickname.
 * validate chains a not-empty step over four strings, length steps on fileName and fileUrl, and a
 * minimum step on fileSize. Each step runs only while the code is still 100.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.util.Validator;

import java.io.Serializable;
import java.util.Date;

/**
 * 文件信息
 */
public class YPFileInfo implements Serializable, Validatable {
	
	/**
	 * Changing this value stops previously serialized file entries from deserializing into this
	 * class.
	 */
	private static final long serialVersionUID = 4484441425561401626L;
	
	// 请求参数
	/** 文件ID */
	private long fileID = 0L;
	/** 文件名称 */
	private String fileName = null;
	/** 父文件ID */
	private long folderID = 0L;
	/** 文件访问地址 */
	private String fileUrl = null;
	/** 文件短链接 */
	private String fileShortUrl = null;
	/** 是否共享标识 */
	private String isShare = null;
	/** 文件类型 */
	private String fileType = null;
	/** 文件描述 */
	private String desc = null;
	
	// 响应参数
	/** 文件大小 */
	private long fileSize = 0L;
	/** 文件的修改时间 */
	private Date modifyTime = null;
	/** 同步类型 */
	private String syncType = null;
	/** 是否同步标识 */
	private String isSync = null;
	/** 被下载的次数 */
	private int downCount = 0;
	/**
	 * The score is a double and has no range check here.
	 */
	private double gradeNum = 0.0; // 文件评分
	private int commentNum = 0; // 文件评论数
	/** 本地连接 */
	private String localUrl = null;
	/** 文件缩略图 */
	private byte[] smallPic = null;
	private String phone = null;// 上传文件的电话

	private String nickName = null;// 上传文件的昵称

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public long getFileID() {
		return fileID;
	}
	public void setFileID(long fileID) {
		this.fileID = fileID;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileShortUrl() {
		return fileShortUrl;
	}
	public void setFileShortUrl(String fileShortUrl) {
		this.fileShortUrl = fileShortUrl;
	}
	/**
	 * fileSize is grouped with the response fields, yet validate checks it. A file entry built for
	 * a request therefore needs a size set.
	 */
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public long getFolderID() {
		return folderID;
	}
	public void setFolderID(long folderID) {
		this.folderID = folderID;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	public String getSyncType() {
		return syncType;
	}
	public void setSyncType(String syncType) {
		this.syncType = syncType;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public int getDownCount() {
		return downCount;
	}
	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}
	public double getGradeNum() {
		return gradeNum;
	}
	public void setGradeNum(double gradeNum) {
		this.gradeNum = gradeNum;
	}
	public String getIsSync() {
		return isSync;
	}
	public void setIsSync(String isSync) {
		this.isSync = isSync;
	}
	public String getLocalUrl() {
		return localUrl;
	}
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
	/**
	 * Returns the stored byte array itself, so edits to it change this object's thumbnail.
	 */
	public byte[] getSmallPic() {
		return smallPic;
	}
	public void setSmallPic(byte[] smallPic) {
		this.smallPic = smallPic;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	@Override
	public DSResult validate() {
		DSResult rst = new DSResult(100);
		// desc, folderID and fileShortUrl are not required. The field names are string literals,
		// so they must be kept in step with the field names if any is renamed.
		Validator.validateNotEmpty(rst, this, new String[] { "fileName", "fileUrl", "isShare", "fileType"});
		if (rst.getResultCode() == 100) {
			// The bound for fileName is 100, and the next step uses 300 for fileUrl. Each runs
			// only if the step before it kept code 100.
			Validator.validateStringLength(rst, "fileName", fileName, 100);
			if (rst.getResultCode() == 100) {
				Validator.validateStringLength(rst, "fileUrl", fileUrl, 300);
				if (rst.getResultCode() == 100) {
					// With all four strings filled and within length, a fileSize left at its
					// default 0 reaches this step, and 0 is below the bound 1 passed here.
					Validator.validateLongMinValue(rst, "fileSize", fileSize, 1);
					if (rst.getResultCode() != 100) {
						
					}
				}
			}
		}
		
		return rst;
	}
}
