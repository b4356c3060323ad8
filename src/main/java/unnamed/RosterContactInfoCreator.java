/*
 * Rebuilds RosterContactInfo objects from an Android Parcel for the Parcelable framework, reading
 * 24 strings in one fixed order. createFromParcel and the private readRosterContactInfo perform
 * the same reads, and newArray gives the typed array the framework asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.RosterContactInfo;

public final class RosterContactInfoCreator implements Parcelable.Creator {

    /**
     * Mirrors createFromParcel; a field added or moved must be changed in both and in the parcel
     * writer, at the same position.
     */
    private static RosterContactInfo readRosterContactInfo(Parcel source) {
        RosterContactInfo rosterContactInfo = new RosterContactInfo();
        // Parcel reads carry no field names, only position: conId must be the first string
        // written, userId the second, and so on.
        rosterContactInfo.conId = source.readString();
        rosterContactInfo.userId = source.readString();
        rosterContactInfo.ecpAccount = source.readString();
        rosterContactInfo.name = source.readString();
        rosterContactInfo.displayName = source.readString();
        rosterContactInfo.nickName = source.readString();
        rosterContactInfo.ecpNumber = source.readString();
        rosterContactInfo.mobile = source.readString();
        rosterContactInfo.businessSms = source.readString();
        rosterContactInfo.secondMobile = source.readString();
        rosterContactInfo.businessTel = source.readString();
        rosterContactInfo.officeTel = source.readString();
        rosterContactInfo.groupId = source.readString();
        rosterContactInfo.indexId = source.readString();
        rosterContactInfo.fileName = source.readString();
        rosterContactInfo.remark = source.readString();
        rosterContactInfo.groupName = source.readString();
        rosterContactInfo.etag = source.readString();
        // fullSpelling, simpleSpelling and sortKey come next, then sex, homeTel and email, in the
        // order writeToParcel writes them.
        rosterContactInfo.fullSpelling = source.readString();
        rosterContactInfo.simpleSpelling = source.readString();
        rosterContactInfo.sortKey = source.readString();
        rosterContactInfo.sex = source.readString();
        rosterContactInfo.homeTel = source.readString();
        rosterContactInfo.email = source.readString();
        return rosterContactInfo;
    }

    private static RosterContactInfo[] newRosterContactInfoArray(int size) {
        return new RosterContactInfo[size];
    }

    /**
     * The raw Creator type makes this return Object; callers cast it to RosterContactInfo.
     */
    @Override
    public final Object createFromParcel(Parcel source) {
        RosterContactInfo rosterContactInfo = new RosterContactInfo();
        // A missing or extra read here does not fail, since every value is a string; each later
        // field would silently take its neighbour's value.
        rosterContactInfo.conId = source.readString();
        rosterContactInfo.userId = source.readString();
        rosterContactInfo.ecpAccount = source.readString();
        rosterContactInfo.name = source.readString();
        rosterContactInfo.displayName = source.readString();
        rosterContactInfo.nickName = source.readString();
        rosterContactInfo.ecpNumber = source.readString();
        rosterContactInfo.mobile = source.readString();
        rosterContactInfo.businessSms = source.readString();
        rosterContactInfo.secondMobile = source.readString();
        rosterContactInfo.businessTel = source.readString();
        rosterContactInfo.officeTel = source.readString();
        rosterContactInfo.groupId = source.readString();
        rosterContactInfo.indexId = source.readString();
        rosterContactInfo.fileName = source.readString();
        rosterContactInfo.remark = source.readString();
        rosterContactInfo.groupName = source.readString();
        rosterContactInfo.etag = source.readString();
        // The last six strings, from fullSpelling to email, must stay in this order to match the
        // writer.
        rosterContactInfo.fullSpelling = source.readString();
        rosterContactInfo.simpleSpelling = source.readString();
        rosterContactInfo.sortKey = source.readString();
        rosterContactInfo.sex = source.readString();
        rosterContactInfo.homeTel = source.readString();
        rosterContactInfo.email = source.readString();
        // Returns after the 24th string, leaving the parcel positioned just past this object's
        // data.
        return rosterContactInfo;
    }

    /**
     * Parcelable calls this for arrays of the type; every slot starts null.
     */
    @Override
    public final Object[] newArray(int size) {
        return new RosterContactInfo[size];
    }

}
