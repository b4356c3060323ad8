/*
 * Serializable file descriptor with name, size, preview and download locations, extension and
 * upload time. validate requires filename, downUrl and extName and checks each against a limit of
 * 100. It also checks fileSize against a minimum of 1 and stops at the first failed check.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.constants.ResultCode;
import com.norlevio.ds.util.Validator;

import java.io.Serializable;

public class FileInfo implements Serializable, Validatable {

    private static final long serialVersionUID = 7259071135530218709L;

    private String filename = null;
    /**
     * Size is held as an int, so it cannot represent values above 2147483647.
     */
    private int fileSize = 0;
    private String smallUrl = null;
    private String downUrl = null;
    private String extName = null;
    /**
     * Upload time is kept as a string rather than a Date; validate checks neither it nor smallUrl.
     */
    private String uploadtime =null;

	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    @Override
    public DSResult validate() {
        DSResult rst = new DSResult(ResultCode.RC_100);
        Validator.validateNotEmpty(rst, this, new String[] { "filename",
            "downUrl", "extName" });
        if (rst.getResultCode() != ResultCode.RC_100) {
            return rst;
        }
        
        // All three required strings share the same limit of 100, so a download address longer
        // than that fails even though it is non-empty.
        Validator.validateStringLength(rst, "filename", filename, 100);
        if (rst.getResultCode() != ResultCode.RC_100) {
            return rst;
        }
        
        Validator.validateStringLength(rst, "downUrl", downUrl, 100);
        if (rst.getResultCode() != ResultCode.RC_100) {
            return rst;
        }
        
        Validator.validateStringLength(rst, "extName", extName, 100);
        if (rst.getResultCode() != ResultCode.RC_100) {
            return rst;
        }
        
        // fileSize defaults to 0, so an object whose size was never set fails this check.
        Validator.validateIntMinValue(rst, "fileSize", fileSize, 1);
        if (rst.getResultCode() != ResultCode.RC_100) {
            return rst;
        }
        return rst;
    }
}
