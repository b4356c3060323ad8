package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.OrganizationInfo;
import logic.extenal.android.bean.OrganizationInfoE;

public final class OrganizationInfoECreator implements Parcelable.Creator<OrganizationInfoE> {

	private static OrganizationInfoE readOrganizationInfoE(Parcel source) {
		OrganizationInfoE info = new OrganizationInfoE();
		// Base fields are read first through OrganizationInfo.readFromParcel, then the extra
		// fields in this exact order. The writer must match this, writing sortOrder as an int and
		// the rest as strings.
		OrganizationInfo.readFromParcel(source, info);
		info.mobile = source.readString();
		info.telephone = source.readString();
		info.email = source.readString();
		info.fax = source.readString();
		info.address = source.readString();
		info.postcode = source.readString();
		info.title = source.readString();
		info.department = source.readString();
		info.sortOrder = source.readInt();
		info.remark = source.readString();
		info.pinyin = source.readString();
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
