/*
 * Holds one social-network friend's profile: names, avatar, contact details, counters, relation
 * type, selection state and pinyin forms of the name. Most values are public fields set directly.
 * Three public setters cover the name, avatar URL and description, and the remaining accessors are
 * private. describeContents returns 0, meaning the parcel contents hold no file descriptors.
 */
package logic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiboFriendInfo implements Parcelable {

	/**
	 * Values for relationType; an unset relationType reads as TYPE_UNKNOWN, because an int field
	 * defaults to 0.
	 */
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_FOLLOWING = 1;
	public static final int TYPE_MUTUAL = 2;

	/**
	 * Both state constants share the value 0.
	 */
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_NONE = 0;

	public String name;
	public String avatarUrl;
	public String url;
	public String id;
	public String description;
	public String location;
	public String email;
	public String phone;
	public String website;
	public String company;
	public String school;
	public String hometown;
	public String bio;
	public String gender;
	public String group;
	public String createdAt;
	public boolean verified;
	public int friendsCount;
	public int followersCount;
	public int statusesCount;
	public int relationType;
	public boolean selected;
	/** The platform the friend comes from (2 Renren). */
	public int weiboType;
	/** The name's pinyin, full and initials. */
	public String pinyinPrimary;
	public String pinyinSecondary;
	public int sex;
	public String birthday;
	public String emailHash;
	public String workStartDate;

	/**
	 * Every branch, default included, returns avatarUrl, so any relationType value gives the same
	 * picture.
	 */
	private String getPictureUrl() {
		switch (relationType) {
		case TYPE_UNKNOWN:
			return avatarUrl;
		case TYPE_FOLLOWING:
			return avatarUrl;
		case TYPE_MUTUAL:
			return avatarUrl;
		default:
			return avatarUrl;
		}
	}

	private String getName() {
		return name;
	}

	private String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * Final, so a subclass cannot change how the name is stored; the name field itself stays
	 * public as well.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	private String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The private setters and getters do no checks or conversion; each one reads or writes its
	 * field exactly as given.
	 */
	private void setEmail(String email) {
		this.email = email;
	}

	private String getEmail() {
		return email;
	}

	private void setPhone(String phone) {
		this.phone = phone;
	}

	private String getPhone() {
		return phone;
	}

	private void setWebsite(String website) {
		this.website = website;
	}

	private String getWebsite() {
		return website;
	}

	private void setCompany(String company) {
		this.company = company;
	}

	private String getCompany() {
		return company;
	}

	private void setSchool(String school) {
		this.school = school;
	}

	private String getSchool() {
		return school;
	}

	private void setHometown(String hometown) {
		this.hometown = hometown;
	}

	private String getHometown() {
		return hometown;
	}

	private void setBio(String bio) {
		this.bio = bio;
	}

	private String getBio() {
		return bio;
	}

	private void setGroup(String group) {
		this.group = group;
	}

	private String getGroup() {
		return group;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
