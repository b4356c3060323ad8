/*
 * Sends a web message push, using the send type as the command code. buildRequest writes an fsinfo
 * XML document with a sender block, one recipient item per number and a file_info block, then
 * wraps it. parseResponse keeps the reply id and, on an ok result, overwrites the sender fields
 * and fills send time, result id, file id and url. The list fields start empty, and the
 * constructor replaces them with the caller's lists, sharing them rather than copying.
 */
package unnamed;

import android.text.TextUtils;

import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class EcpWebSmsPushRequest extends EcpCommand
{
	public String requestId = null;

	public String phoneNo;
	public String nickName;
	public String ecpNo;

	public String sendTime;
	public String resultId;
	public String fileId;
	public String url;

	public static final int commandId = 66;

	private String version = "1";

	private int sendType;
	/**
	 * recipients holds number strings. recipientEcpNos, when non-null, is read at the same index
	 * and must be at least as long.
	 */
	private ArrayList recipients = new ArrayList();
	private ArrayList recipientEcpNos = new ArrayList();
	private ArrayList recipientExtra = new ArrayList();

	private String fileUrl;
	private String fileIdValue;
	private String fileType;
	private long fileSize;

	private String describe;

	/**
	 * urgentStatus and suppressStatus decide the status element written inside file_info.
	 */
	private boolean urgentStatus;
	private boolean suppressStatus;
	private String wbType;

	private static final String TAG_FSINFO = "fsinfo";

	private static final String TAG_SENDER = "sender";
	private static final String TAG_PHONE_NO = "phone_no";
	private static final String TAG_NICK_NAME = "nick_name";
	private static final String TAG_ECP_NO = "ecp_no";
	private static final String TAG_RECIPIENT_LIST = "recipient_list";
	private static final String TAG_RECIPIENT_ITEM = "recipient_item";
	private static final String TAG_FILE_INFO = "file_info";
	private static final String TAG_URL = "url";
	private static final String TAG_FILE_ID = "file_id";
	private static final String TAG_SEND_TIME = "send_time";
	private static final String TAG_DESCRIBE = "describe";
	private static final String TAG_TYPE = "type";
	private static final String TAG_SIZE = "size";
	private static final String TAG_STATUS = "status";
	private static final String TAG_WBTYPE = "wbtype";

	public EcpWebSmsPushRequest()
	{
	}

	public EcpWebSmsPushRequest(int sendType, String phoneNo,
			String nickName, String ecpNo, String sendTime,
			ArrayList recipients, ArrayList recipientExtra, ArrayList recipientEcpNo, String fileUrl,
			String fileIdValue, String describe, String fileType,
			long fileSize, boolean suppressStatus, String wbType,
			boolean urgentStatus)
	{

		this.sendType = sendType;

		this.phoneNo = phoneNo;
		this.nickName = nickName;
		this.ecpNo = ecpNo;

		this.sendTime = sendTime;

		this.recipients = recipients;
		this.recipientExtra = recipientExtra;
		this.recipientEcpNos = recipientEcpNo;

		this.fileUrl = fileUrl;
		this.fileIdValue = fileIdValue;

		this.describe = describe;

		this.fileType = fileType;
		this.fileSize = fileSize;

		this.suppressStatus = suppressStatus;
		this.wbType = wbType;

		this.urgentStatus = urgentStatus;
	}

	@Override
	public final int getRetryCount()
	{
		return commandId;
	}

	@Override
	public final void parseResponse(String body)
	{
		String resultStr = XmlUtil.getValue(body, "result");
		// Read before the result check, so the id is kept even on failure.
		requestId = XmlUtil.getValue(body, "id");

		if (resultStr.equals("ok"))
		{
			success = true;
			phoneNo = XmlUtil.getValue(body, TAG_PHONE_NO);
			nickName = XmlUtil.getValue(body, TAG_NICK_NAME);
			ecpNo = XmlUtil.getValue(body, TAG_ECP_NO);

			sendTime = XmlUtil.getValue(body, TAG_SEND_TIME);
			resultId = XmlUtil.getValue(body, "result_id");
			fileId = XmlUtil.getValue(body, TAG_FILE_ID);
			url = XmlUtil.getValue(body, TAG_URL);
		} else
		{
			errorCode = XmlUtil.getValue(body, "code");
		}
	}

	@Override
	public final String buildRequest()
	{
		buffer.setLength(0);

		// For example, send type 2 gives command code "2".
		commandCode = sendType + "";
		eventCode = EcpCommand2.ECP_CMD_WEBSMSPUSH.getCode();

		String body = null;

		StringWriter writer = new StringWriter();

		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlSerializer serializer = factory.newSerializer();
			serializer.setOutput(writer);

			// Writes an XML declaration with UTF-8 encoding and standalone set ahead of the root
			// element.
			serializer.startDocument("UTF-8", true);

			serializer.startTag(null, TAG_FSINFO);

			serializer.startTag(null, TAG_SENDER);

			serializer.startTag(null, TAG_PHONE_NO);
			// Both phone_no and ecp_no in the sender block carry ecpNo; the phoneNo field does not
			// appear in the request.
			serializer.text(ecpNo);
			serializer.endTag(null, TAG_PHONE_NO);

			serializer.startTag(null, TAG_NICK_NAME);
			serializer.text(nickName);
			serializer.endTag(null, TAG_NICK_NAME);

			serializer.startTag(null, TAG_ECP_NO);
			serializer.text(ecpNo);
			serializer.endTag(null, TAG_ECP_NO);

			serializer.endTag(null, TAG_SENDER);

			serializer.startTag(null, TAG_RECIPIENT_LIST);

			for (int i = 0; i < recipients.size(); i++)
			{
				// Each entry must be a non-null string because of the replace below; for example,
				// 1 23 45 is sent as 12345.
				String receiverNumber = (String) recipients.get(i);
				serializer.startTag(null, TAG_RECIPIENT_ITEM);

				// 去除空格
				receiverNumber = receiverNumber.replace(" ", "");
				serializer.startTag(null, TAG_PHONE_NO);
				serializer.text(receiverNumber);
				serializer.endTag(null, TAG_PHONE_NO);

				if (recipientEcpNos != null)
				{
					String ecpNumber = (String) recipientEcpNos.get(i);
					// An empty or null ecp number at this index omits the ecp_no element for that
					// recipient.
					if (!TextUtils.isEmpty(ecpNumber))
					{
						serializer.startTag(null, TAG_ECP_NO);
						serializer.text(ecpNumber);
						serializer.endTag(null, TAG_ECP_NO);
					}
				}

				serializer.endTag(null, TAG_RECIPIENT_ITEM);
			}

			serializer.endTag(null, TAG_RECIPIENT_LIST);

			// 文件信息
			serializer.startTag(null, TAG_FILE_INFO);

			serializer.startTag(null, TAG_URL);
			serializer.text(fileUrl);
			serializer.endTag(null, TAG_URL);

			serializer.startTag(null, TAG_FILE_ID);
			serializer.text(fileIdValue);
			serializer.endTag(null, TAG_FILE_ID);

			serializer.startTag(null, TAG_DESCRIBE);
			// A null describe still writes an empty describe element.
			if (describe != null)
			{
				serializer.text(describe);
			}
			serializer.endTag(null, TAG_DESCRIBE);

			serializer.startTag(null, TAG_TYPE);
			serializer.text(fileType);
			serializer.endTag(null, TAG_TYPE);

			serializer.startTag(null, TAG_SIZE);
			serializer.text(String.valueOf(fileSize));
			serializer.endTag(null, TAG_SIZE);

			// Urgent wins and sends status 3. Otherwise, when not suppressed and the file type is
			// message/sms, an empty status element is sent; in every other case no status element
			// appears. fileType must be non-null whenever both flags are false, or equals throws.
			if (urgentStatus)
			{
				serializer.startTag(null, TAG_STATUS);
				String tagValue = "3";
				serializer.text(tagValue);
				serializer.endTag(null, TAG_STATUS);
			} else if (!suppressStatus
					&& fileType
							.equals("message/sms"))
			{
				serializer.startTag(null, TAG_STATUS);
				serializer.text("");
				serializer.endTag(null, TAG_STATUS);
			}

			serializer.endTag(null, TAG_FILE_INFO);

			// wbtype follows file_info inside fsinfo and is written only when non-empty.
			if (!StringUtils.isEmpty(wbType))
			{
				serializer.startTag(null, TAG_WBTYPE);
				serializer.text(wbType);
				serializer.endTag(null, TAG_WBTYPE);
			}

			serializer.endTag(null, TAG_FSINFO);

			serializer.endDocument();

		} catch (Exception e)
		{
			// Any exception stops serialising, but whatever was already written to the writer is
			// still used as the body below.
			e.printStackTrace();
		}

		body = writer.toString();

		// The buffer was cleared at the start, so it now holds exactly the serialised document.
		buffer.append(body);

		body = buffer.toString();

		return wrapXml(body);
	}
}
