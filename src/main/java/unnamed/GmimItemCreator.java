/*
 * Rebuilds GmimItem objects from a Parcel for Android's Parcelable mechanism. It reads a
 * serialized payload, the message type, the body, and then a typed list of nested items into
 * attachments. The reads must follow exactly the order used when the parcel was written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.io.net.protocol.cmd.handler.GmimItem;

/** GmimItemCreator.*/
public final class GmimItemCreator implements Parcelable.Creator {
	
	private static GmimItem readFromParcel(Parcel in) {
    	GmimItem gmim = new GmimItem();
    	gmim.payload = (ImMessage) in.readSerializable();
		gmim.msgType = in.readString();
		gmim.body = in.readString();
		in.readTypedList(gmim.attachments, GmimItem.CREATOR);
        return gmim;
    }
    
	private static GmimItem[] newGmimItemArray(int size) {
    	return new GmimItem[size];
    }

   
	@Override
	public final Object createFromParcel(Parcel in) {
		GmimItem gmim = new GmimItem();
    	gmim.payload = (ImMessage) in.readSerializable();
		gmim.msgType = in.readString();
		gmim.body = in.readString();
		// readTypedList fills the existing attachments list, so a new GmimItem must already hold a
		// non-null list.
		in.readTypedList(gmim.attachments, GmimItem.CREATOR);
        return gmim;
	}
	@Override
	public final Object[] newArray(int size) {
		return new GmimItem[size];
	}

}
