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
    	contactInfo.firstName = parcel.readString();
    	contactInfo.lastName = parcel.readString();
    	contactInfo.nickName = parcel.readString();
    	contactInfo.pinyin = parcel.readString();
    	contactInfo.groupId = parcel.readString();
    	contactInfo.company = parcel.readString();
    	contactInfo.department = parcel.readString();
    	contactInfo.jobTitle = parcel.readString();
    	contactInfo.address = parcel.readString();
    	contactInfo.postcode = parcel.readString();
    	contactInfo.fax = parcel.readString();
    	contactInfo.mobilePhone = parcel.readString();
    	contactInfo.officePhone = parcel.readString();
    	contactInfo.homePhone = parcel.readString();
    	contactInfo.email = parcel.readString();
    	contactInfo.workEmail = parcel.readString();
    	contactInfo.birthday = parcel.readString();
    	contactInfo.website = parcel.readString();
    	contactInfo.note = parcel.readString();
    	contactInfo.photoId = parcel.readString();
    	contactInfo.version = parcel.readString();
    	contactInfo.syncState = parcel.readString();
        
        return contactInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        return new PabContactInfo[i];
    }
}
