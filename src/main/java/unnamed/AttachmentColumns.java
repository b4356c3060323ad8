package unnamed;

import android.provider.BaseColumns;

/**
 * Columns of message_attachment. A row shares its _id with the message_history row it belongs to.
 */
public class AttachmentColumns implements BaseColumns {
	public static final String MSG_RECV_ID = "msg_recv_id";
	public static final String HTTPTYPE = "httptype";
	public static final String STATUS = "status";
	public static final String FILEPATH = "filepath";
	public static final String FILESIZE = "filesize";
	public static final String FILENAME = "filename";
	public static final String FILESHORTURL = "fileshorturl";
	public static final String FILEURL = "fileurl";
	public static final String FILEKEY = "filekey";
	public static final String FILEDESC = "filedesc";
	public static final String MEDIA_LEN = "media_len";
	public static final String MIME_TYPE = "mime_type";
}
