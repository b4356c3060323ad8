package unnamed;

/**
 * message_attachment: the file of a message, one row per message_history row that has one.
 */
public final class MessageAttachmentTable extends PlainTable {
	public static final String TABLE_NAME = "message_attachment";

	public MessageAttachmentTable(ProviderConfig config) {
		super(config, TABLE_NAME);
	}

	@Override
	protected final String createSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
				+ AttachmentColumns._ID + " INTEGER PRIMARY KEY,"
				+ AttachmentColumns.MSG_RECV_ID + " VARCHAR(100),"
				+ AttachmentColumns.HTTPTYPE + " VARCHAR(10),"
				+ AttachmentColumns.STATUS + " INTEGER DEFAULT 0,"
				+ AttachmentColumns.FILEPATH + " TEXT,"
				+ AttachmentColumns.FILESIZE + " BIGINT DEFAULT 0,"
				+ AttachmentColumns.FILENAME + " TEXT,"
				+ AttachmentColumns.FILESHORTURL + " TEXT,"
				+ AttachmentColumns.FILEURL + " TEXT,"
				+ AttachmentColumns.FILEKEY + " VARCHAR(100),"
				+ AttachmentColumns.FILEDESC + " TEXT,"
				+ AttachmentColumns.MEDIA_LEN + " INTEGER DEFAULT 0,"
				+ AttachmentColumns.MIME_TYPE + " VARCHAR(50));";
	}
}
