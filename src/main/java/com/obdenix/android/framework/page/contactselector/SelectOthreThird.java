package com.obdenix.android.framework.page.contactselector;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SelectOthreThirdCreator;

/**
 * One contact picked in a contact selector: name, number (phone or ecp account), its source label
 * (e.g. "handphone", "friend"), contact id and the keyword it was found with. Handed between pages
 * in intent extras ("passToContactselectData").
 */
public class SelectOthreThird implements Parcelable {
	public static final Parcelable.Creator<SelectOthreThird> CREATOR = new SelectOthreThirdCreator();

	private String name;
	private String number;
	private String label;
	private int contactId;
	private String keyword;
	private boolean selected;

	public SelectOthreThird(String name, String number, String label, int contactId, String keyword) {
		this.name = name;
		this.number = number;
		this.label = label;
		this.contactId = contactId;
		this.keyword = keyword;
	}

	public SelectOthreThird(Parcel in) {
		name = in.readString();
		number = in.readString();
		label = in.readString();
		contactId = in.readInt();
		keyword = in.readString();
		selected = in.readInt() != 0;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getLabel() {
		return label;
	}

	public int getContactId() {
		return contactId;
	}

	public String getKeyword() {
		return keyword;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(number);
		out.writeString(label);
		out.writeInt(contactId);
		out.writeString(keyword);
		out.writeInt(selected ? 1 : 0);
	}
}
