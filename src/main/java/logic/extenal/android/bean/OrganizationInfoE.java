/*
 * Extends the organization model with type, code, address, region, phone, fax, postcode, email,
 * leaf flag, version and note, appended to the parent's parcel layout. writeToParcel writes the
 * four base fields first, then ten strings and one int in declaration order, with isLeaf as the
 * int between email and orgVersion. Its own CREATOR hides the parent's, so unparcelling as this
 * class goes through OrganizationInfoECreator.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OrganizationInfoECreator;

/*
* <b>功能描述：组织机构数据模型类</b></br>
*/
public class OrganizationInfoE extends OrganizationInfo {

	/**
	 * Key names for the added fields, one per field.
	 */
	public static final String orgTypeKey = "OrgType";
    public static final String orgCodeKey = "OrgCode";
    public static final String addressKey = "Address";
    public static final String regionCodeKey = "RegionCode";
    public static final String officePhoneKey = "OfficePhone";
    public static final String faxPhoneKey = "FaxPhone";
    public static final String zipCodeKey = "ZipCode";
    public static final String emailKey = "Email";
    public static final String isLeafKey = "IsLeaf";
    public static final String orgVersionKey = "OrgVersion";
    public static final String noteKey = "Note";

    /**
     * 组织结构类型
     */
    public String orgType;
    /**
     * 组织结构编码
     */
    public String orgCode;
    /**
     * 组织结构地址
     */
    public String address;
    /**
     * 地区编码
     */
    public String regionCode;
    /**
     * 电话
     */
    public String officePhone;
    /**
     * 传真号码
     */
    public String faxPhone;
    /**
     * 邮政编码
     */
    public String zipCode;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 是否是叶子节点
     */
    public int isLeaf;
    /**
     * 组织结构数据版本
     */
    public String orgVersion;
    /**
     *组织结构备注信息
     */
    public String note;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so OrganizationInfo.readFromParcel can read the start of the
        // parcel; the eleven extra values must then be read in this exact order, with isLeaf read
        // by readInt.
        super.writeToParcel(dest, flags);
        dest.writeString(orgType);
        dest.writeString(orgCode);
        dest.writeString(address);
        dest.writeString(regionCode);
        dest.writeString(officePhone);
        dest.writeString(faxPhone);
        dest.writeString(zipCode);
        dest.writeString(email);
        dest.writeInt(isLeaf);
        dest.writeString(orgVersion);
        dest.writeString(note);
    }
    // Creator

    public static final Parcelable.Creator CREATOR = new OrganizationInfoECreator();
}
