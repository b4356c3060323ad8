/*
 * Android Parcelable creator for OrganizationInfo. createFromParcel builds an empty instance and
 * lets OrganizationInfo.readFromParcel fill it, so the field order is defined in that shared
 * method.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.OrganizationInfo;

public final class OrganizationInfoCreator implements Parcelable.Creator<OrganizationInfo> {
	
	/**
	 * Filling a supplied object lets OrganizationInfoE reuse these base reads.
	 */
	private static OrganizationInfo readOrganizationInfo(Parcel source) {
		OrganizationInfo info = new OrganizationInfo();		
		OrganizationInfo.readFromParcel(source, info);	
		return info;
	}

	private static OrganizationInfo[] newOrganizationInfoArray(int size) {
		return new OrganizationInfo[size];
	}

	@Override
	public final OrganizationInfo createFromParcel(Parcel source) {
		return readOrganizationInfo(source);
	}

	@Override
	public final OrganizationInfo[] newArray(int size) {
		return newOrganizationInfoArray(size);
	}
}
