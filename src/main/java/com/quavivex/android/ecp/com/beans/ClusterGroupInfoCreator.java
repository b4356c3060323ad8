/*
 * Rebuilds a ClusterGroupInfo from a Parcel by reading eight strings, group id through group type,
 * and supplies typed arrays. Values are read by position, so any mismatch with the writing order
 * silently shifts values into the wrong fields.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class ClusterGroupInfoCreator implements Parcelable.Creator {
    ClusterGroupInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ClusterGroupInfo groupInfo = new ClusterGroupInfo();
        groupInfo.groupId = parcel.readString();
        groupInfo.groupName = parcel.readString();
        groupInfo.ownerId = parcel.readString();
        groupInfo.ownerName = parcel.readString();
        groupInfo.createTime = parcel.readString();
        groupInfo.description = parcel.readString();
        groupInfo.notice = parcel.readString();
        groupInfo.groupType = parcel.readString();

        return groupInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClusterGroupInfo[i];
    }
}
