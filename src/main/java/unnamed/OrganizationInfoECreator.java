package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.OrganizationInfo;
import logic.extenal.android.bean.OrganizationInfoE;

public final class OrganizationInfoECreator implements Parcelable.Creator<OrganizationInfoE> {

	private static OrganizationInfoE readOrganizationInfoE(Parcel source) {
		OrganizationInfoE info = new OrganizationInfoE();
		// Base fields are read first through OrganizationInfo.readFromParcel, then the extra
		// fields in this exact order. The writer must match this, writing isLeaf as an int and
		// the rest as strings.
		OrganizationInfo.readFromParcel(source, info);
		info.orgType = source.readString();
		info.orgCode = source.readString();
		info.address = source.readString();
		info.regionCode = source.readString();
		info.officePhone = source.readString();
		info.faxPhone = source.readString();
		info.zipCode = source.readString();
		info.email = source.readString();
		info.isLeaf = source.readInt();
		info.orgVersion = source.readString();
		info.note = source.readString();
		return info;
	}

	private static OrganizationInfoE[] newOrganizationInfoEArray(int size) {
		return new OrganizationInfoE[size];
	}

	@Override
	public final OrganizationInfoE createFromParcel(Parcel source) {
		return readOrganizationInfoE(source);
	}

	@Override
	public final OrganizationInfoE[] newArray(int size) {
		return newOrganizationInfoEArray(size);
	}
}
