package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.OrganizationInfoR;

public final class OrganizationInfoRCreator implements Parcelable.Creator<OrganizationInfoR> {

	/**
	 * Only clientOrgId and then orgId are read. The writer must write exactly these two strings in
	 * this order, or the reads shift.
	 */
	private static OrganizationInfoR readOrganizationInfoR(Parcel source) {
		OrganizationInfoR info = new OrganizationInfoR();
		info.clientOrgId = source.readString();
		info.orgId = source.readString();
		return info;
	}

	private static OrganizationInfoR[] newOrganizationInfoRArray(int size) {
		return new OrganizationInfoR[size];
	}

	@Override
	public final OrganizationInfoR createFromParcel(Parcel source) {
		return readOrganizationInfoR(source);
	}

	@Override
	public final OrganizationInfoR[] newArray(int size) {
		return newOrganizationInfoRArray(size);
	}
}
