/*
 * Builds a Message_History record for a follow event: it stamps the current time, puts a random
 * dash-free id in fromName, marks the record unread with the public-IM source and chat type I, and
 * sets location to the thanks text followed by the sender.
 */
package unnamed;

import android.content.Context;

import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class FollowMessageFactory {
	public static final String FOLLOW_THANKS_PREFIX = "感谢你关注";

	private static Message_History buildFollowMessage(Context context,
			String toId, String sender, String durationText,
			String title) {
		Message_History	message = new Message_History();
		message.date = new Date();
		message.fromName = IdGenerator
				.randomUuidNoDashes();
		message.description = MessageState.unreaded
				.getValue();
		message.fileName = MessageSource.publicim
				.getValue();
		message.thumbPath = ChatType.I
				.getValue();
		message.durationText = durationText;
		message.title = title;
		// Needs an active login bundle, since the nickname is read straight from it.
		message.remotePath = LoginState
				.getLoginBundle().getString("nickName");
		message.sender = sender;
		message.toId = toId;
		message.location = "感谢你关注"
				+ message.sender;
		return message;

	}
}
