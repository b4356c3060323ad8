/*
 * A contact of the phone's own address book that can travel in a Parcel. The
 * fields are written in the order LocalContactInfoCreator reads them back.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地联系人
 */
public class LocalContactInfo implements Parcelable {

	public String contactId;
	public String rawContactId;
	public String displayName;
	public String lastName;
	public String firstName;
	public String fax;
	public String company;
	public String workPhone;
	public String jobTitle;
	public String mobilePhone;
	public String homePhone;
	public String workEmail;
	public String homeEmail;
	public String otherPhone;
	public String department;
	public String address;
	public String accountName;
	public String nickName;
	public String postcode;
	public String website;
	public String birthday;
	public String note;
	public String photoId;
	public String version;

	public static final Parcelable.Creator CREATOR = new LocalContactInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contactId);
		dest.writeString(rawContactId);
		dest.writeString(displayName);
		dest.writeString(lastName);
		dest.writeString(firstName);
		dest.writeString(fax);
		dest.writeString(company);
		dest.writeString(workPhone);
		dest.writeString(jobTitle);
		dest.writeString(mobilePhone);
		dest.writeString(homePhone);
		dest.writeString(workEmail);
		dest.writeString(homeEmail);
		dest.writeString(otherPhone);
		dest.writeString(department);
		dest.writeString(address);
		dest.writeString(accountName);
		dest.writeString(nickName);
		dest.writeString(postcode);
		dest.writeString(website);
		dest.writeString(birthday);
		dest.writeString(note);
		dest.writeString(photoId);
		dest.writeString(version);
	}
}
