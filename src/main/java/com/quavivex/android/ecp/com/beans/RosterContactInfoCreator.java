/*
 * Rebuilds a RosterContactInfo from a Parcel by reading fifteen strings in a fixed order, account
 * first and remark last, and builds typed arrays. Presence and subscription arrive as raw strings;
 * nothing here converts them.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class RosterContactInfoCreator implements Parcelable.Creator {
    RosterContactInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each readString consumes the next value, so this sequence must mirror the writer
        // exactly. Inserting a field only here shifts every later value by one.
        RosterContactInfo rosterContactInfo = new RosterContactInfo();
        rosterContactInfo.account = parcel.readString();
        rosterContactInfo.name = parcel.readString();
        rosterContactInfo.nickName = parcel.readString();
        rosterContactInfo.groupName = parcel.readString();
        rosterContactInfo.presence = parcel.readString();
        rosterContactInfo.signature = parcel.readString();
        rosterContactInfo.mobile = parcel.readString();
        rosterContactInfo.email = parcel.readString();
        rosterContactInfo.photoUrl = parcel.readString();
        rosterContactInfo.company = parcel.readString();
        rosterContactInfo.department = parcel.readString();
        rosterContactInfo.jobTitle = parcel.readString();
        rosterContactInfo.officePhone = parcel.readString();
        rosterContactInfo.subscription = parcel.readString();
        rosterContactInfo.remark = parcel.readString();
        
        return rosterContactInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        return new RosterContactInfo[i];
    }
}
