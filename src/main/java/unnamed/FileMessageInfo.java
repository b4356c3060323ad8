/*
 * Holds one file-bearing chat message: an int type code from the TYPE_ constants, file name, path,
 * size, key, URLs, MIME type, media length, transfer status and retry count. It is Serializable so
 * it can be carried whole in a Parcel, and clone returns a field-by-field copy.
 */
package unnamed;

import java.io.Serializable;

public final class FileMessageInfo implements Serializable, Cloneable {
	/**
	 * Fixed so that serialized instances still read back after the class changes; altering it
	 * makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -3087159918411348856L;
	/**
	 * 文本消息
	 */
	public static final int TYPE_TEXT = 0;
	/**
	 * 图片消息
	 */
	public static final int TYPE_IMAGE = 1;
	/**
	 * 声音消息
	 */
	public static final int TYPE_VOICE = 2;
	/**
	 * 视频消息
	 */
	public static final int TYPE_VIDEO = 3;
	/**
	 * 文件消息
	 */
	public static final int TYPE_FILE = 4;
	/**
	 * 地图消息
	 */
	public static final int TYPE_LOCATION = 5;
	/**
	 * 电子名片
	 */
	public static final int TYPE_CARD = 6;
	/**
	 * 聊天表情
	 */
	public static final int TYPE_EMOTION = 7;	
	/**
	 * 网址链接
	 */
	public static final int TYPE_LINK = 8;
	public String httpType;
	public int id;
	public String msgRecvId;
	/**
	 * 消息id
	 */
	public String msgId;
	/**
	 * 文本描述
	 */
	public String fileDesc;
	/**
	 * 文件名称
	 */		
	public String fileName;
	/**
	 * 文件路径
	 */	
	public String filePath;
	public String fileTag;
	/**
	 * 文件大小
	 */		
	public long fileSize;
	/**
	 * 文件标识
	 **/
	public String fileKey;
	/**
	 * 文件url
	 */	
	public String fileUrl;
	/**
	 * 文件短网址 
	 */	
	public String fileShortUrl;
	/**
	 * MIME媒体类型
	 **/
	public String mimeType;
	/**
	 * 媒体时长
	 */	
	public long mediaLen;
	/**
	 * 文件状态
	 */	
	public int status;
	/**
	 * 重试次数
	 */	
	public int retryNum;
	/**
	 * 是否完成
	 */	
	public boolean finished = false;	
	
	
	/**
	 * Object.clone copies each field as is, so strings are shared with the original. Since the
	 * class implements Cloneable, the exception is not thrown here and ret is the copy.
	 */
	private FileMessageInfo copyFileMessageInfo() {
		FileMessageInfo ret = null;
		try {
			ret =  (FileMessageInfo) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return ret;
	}
	
	@Override
	public final Object clone() {
		 return copyFileMessageInfo();
	}
	
	@Override
	public final String toString() {
		// Builds " name:value" pairs for logging. fileName and finished are not included.
		String info =   " id:" + id
				+ " msg_recv_id:" + msgRecvId				
				+ " httptype:" + httpType
				+ " msgId:" + msgId
				+ " filePath:" + filePath
				+ " fileSize:" + fileSize
				+ " fileTag:" + fileTag
		        + " mimeType:" + mimeType
				+ " fileKey:" + fileKey
				+ " fileShortUrl:" + fileShortUrl
				+ " fileUrl:" + fileUrl 
				+ " fileDesc:" + fileDesc
				+ " mediaLen:" + mediaLen
				+ " status:" + status
				+ "retryNum:" + retryNum;
		return info;
	}
}
