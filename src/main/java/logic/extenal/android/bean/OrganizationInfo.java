/*
 * Organization node model, made of id, name, sort order and parent id, with key-name constants.
 * writeToParcel flattens the fields as string, string, int, string, and the static readFromParcel
 * refills an existing instance in that same order; the OrganizationInfoCreator held in CREATOR
 * builds new ones. copyFrom copies the four fields from another instance.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OrganizationInfoCreator;

/*
* <b>功能描述：组织机构数据模型类</b></br>
*/
public class OrganizationInfo implements Parcelable {

	/**
	 * Key names for the list, the entry and each of the four fields.
	 */
	public static final String organizationListKey = "OrganizationList";
	public static final String organizationInfoKey = "OrganizationInfo";
    public static final String orgIdKey = "OrgID";
    public static final String orgNameKey = "OrgName";
    public static final String orgOrderKey = "OrgOrder";
    public static final String parentIdKey = "ParentID";

    /**
     * 组织结构ID
     */
    public String orgId;
    /**
     * 组织结构名称
     */
    public String orgName;
    /**
     *  组织结构排序字段
     */
    public int orgOrder;
    /**
     * 父类组织结构ID
     */
    public String parentId;

    /**
     * Reads in writeToParcel's order; orgOrder is the only int, so reading it as a string would
     * shift every value after it.
     */
    public static void readFromParcel(Parcel source, OrganizationInfo oinfo) {
        oinfo.orgId = source.readString();
        oinfo.orgName = source.readString();
        oinfo.orgOrder = source.readInt();
        oinfo.parentId = source.readString();
    }

    /**
     * Copies only the four fields declared here; a subclass's own fields are not copied.
     */
    private void copyFrom(OrganizationInfo oinfo) {
        orgId = oinfo.orgId;
        orgName = oinfo.orgName;
        orgOrder = oinfo.orgOrder;
        parentId = oinfo.parentId;
    }

    public static final Parcelable.Creator CREATOR = new OrganizationInfoCreator();
    /**
     * 返回内容描述信息
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将成员变量写入parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire format shared with readFromParcel; a subclass appends its own values after
        // parentId.
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeInt(orgOrder);
        dest.writeString(parentId);
    }
}
