package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.Message_History;

public final class MessageHistoryCreator implements Parcelable.Creator<Message_History> {
	/**
	 * Fields are read in a fixed order that must match how Message_History is written. Adding,
	 * removing or reordering one on either side shifts every later read.
	 */
	private static Message_History readMessageHistory(Parcel source) {
		Message_History message = new Message_History();
		message.msgId = source.readString();
		message.msgRecvId = source.readString();
		message.msgFromId = source.readString();
		message.msgContent = source.readString();
		message.msgTime = source.readString();
		message.msgFromType = source.readString();
		message.senderName = source.readString();
		message.receiverName = source.readString();
		message.msgStatus = source.readString();
		message.msgType = source.readString();
		// fileMessageInfo comes back through Java serialization, so FileMessageInfo must stay
		// Serializable.
		message.fileMessageInfo = (FileMessageInfo) source.readSerializable();
		return message;
	}
	
	private static Message_History[] newMessageHistoryArray(int size) {
		return new Message_History[size];
	}
	
	@Override
	public final Message_History createFromParcel(Parcel source) {
		return readMessageHistory(source);
	}
	
	@Override
	public final Message_History[] newArray(int size) {
		return newMessageHistoryArray(size);
	}
}
