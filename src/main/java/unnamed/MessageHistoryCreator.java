/*
 * Rebuilds Message_History objects from a Parcel for Android's Parcelable mechanism.
 * createFromParcel reads ten strings into the message and then its payload as a serialized
 * FileMessageInfo, and newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.Message_History;

public final class MessageHistoryCreator implements Parcelable.Creator<Message_History> {
	/**
	 * Parcel reads are positional: the writer must write fromId through location in exactly this
	 * order, then the payload, or every later field gets the wrong value.
	 */
	private static Message_History readMessageHistory(Parcel source) {
		Message_History message = new Message_History();
		message.fromId = source.readString();
		message.fromName = source.readString();
		message.localPath = source.readString();
		message.remotePath = source.readString();
		message.sender = source.readString();
		message.attachmentUrl = source.readString();
		message.fileName = source.readString();
		message.thumbPath = source.readString();
		message.description = source.readString();
		message.location = source.readString();
		// payload comes back through Java serialization, so FileMessageInfo must stay
		// Serializable.
		message.payload = (FileMessageInfo) source.readSerializable();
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
