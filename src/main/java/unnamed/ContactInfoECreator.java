package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.ContactInfo;
import logic.extenal.android.bean.ContactInfoE;

public final class ContactInfoECreator implements Parcelable.Creator
{
    /**
     * Reads the base ContactInfo fields first, then isEditAble, lastUpdateBy and lastUpdateTime.
     * The writer must append the extras after the base fields in this same order.
     */
    private static ContactInfoE readContactInfoE(Parcel parcel)
    {
        ContactInfoE infoE = new ContactInfoE();

        ContactInfo.readFromParcel(parcel, infoE);
        infoE.isEditAble = parcel.readInt();
        infoE.lastUpdateBy = parcel.readString();
        infoE.lastUpdateTime = parcel.readString();

        return infoE;
    }

    private static ContactInfoE[] newContactInfoEArray(int size)
    {
        return new ContactInfoE[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return ContactInfoECreator.readContactInfoE(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return ContactInfoECreator.newContactInfoEArray(size);
    }
}
