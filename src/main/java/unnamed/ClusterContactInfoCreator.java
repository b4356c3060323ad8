package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.ClusterContactInfo;

/**
 * Rebuilds a ClusterContactInfo from a Parcel. The read order must match the write order field for
 * field.
 */
public final class ClusterContactInfoCreator implements Parcelable.Creator
{
    /**
     * Reads eight strings in a fixed order, then the int tag. Reordering any read shifts every
     * field after it.
     */
    private static ClusterContactInfo readContactInfo(Parcel parcel)
    {
        ClusterContactInfo info = new ClusterContactInfo();

        info.conId = parcel.readString();
        info.ecpAccount = parcel.readString();
        info.name = parcel.readString();
        info.phone = parcel.readString();
        info.groupId = parcel.readString();
        info.groupName = parcel.readString();
        info.userId = parcel.readString();
        info.type = parcel.readString();
        info.tag = parcel.readInt();

        return info;
    }

    private static ClusterContactInfo[] newContactInfoArray(int size)
    {
        return new ClusterContactInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return ClusterContactInfoCreator.readContactInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return ClusterContactInfoCreator.newContactInfoArray(size);
    }
}
