/*
 * Rebuilds an EbaContactInfo from a Parcel by reading twenty-two strings in a fixed order, from
 * user id through remark. The Parcel stores values without names, so this order is the format. It
 * must match the writer field for field, and any new field has to be added at the same position on
 * both sides.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class EbaContactInfoCreator implements Parcelable.Creator {
    EbaContactInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        EbaContactInfo ebaContactInfo = new EbaContactInfo();
        ebaContactInfo.userId = parcel.readString();
        ebaContactInfo.name = parcel.readString();
        ebaContactInfo.pinyin = parcel.readString();
        ebaContactInfo.mobile = parcel.readString();
        ebaContactInfo.officePhone = parcel.readString();
        ebaContactInfo.homePhone = parcel.readString();
        ebaContactInfo.fax = parcel.readString();
        ebaContactInfo.email = parcel.readString();
        ebaContactInfo.companyId = parcel.readString();
        ebaContactInfo.companyName = parcel.readString();
        ebaContactInfo.orgId = parcel.readString();
        ebaContactInfo.departmentName = parcel.readString();
        ebaContactInfo.jobTitle = parcel.readString();
        ebaContactInfo.shortNumber = parcel.readString();
        ebaContactInfo.address = parcel.readString();
        ebaContactInfo.postcode = parcel.readString();
        ebaContactInfo.sex = parcel.readString();
        ebaContactInfo.birthday = parcel.readString();
        ebaContactInfo.signature = parcel.readString();
        ebaContactInfo.photoUrl = parcel.readString();
        ebaContactInfo.status = parcel.readString();
        ebaContactInfo.remark = parcel.readString();
        
        return ebaContactInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested size whose slots are all null. Parcel uses it when
        // rebuilding typed arrays of the bean.
        return new EbaContactInfo[i];
    }
}
