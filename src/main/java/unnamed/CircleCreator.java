package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.bean.Circle;

/**
 * Rebuilds a Circle from a Parcel. Fields are read in a fixed order: long id, nine strings from
 * name to extra, int memberCount, then string groupKey and int groupType. The writer must use the
 * same order and types, or every later field shifts.
 */
public final class CircleCreator implements Parcelable.Creator {

	/**
	 * Same reads as createFromParcel. Keep both in the same order when fields change.
	 */
	private static Circle readCircle(Parcel parcel) {
		Circle circle = new Circle();
		circle.id = parcel.readLong();
		circle.name = parcel.readString();
		circle.ownerId = parcel.readString();
		circle.ownerName = parcel.readString();
		circle.description = parcel.readString();
		circle.iconUrl = parcel.readString();
		circle.createTime = parcel.readString();
		circle.notice = parcel.readString();
		circle.type = parcel.readString();
		circle.extra = parcel.readString();
		circle.memberCount = parcel.readInt();
		circle.groupKey = parcel.readString();
		circle.groupType = parcel.readInt();
		return circle;
	}

	private static Circle[] newCircleArray(int size) {
		return new Circle[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Circle circle = new Circle();
		circle.id = parcel.readLong();
		circle.name = parcel.readString();
		circle.ownerId = parcel.readString();
		circle.ownerName = parcel.readString();
		circle.description = parcel.readString();
		circle.iconUrl = parcel.readString();
		circle.createTime = parcel.readString();
		circle.notice = parcel.readString();
		circle.type = parcel.readString();
		circle.extra = parcel.readString();
		circle.memberCount = parcel.readInt();
		circle.groupKey = parcel.readString();
		circle.groupType = parcel.readInt();
		return circle;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Circle[size];
	}
}
