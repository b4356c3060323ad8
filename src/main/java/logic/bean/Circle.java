package logic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CircleCreator;

/**
 * One circle (contact group) of the contacts tab. CircleCreator reads it back from a Parcel in
 * the order writeToParcel writes it.
 */
public final class Circle implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CircleCreator();

	public long id;
	public String name;
	public String ownerId;
	public String ownerName;
	public String description;
	public String iconUrl;
	public String createTime;
	public String notice;
	public String type;
	public String extra;
	public int memberCount;
	/** The group's key (its name in the group list). */
	public String groupKey;
	public int groupType;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(id);
		parcel.writeString(name);
		parcel.writeString(ownerId);
		parcel.writeString(ownerName);
		parcel.writeString(description);
		parcel.writeString(iconUrl);
		parcel.writeString(createTime);
		parcel.writeString(notice);
		parcel.writeString(type);
		parcel.writeString(extra);
		parcel.writeInt(memberCount);
		parcel.writeString(groupKey);
		parcel.writeInt(groupType);
	}
}
