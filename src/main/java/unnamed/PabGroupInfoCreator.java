/*
 * Rebuilds PabGroupInfo objects from an Android Parcel for the Parcelable framework. It reads five
 * strings in a fixed order, then two ints that become the expanded and selected flags.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.PabGroupInfo;

public final class PabGroupInfoCreator implements Parcelable.Creator {

    /**
     * Performs the same reads as createFromParcel; a change to the field order must be made in
     * both and in the code that writes the parcel.
     */
    private static PabGroupInfo readGroupInfo(Parcel source) {
        PabGroupInfo groupInfo = new PabGroupInfo();
        groupInfo.preGroupId = source.readString();
        groupInfo.groupId = source.readString();
        groupInfo.groupName = source.readString();
        groupInfo.parentId = source.readString();
        groupInfo.groupOrder = source.readString();
        // Any nonzero int reads as true, so 1, -1 or 5 all set expanded.
        if (source.readInt() == 0) {
            groupInfo.expanded = false;
        } else {
            groupInfo.expanded = true;
        }
        if (source.readInt() == 0) {
            groupInfo.selected = false;
        } else {
            groupInfo.selected = true;
        }
        return groupInfo;
    }

    private static PabGroupInfo[] newGroupInfoArray(int size) {
        return new PabGroupInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        PabGroupInfo groupInfo = new PabGroupInfo();
        groupInfo.preGroupId = source.readString();
        groupInfo.groupId = source.readString();
        groupInfo.groupName = source.readString();
        groupInfo.parentId = source.readString();
        groupInfo.groupOrder = source.readString();
        // Parcel reads are positional: the two ints must follow the five strings, or every later
        // value lands in the wrong field.
        int expandTemp = source.readInt();
        if (expandTemp == 0) {
            groupInfo.expanded = false;
        } else {
            groupInfo.expanded = true;
        }
        int selectTemp = source.readInt();
        if (selectTemp == 0) {
            groupInfo.selected = false;
        } else {
            groupInfo.selected = true;
        }
        return groupInfo;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PabGroupInfo[size];
    }

}
