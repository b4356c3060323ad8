package unnamed;

import java.text.SimpleDateFormat;

import com.quavivex.android.ecp.com.util.IdUtils;

/**
 * The fields of one protocol frame:
 * {@code @<totalLength>,<contentLength>,<command>,<messageId>,<sender>,<receiver>,<sessionId>,
 * {<content>},<flags>,<timestamp>,<checksum>!@}. command is the PacketKind code ("C"), or
 * "CC<i>/<n>" for part i of n; messageId is the key the parts are joined by. For a frame the
 * client writes, sender, receiver and sessionId are the call mode "0" (synchronous), the
 * compression "0" (none) and the encryption "1" (XOR), and flags is the user id ("0" before
 * login).
 */
public final class MessageFrame {

	/** Timestamp of a frame; no ',' in it, since ',' separates the fields. */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

	public int totalLength;
	public int contentLength;
	public String command;
	public String messageId;
	public String sender;
	public String receiver;
	public String sessionId;
	public String content;
	public String flags;
	public String timestamp;
	public String checksum;

	public MessageFrame(boolean outgoing) {
		if (outgoing) {
			command = PacketKind.cmd.getCode();
			messageId = IdUtils.randomUuidNoHyphens();
			sender = "0";
			receiver = "0";
			sessionId = "1";
			flags = "0";
		}
	}

	/** False for a part of a message split over several frames ("CC<i>/<n>"). */
	public boolean isComplete() {
		return command == null || !command.startsWith(PacketKind.cmdAndCmd.getCode());
	}

	public MessageFrame copy() {
		MessageFrame frame = new MessageFrame(false);
		frame.totalLength = totalLength;
		frame.contentLength = contentLength;
		frame.command = command;
		frame.messageId = messageId;
		frame.sender = sender;
		frame.receiver = receiver;
		frame.sessionId = sessionId;
		frame.content = content;
		frame.flags = flags;
		frame.timestamp = timestamp;
		frame.checksum = checksum;
		return frame;
	}

	/** Digest of the fields joined by ','; the reader does not check it. */
	public static String computeChecksum(String command, String messageId, String sender,
			String receiver, String sessionId, String flags, String content, String timestamp) {
		StringBuilder sb = new StringBuilder();
		sb.append(command).append(',').append(messageId).append(',').append(sender).append(',')
				.append(receiver).append(',').append(sessionId).append(',').append(content)
				.append(',').append(flags).append(',').append(timestamp);
		return CryptoUtil.digestHex(sb.toString());
	}
}
