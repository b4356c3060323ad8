package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.ContactInfo;

/**
 * Parcel creator for ContactInfo. The read order lives in ContactInfo.readFromParcel and must
 * match how ContactInfo is written.
 */
public final class ContactInfoCreator implements Parcelable.Creator
{
    private static ContactInfo readContactInfo(Parcel parcel)
    {
        ContactInfo info = new ContactInfo();
        ContactInfo.readFromParcel(parcel, info);
        return info;
    }

    private static ContactInfo[] newContactInfoArray(int size)
    {
        return new ContactInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return ContactInfoCreator.readContactInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return ContactInfoCreator.newContactInfoArray(size);
    }
}
