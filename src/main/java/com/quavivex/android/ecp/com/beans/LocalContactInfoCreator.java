/*
 * Rebuilds a LocalContactInfo from a Parcel by reading twenty-four strings, contact id first and
 * version last. The class and its constructor are both package-private, so only classes in this
 * package can create the creator.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalContactInfoCreator implements Parcelable.Creator {
    LocalContactInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Field order is the whole format, because readString takes the next value regardless of
        // name. Swapping two lines here, for example lastName and firstName, silently exchanges
        // those values unless the writer changes too.
        LocalContactInfo localContactInfo = new LocalContactInfo();
        localContactInfo.contactId = parcel.readString();
        localContactInfo.rawContactId = parcel.readString();
        localContactInfo.displayName = parcel.readString();
        localContactInfo.lastName = parcel.readString();
        localContactInfo.firstName = parcel.readString();
        localContactInfo.fax = parcel.readString();
        localContactInfo.company = parcel.readString();
        localContactInfo.workPhone = parcel.readString();
        localContactInfo.jobTitle = parcel.readString();
        localContactInfo.mobilePhone = parcel.readString();
        localContactInfo.homePhone = parcel.readString();
        localContactInfo.workEmail = parcel.readString();
        localContactInfo.homeEmail = parcel.readString();
        localContactInfo.otherPhone = parcel.readString();
        localContactInfo.department = parcel.readString();
        localContactInfo.address = parcel.readString();
        localContactInfo.accountName = parcel.readString();
        localContactInfo.nickName = parcel.readString();
        localContactInfo.postcode = parcel.readString();
        localContactInfo.website = parcel.readString();
        localContactInfo.birthday = parcel.readString();
        localContactInfo.note = parcel.readString();
        localContactInfo.photoId = parcel.readString();
        localContactInfo.version = parcel.readString();
        
        return localContactInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        // Slots of the returned array stay null until Parcel fills them.
        return new LocalContactInfo[i];
    }
}
