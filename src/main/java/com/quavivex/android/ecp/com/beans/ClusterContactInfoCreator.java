/*
 * Rebuilds a ClusterContactInfo from a Parcel by reading seven strings, cluster id first and join
 * time last. A Parcel keeps no field names, so this order must match the writer exactly. newArray
 * supplies typed empty arrays.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class ClusterContactInfoCreator implements Parcelable.Creator {
    ClusterContactInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
    	ClusterContactInfo contactInfo = new ClusterContactInfo();
    	contactInfo.clusterId = parcel.readString();
    	contactInfo.userId = parcel.readString();
    	contactInfo.name = parcel.readString();
    	contactInfo.nickName = parcel.readString();
    	contactInfo.role = parcel.readString();
    	contactInfo.status = parcel.readString();
    	contactInfo.joinTime = parcel.readString();
        
        return contactInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClusterContactInfo[i];
    }
}
