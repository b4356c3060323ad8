/*
 * Serializable folder record that links a folder to its parent by id and holds name, size,
 * modification time and sync settings. It has no validation. isSync, syncType and issysfolder are
 * plain strings, and their allowed values are not enforced here.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;
import java.util.Date;

public class FolderInfo implements Serializable {

    private static final long serialVersionUID = -7494154480685794282L;

    //文件夹id
    private long folderID = 0L;
    
    //父文件夹id
    private long parentID = 0L;
    
    //文件夹名称
    private String folderName = null;
    
    //文件夹大小
    private long folderSize = 0L;
    
    //修改时间
    private Date modifyTime = null;
    
    //同步类型
    private String syncType = null;
    
    //是否同步
    private String isSync = null;
    
    //是否是系统文件夹
    private String issysfolder = null;

    /**
     * The accessors for issysfolder keep the all-lower-case field name, so the bean property is
     * issysfolder, unlike the camel-case names used elsewhere.
     */
    public String getIssysfolder() {
        return issysfolder;
    }

    public void setIssysfolder(String issysfolder) {
        this.issysfolder = issysfolder;
    }

    public long getFolderID() {
        return folderID;
    }

    public void setFolderID(long folderID) {
        this.folderID = folderID;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getFolderSize() {
        return folderSize;
    }

    public void setFolderSize(long folderSize) {
        this.folderSize = folderSize;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it changes this record.
     */
    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }
}
