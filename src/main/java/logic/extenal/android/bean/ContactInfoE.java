/*
 * Extends the contact model with an edit-permission flag and last-update data, appended to the
 * parent's parcel layout. writeToParcel writes the 34 base strings first, then isEditAble as an
 * int and the two update strings, and its own CREATOR hides the parent's.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ContactInfoECreator;

public class ContactInfoE extends ContactInfo {

    public static final String isEditAbleKey = "IsEditAble";
    public static final String lastUpdateByKey = "LastUpdateBy";
    public static final String lastUpdateTimeKey = "LastUpdateTime";
    /**
     * 是否允许编辑
     */
    public int isEditAble;
    /**
     * 最后更新人
     */
    public String lastUpdateBy;
    /**
     * 最后更新时间
     */
    public String lastUpdateTime;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must come first so a reader can use ContactInfo.readFromParcel and then read
        // the int and two strings that follow.
        super.writeToParcel(dest, flags);
        dest.writeInt(isEditAble);
        dest.writeString(lastUpdateBy);
        dest.writeString(lastUpdateTime);
    }

    public static final Parcelable.Creator CREATOR = new ContactInfoECreator();
}
