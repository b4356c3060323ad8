/*
 * Rebuilds a PabContactInfo from a Parcel: it reads twenty-nine strings in a fixed order from name
 * to fax, then one int for the starred flag. A Parcel keeps no field names, so the order must
 * match the writer exactly.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class PabContactInfoCreator implements Parcelable.Creator {
    PabContactInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
    	PabContactInfo contactInfo = new PabContactInfo();
    	contactInfo.name = parcel.readString();
    	contactInfo.contactId = parcel.readString();
    	contactInfo.groupId = parcel.readString();
    	contactInfo.uid = parcel.readString();
    	contactInfo.sex = parcel.readString();
    	contactInfo.birthday = parcel.readString();
    	contactInfo.company = parcel.readString();
    	contactInfo.department = parcel.readString();
    	contactInfo.position = parcel.readString();
    	contactInfo.officeAddr = parcel.readString();
    	contactInfo.homeAddr = parcel.readString();
    	contactInfo.ecpNumber = parcel.readString();
    	contactInfo.ecpAccount = parcel.readString();
    	contactInfo.officePhone = parcel.readString();
    	contactInfo.homePhone = parcel.readString();
    	contactInfo.mobile = parcel.readString();
    	contactInfo.mobile2 = parcel.readString();
    	contactInfo.officeVpn = parcel.readString();
    	contactInfo.mobileVpn = parcel.readString();
    	contactInfo.email = parcel.readString();
    	contactInfo.zipCode = parcel.readString();
    	contactInfo.url = parcel.readString();
    	contactInfo.note = parcel.readString();
    	contactInfo.extra = parcel.readString();
    	contactInfo.groupName = parcel.readString();
    	contactInfo.spellFull = parcel.readString();
    	contactInfo.spellSimple = parcel.readString();
    	contactInfo.headImage = parcel.readString();
    	contactInfo.fax = parcel.readString();
    	// The flag travels as an int, and only 1 gives true, so 0, 2 or -1 all read as false. It
    	// is read last, so it must also be written after the fax string.
    	contactInfo.starred = parcel.readInt() == 1;
        
        return contactInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a null-filled array of the given size for Parcel's typed-array support.
        return new PabContactInfo[i];
    }
}
