/*
 * Serializable description of one piece of uploaded content. It holds type, title, text, file and
 * image locations, transcoding status, upload start and end times, a streaming address and
 * attachment details. Only contentType is checked by validate: it must be present and have length
 * 1. Every other field may be left null or zero. The upload times are plain long values, and
 * nothing here requires the end time to fall at or after the start.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.constants.ResultCode;
import com.norlevio.ds.util.Validator;

import java.io.Serializable;

//内容
public class ContentInfo implements Serializable, Validatable {
    
    private static final long serialVersionUID = 9096560638826259579L;
    
    //内容附件id
    private long infoId = 0L;

    // 内容类型
    private String contentType = null;
    

    // 标题
    private String title = null;

    // 来源
    private String comeType = null;

    // 文本内容
    private String textContent = null;

    // 文件地址
    private String fileUrl = null;

    // 小图地址
    private String sImageUrl = null;

    // 大图地址
    private String bImageUrl = null;

    // 转码状态
    private String transStatus = null;

    // 上传开始时间
    private long uploadstart = 0L;

    // 上传完成时间
    private long uploadend = 0L;

    // 视频rtsp地址
    private String rtspUrl = null;
    
    //备注
    private String description = null;
    
    //附件名称
    private String filename = null;
    
	/**
	 * Attachment sort string; stored as given and not checked by validate.
	 */
	private String fileSort;
	
	//附件播放时长
	private String fileTimeLength;
    
    public String getFileSort() {
		return fileSort;
	}

	public void setFileSort(String fileSort) {
		this.fileSort = fileSort;
	}

	public String getFileTimeLength() {
		return fileTimeLength;
	}

	public void setFileTimeLength(String fileTimeLength) {
		this.fileTimeLength = fileTimeLength;
	}
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * The accessors for bImageUrl are named getBImageUrl and setBImageUrl. Because the first two
     * letters after get/set are upper case, bean introspection names the property BImageUrl, not
     * bImageUrl. Anything that maps by property name must use that spelling.
     */
    public String getBImageUrl() {
        return bImageUrl;
    }

    public void setBImageUrl(String imageUrl) {
        bImageUrl = imageUrl;
    }

    public String getComeType() {
        return comeType;
    }

    public void setComeType(String comeType) {
        this.comeType = comeType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Same naming pattern as the large-image accessors, so the bean property is SImageUrl rather
     * than sImageUrl.
     */
    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSImageUrl(String imageUrl) {
        sImageUrl = imageUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public long getUploadstart() {
        return uploadstart;
    }

    public void setUploadstart(long uploadstart) {
        this.uploadstart = uploadstart;
    }

    public long getUploadend() {
        return uploadend;
    }

    public void setUploadend(long uploadend) {
        this.uploadend = uploadend;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    @Override
    public DSResult validate() {
        // contentType must first be non-empty and then fit length 1, so it holds exactly one
        // character. The length check runs only if the presence check passed, which keeps the
        // first failure code.
        DSResult rst = new DSResult(ResultCode.RC_100);
        Validator.validateNotEmpty(rst, this, new String[]{"contentType"});
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        Validator.validateStringLength(rst, "contentType", contentType, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        return rst;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }
}
