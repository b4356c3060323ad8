/*
 * Contact record that crosses component boundaries as a Parcel; writeToParcel flattens its strings
 * and the CircleContactCreator held in CREATOR rebuilds instances.
 */
package logic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CircleContactCreator;

public class CircleContact implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CircleContactCreator();
    public String contactId;
    public String phoneNumber;
    public String spellName;
    public String spellSimple;
    public String remark;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order spellName, spellSimple, contactId, phoneNumber, which differs from
        // declaration order; a reader must use the same order, and remark is not written.
        dest.writeString(spellName);
        dest.writeString(spellSimple);
        dest.writeString(contactId);
        dest.writeString(phoneNumber);
    }
}
