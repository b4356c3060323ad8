/*
 * Rebuilds a CircleContact from a Parcel by reading four strings in a fixed order: contactId,
 * phoneNumber, spellName, spellSimple. The writer must write the same four strings in the same
 * order, or each field receives its neighbour's value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.bean.CircleContact;

public final class CircleContactCreator implements Parcelable.Creator {

	private static CircleContact readCircleContact(Parcel parcel) {
		CircleContact contact = new CircleContact();
		contact.contactId = parcel.readString();
		contact.phoneNumber = parcel.readString();
		contact.spellName = parcel.readString();
		contact.spellSimple = parcel.readString();
		return contact;
	}

	private static CircleContact[] newCircleContactArray(int size) {
		return new CircleContact[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		CircleContact contact = new CircleContact();
		contact.contactId = parcel.readString();
		contact.phoneNumber = parcel.readString();
		contact.spellName = parcel.readString();
		contact.spellSimple = parcel.readString();
		return contact;
	}

	@Override
	public final Object[] newArray(int size) {
		return new CircleContact[size];
	}
}
