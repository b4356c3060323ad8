/*
 * Holds one contact entry with group, user and type data, and key-name constants beside the
 * fields. writeToParcel flattens eight strings and then the int tag; the ClusterContactInfoCreator
 * held in CREATOR rebuilds instances, and Parcel values must be read back in that same order.
 * toString gives a semicolon-separated key=value line of those same nine fields.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ClusterContactInfoCreator;

public class ClusterContactInfo implements Parcelable {

    /**
     * Key names for the fields, one per property; sortKeyName pairs with sortKey. None of them is
     * used inside this class.
     */
    public static final String conIdKey = "conId";
    public static final String nameKey = "name";
    public static final String phoneKey = "phone";
    public static final String groupIdKey = "groupid";
    public static final String groupKey = "group";
    public static final String userIdKey = "userid";
    public static final String typeKey = "type";
    public static final String sexKey = "Sex";
    public static final String rosterKey = "roster";
    public static final String sortKeyName = "sort_key";
    /**
     * 联系人id
     */
    public String conId = "";
    /**
     * ecp号码
     */
    public String ecpAccount = "";
    /**
     * 联系人名称
     */
    public String name = "";
    /**
     * 联系人电话号码
     */
    public String phone = "";
    /**
     * 联系人组ID
     */
    public String groupId = "";
    /**
     * 联系人组名称
     */
    public String groupName = "";
    /**
     * 联系人ＩＤ
     */
    public String userId = "";
    /**
     * 联系人类型
     */
    public String type = "";
    /**
     * Written to the parcel as an int after the eight strings, and printed last by toString.
     */
    public int tag = 0;
    public String sex = "";
    public String sortKey = "";
    /**
     * Null by default; neither toString nor writeToParcel touches it, nor sex, sortKey or remark.
     */
    public byte[] avatar = null;
    public String remark;

    public static final Parcelable.Creator CREATOR = new ClusterContactInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The nine fields are printed in parcel order, e.g.
        // conId=7;ecpAccount=;name=A;phone=;groupID=;groupName=;userId=;type=;tag=0, with the
        // string fields showing empty text instead of null until assigned.
        sb.append("conId="+this.conId)
                .append(";ecpAccount="+this.ecpAccount)
                .append(";name="+this.name)
                .append(";phone="+this.phone)
                .append(";groupID="+this.groupId)
                .append(";groupName="+this.groupName)
                .append(";userId="+this.userId)
                .append(";type="+this.type)
                .append(";tag="+this.tag);

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order conId, ecpAccount, name, phone, groupId, groupName, userId, type, tag is the wire
        // format; Parcel values carry no names, so a reader reading in another order gets shifted
        // values.
        dest.writeString(conId);
        dest.writeString(ecpAccount);
        dest.writeString(this.name);
        dest.writeString(phone);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(userId);
        dest.writeString(type);
        dest.writeInt(tag);
    }
}
