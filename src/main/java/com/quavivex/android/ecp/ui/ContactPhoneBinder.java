/*
 * Fills a phone-number layout for one contact, which may be a device Contact or a Pab, Eba or
 * Roster bean, with one checkbox row per number. Both methods read the numbers into six slots,
 * blank out any slot that repeats an earlier one, hide the whole layout when every slot is empty,
 * and otherwise show or hide each row in a fixed order: first mobile, second mobile, ECP number,
 * office, home, other. Each shown checkbox carries the source object as its tag and gets the
 * caller's listener. It is checked when resultList holds that number's key.
 */
package com.quavivex.android.ecp.ui;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * 电话信息的数据绑定
 */
public final class ContactPhoneBinder {

	/**
	 * Binds obj into rootLayout and shows a row only when its number is non-empty and also passes
	 * CommonUtil.isValidMobileNumber. This check applies to all six slots, including office, home
	 * and other. rootLayout must contain every mobile1, mobile2, ecpnum, officephone, homephone
	 * and otherphone view, because each findViewById result is used or cast without a check.
	 * resultList is only read here; changes to the selection come through the listener.
	 */
	public static void bindContactWithDividers(View rootLayout, Object obj, OnCheckedChangeListener listener, Set<String> resultList) {
		// Every slot starts as an empty string, so a source type that lacks a field leaves that
		// slot empty and its row hidden.
		String contactId = "";
		String contactName = "";
		String smobile = "";// 首选手机号
		String fmobile = "";// 次要
		String ecpNumber = "";// ECP号
		String business = "";// 单位电话
		String home = "";// 住宅电话
		String other = "";// 其他电话
		// A device Contact never fills fmobile or ecpNumber; only its mobile, home, work and other
		// phone entries are read.
		if (obj instanceof Contact) {
			Contact contact = (Contact) obj;
			contactId = contact.getId();
			contactName = contact.getName();
			ArrayList<PhoneEntry> phones = contact.getPhones();
			// If the contact has several entries of one type, the last one in list order wins.
			// Entries of any other phone type are skipped.
			for (PhoneEntry phoneEntry : phones) {
				if (phoneEntry.getType() == Phone.TYPE_MOBILE) {
					// Hyphens are removed so that, for example, 138-0000-0000 becomes 13800000000,
					// the form that is later compared, put into the key and shown.
					smobile = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_HOME) {
					home = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_WORK) {
					business = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_OTHER) {
					other = phoneEntry.getNumber().replaceAll("-", "");
				}
			}
		} else if (obj instanceof PabContactInfo) {
			PabContactInfo pabContactInfo = (PabContactInfo) obj;
			contactId = pabContactInfo.contactId;
			contactName = pabContactInfo.name;
			smobile = pabContactInfo.mobile;
			fmobile = pabContactInfo.mobile2;
			ecpNumber = pabContactInfo.ecpNumber;
			business = pabContactInfo.officePhone;
			home = pabContactInfo.homePhone;
		} else if (obj instanceof EbaContactInfo) {
			EbaContactInfo ebaFriendsInfo = (EbaContactInfo) obj;
			contactId = ebaFriendsInfo.id;
			contactName = ebaFriendsInfo.name;
			smobile = ebaFriendsInfo.mobile;
			fmobile = ebaFriendsInfo.mobile2;
			ecpNumber = ebaFriendsInfo.ecpNumber;
			business = ebaFriendsInfo.officePhone;
			home = ebaFriendsInfo.homePhone;
		} else if (obj instanceof RosterContactInfo) {
			RosterContactInfo rosterContactInfo = (RosterContactInfo) obj;
			contactId = rosterContactInfo.account;
			contactName = rosterContactInfo.name;
			smobile = rosterContactInfo.mobile;
			ecpNumber = rosterContactInfo.ecpNumber;
			business = rosterContactInfo.officePhone;
		} else {
			// Any other object returns at once, so rootLayout keeps the visibility and content it
			// had before.
			return;
		}

		// 去除重复的号码
		if(!StringUtils.isEmpty(fmobile) && fmobile.equals(smobile)){
			fmobile = "";
		}
		if(!StringUtils.isEmpty(ecpNumber) && (ecpNumber.equals(smobile) || ecpNumber.equals(fmobile))){
			ecpNumber = "";
		}
		if(!StringUtils.isEmpty(business) && (business.equals(smobile) || business.equals(fmobile) || business.equals(ecpNumber))){
			business = "";
		}
		if(!StringUtils.isEmpty(home) && (home.equals(smobile) || home.equals(fmobile) || home.equals(ecpNumber) || home.equals(business))){
			home = "";
		}
		if(!StringUtils.isEmpty(other) && (other.equals(smobile) || other.equals(fmobile) || other.equals(ecpNumber) || other.equals(business) || other.equals(home))){
			other = "";
		}
		
		// When all six slots are empty after deduplication, the whole layout is hidden and the
		// child rows are not touched.
		if (StringUtils.isEmpty(ecpNumber) && StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(business) && StringUtils.isEmpty(home) && StringUtils.isEmpty(other)) {
			rootLayout.setVisibility(View.GONE);
		} else {
			rootLayout.setVisibility(View.VISIBLE);
			// These keys are what resultList is checked against: contact id, number and name
			// joined by ContactCheckHandler.separator. For example, id 7, number 13800000000 and
			// name Li give 7, separator, 13800000000, separator, Li. Each number gets its own key,
			// so the checkboxes of one contact are tracked separately.
			String smobileStr = contactId + ContactCheckHandler.separator + smobile + ContactCheckHandler.separator + contactName;
			String fmobileStr = contactId + ContactCheckHandler.separator + fmobile + ContactCheckHandler.separator + contactName;
			String ecpNumberStr = contactId + ContactCheckHandler.separator + ecpNumber + ContactCheckHandler.separator + contactName;
			String businessStr = contactId + ContactCheckHandler.separator + business + ContactCheckHandler.separator + contactName;
			String homeStr = contactId + ContactCheckHandler.separator + home + ContactCheckHandler.separator + contactName;
			String otherStr = contactId + ContactCheckHandler.separator + other + ContactCheckHandler.separator + contactName;
			// 首选手机号
			if (!StringUtils.isEmpty(smobile) && CommonUtil.isValidMobileNumber(smobile)) {
				// The tag lets the listener find the source object. The listener is attached
				// before setChecked, so restoring the state from resultList can reach the listener
				// as a checked change whenever the box's previous state differs.
				rootLayout.findViewById(R.id.mobile1_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.mobile1_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.mobile1_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.mobile1_checkbox)).setChecked(resultList.contains(smobileStr));
				((TextView) rootLayout.findViewById(R.id.mobile1_num)).setText(smobile);
				// The first row never shows a divider, since no row sits above it.
				rootLayout.findViewById(R.id.mobile1_divider).setVisibility(View.GONE);
			} else {
				// A hidden row also hides its divider, so a divider never appears without its
				// content.
				rootLayout.findViewById(R.id.mobile1_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.mobile1_divider).setVisibility(View.GONE);
			}
			// 次要手机号
			if (!StringUtils.isEmpty(fmobile) && CommonUtil.isValidMobileNumber(fmobile)) {
				rootLayout.findViewById(R.id.mobile2_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.mobile2_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.mobile2_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.mobile2_checkbox)).setChecked(resultList.contains(fmobileStr));
				((TextView) rootLayout.findViewById(R.id.mobile2_num)).setText(fmobile);
				// The divider above the second mobile row appears only when the first mobile slot
				// is non-empty. The test looks at the slot string, not at whether that slot's row
				// passed the validity check.
				if (!StringUtils.isEmpty(smobile)) {
					rootLayout.findViewById(R.id.mobile2_divider).setVisibility(View.VISIBLE);
				} else {
					rootLayout.findViewById(R.id.mobile2_divider).setVisibility(View.GONE);
				}
			} else {
				rootLayout.findViewById(R.id.mobile2_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.mobile2_divider).setVisibility(View.GONE);
			}
			// ECP号
			if (!StringUtils.isEmpty(ecpNumber) && CommonUtil.isValidMobileNumber(ecpNumber)) {
				rootLayout.findViewById(R.id.ecpnum_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.ecpnum_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.ecpnum_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.ecpnum_checkbox)).setChecked(resultList.contains(ecpNumberStr));
				((TextView) rootLayout.findViewById(R.id.ecpnum_num)).setText(ecpNumber);
				// Each later row applies the same rule to all slots above it: its divider is
				// hidden only when every earlier slot is empty, which makes it the topmost visible
				// row.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile)) {
					rootLayout.findViewById(R.id.ecpnum_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.ecpnum_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.ecpnum_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.ecpnum_divider).setVisibility(View.GONE);
			}
			// 单位电话
			if (!StringUtils.isEmpty(business) && CommonUtil.isValidMobileNumber(business)) {
				rootLayout.findViewById(R.id.officephone_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.officephone_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.officephone_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.officephone_checkbox)).setChecked(resultList.contains(businessStr));
				((TextView) rootLayout.findViewById(R.id.officephone_num)).setText(business);
				// Example: a roster contact with only an office number shows the office row with
				// no divider above it.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(ecpNumber)) {
					rootLayout.findViewById(R.id.officephone_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.officephone_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.officephone_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.officephone_divider).setVisibility(View.GONE);
			}
			// 住宅电话
			if (!StringUtils.isEmpty(home) && CommonUtil.isValidMobileNumber(home)) {
				rootLayout.findViewById(R.id.homephone_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.homephone_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.homephone_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.homephone_checkbox)).setChecked(resultList.contains(homeStr));
				((TextView) rootLayout.findViewById(R.id.homephone_num)).setText(home);
				// Example: with only office and home set, the office row has no divider and the
				// home row has one.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(ecpNumber) && StringUtils.isEmpty(business)) {
					rootLayout.findViewById(R.id.homephone_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.homephone_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.homephone_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.homephone_divider).setVisibility(View.GONE);
			}
			// 其他电话
			if (!StringUtils.isEmpty(other) && CommonUtil.isValidMobileNumber(other)) {
				rootLayout.findViewById(R.id.otherphone_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.otherphone_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.otherphone_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.otherphone_checkbox)).setChecked(resultList.contains(otherStr));
				((TextView) rootLayout.findViewById(R.id.otherphone_num)).setText(other);
				// Other is the last row, so its divider depends on all five earlier slots.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(ecpNumber) && StringUtils.isEmpty(business) && StringUtils.isEmpty(home)) {
					rootLayout.findViewById(R.id.otherphone_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.otherphone_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.otherphone_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.otherphone_divider).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds the same way as bindContactWithDividers and reads, deduplicates and builds keys in the
	 * same way. The difference is that a row shows for any non-empty number, with no
	 * isValidMobileNumber check. Dividers for rows two to six follow the same rule of being
	 * visible only when some earlier slot is non-empty.
	 */
	public static void bindContactWithoutDividers(View rootLayout, Object obj, OnCheckedChangeListener listener, Set<String> resultList) {
		String contactId = "";
		String contactName = "";
		String smobile = "";// 首选手机号
		String fmobile = "";// 次要
		String ecpNumber = "";// ECP号
		String business = "";// 单位电话
		String home = "";// 住宅电话
		String other = "";// 其他电话
		// Slots are filled per source type exactly as in the other method. A Contact gives mobile,
		// home, work and other with hyphens stripped, and the last entry of each type wins. Pab
		// and Eba beans give everything except other. Roster beans give mobile, ECP and office.
		if (obj instanceof Contact) {
			Contact contact = (Contact) obj;
			contactId = contact.getId();
			contactName = contact.getName();
			ArrayList<PhoneEntry> phones = contact.getPhones();
			for (PhoneEntry phoneEntry : phones) {
				if (phoneEntry.getType() == Phone.TYPE_MOBILE) {
					smobile = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_HOME) {
					home = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_WORK) {
					business = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_OTHER) {
					other = phoneEntry.getNumber().replaceAll("-", "");
				}
			}
		} else if (obj instanceof PabContactInfo) {
			PabContactInfo pabContactInfo = (PabContactInfo) obj;
			contactId = pabContactInfo.contactId;
			contactName = pabContactInfo.name;
			smobile = pabContactInfo.mobile;
			fmobile = pabContactInfo.mobile2;
			ecpNumber = pabContactInfo.ecpNumber;
			business = pabContactInfo.officePhone;
			home = pabContactInfo.homePhone;
		} else if (obj instanceof EbaContactInfo) {
			EbaContactInfo ebaFriendsInfo = (EbaContactInfo) obj;
			contactId = ebaFriendsInfo.id;
			contactName = ebaFriendsInfo.name;
			smobile = ebaFriendsInfo.mobile;
			fmobile = ebaFriendsInfo.mobile2;
			ecpNumber = ebaFriendsInfo.ecpNumber;
			business = ebaFriendsInfo.officePhone;
			home = ebaFriendsInfo.homePhone;
		} else if (obj instanceof RosterContactInfo) {
			RosterContactInfo rosterContactInfo = (RosterContactInfo) obj;
			contactId = rosterContactInfo.account;
			contactName = rosterContactInfo.name;
			smobile = rosterContactInfo.mobile;
			ecpNumber = rosterContactInfo.ecpNumber;
			business = rosterContactInfo.officePhone;
		} else {
			// Unsupported objects return without changing rootLayout.
			return;
		}

		// 去除重复的号码
		if(!StringUtils.isEmpty(fmobile) && fmobile.equals(smobile)){
			fmobile = "";
		}
		if(!StringUtils.isEmpty(ecpNumber) && (ecpNumber.equals(smobile) || ecpNumber.equals(fmobile))){
			ecpNumber = "";
		}
		if(!StringUtils.isEmpty(business) && (business.equals(smobile) || business.equals(fmobile) || business.equals(ecpNumber))){
			business = "";
		}
		if(!StringUtils.isEmpty(home) && (home.equals(smobile) || home.equals(fmobile) || home.equals(ecpNumber) || home.equals(business))){
			home = "";
		}
		if(!StringUtils.isEmpty(other) && (other.equals(smobile) || other.equals(fmobile) || other.equals(ecpNumber) || other.equals(business) || other.equals(home))){
			other = "";
		}
		// With every slot empty, the whole layout is hidden and the rows keep their earlier state.
		if (StringUtils.isEmpty(ecpNumber) && StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(business) && StringUtils.isEmpty(home) && StringUtils.isEmpty(other)) {
			rootLayout.setVisibility(View.GONE);
		} else {
			rootLayout.setVisibility(View.VISIBLE);
			// Keys are contact id, separator, number, separator, name, and each is matched against
			// resultList to restore its checkbox.
			String smobileStr = contactId + ContactCheckHandler.separator + smobile + ContactCheckHandler.separator + contactName;
			String fmobileStr = contactId + ContactCheckHandler.separator + fmobile + ContactCheckHandler.separator + contactName;
			String ecpNumberStr = contactId + ContactCheckHandler.separator + ecpNumber + ContactCheckHandler.separator + contactName;
			String businessStr = contactId + ContactCheckHandler.separator + business + ContactCheckHandler.separator + contactName;
			String homeStr = contactId + ContactCheckHandler.separator + home + ContactCheckHandler.separator + contactName;
			String otherStr = contactId + ContactCheckHandler.separator + other + ContactCheckHandler.separator + contactName;
			// 首选手机号
			if (!StringUtils.isEmpty(smobile)) {
				// The listener is attached before setChecked, so a restored state that differs
				// from the box's previous state reaches the listener as a change.
				rootLayout.findViewById(R.id.mobile1_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.mobile1_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.mobile1_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.mobile1_checkbox)).setChecked(resultList.contains(smobileStr));
				((TextView) rootLayout.findViewById(R.id.mobile1_num)).setText(smobile);
				// When shown, the first row always hides its divider.
				rootLayout.findViewById(R.id.mobile1_divider).setVisibility(View.GONE);
			} else {
				rootLayout.findViewById(R.id.mobile1_content).setVisibility(View.GONE);
			}
			// 次要手机号
			if (!StringUtils.isEmpty(fmobile)) {
				rootLayout.findViewById(R.id.mobile2_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.mobile2_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.mobile2_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.mobile2_checkbox)).setChecked(resultList.contains(fmobileStr));
				((TextView) rootLayout.findViewById(R.id.mobile2_num)).setText(fmobile);
				// The second mobile row gets a divider only when the first mobile slot is
				// non-empty.
				if (!StringUtils.isEmpty(smobile)) {
					rootLayout.findViewById(R.id.mobile2_divider).setVisibility(View.VISIBLE);
				} else {
					rootLayout.findViewById(R.id.mobile2_divider).setVisibility(View.GONE);
				}
			} else {
				rootLayout.findViewById(R.id.mobile2_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.mobile2_divider).setVisibility(View.GONE);
			}
			// ECP号
			if (!StringUtils.isEmpty(ecpNumber)) {
				rootLayout.findViewById(R.id.ecpnum_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.ecpnum_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.ecpnum_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.ecpnum_checkbox)).setChecked(resultList.contains(ecpNumberStr));
				((TextView) rootLayout.findViewById(R.id.ecpnum_num)).setText(ecpNumber);
				// The ECP divider shows when either mobile slot is non-empty.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile)) {
					rootLayout.findViewById(R.id.ecpnum_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.ecpnum_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.ecpnum_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.ecpnum_divider).setVisibility(View.GONE);
			}
			// 单位电话
			if (!StringUtils.isEmpty(business)) {
				rootLayout.findViewById(R.id.officephone_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.officephone_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.officephone_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.officephone_checkbox)).setChecked(resultList.contains(businessStr));
				((TextView) rootLayout.findViewById(R.id.officephone_num)).setText(business);
				// The office divider shows when any of the mobile or ECP slots is non-empty.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(ecpNumber)) {
					rootLayout.findViewById(R.id.officephone_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.officephone_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.officephone_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.officephone_divider).setVisibility(View.GONE);
			}
			// 住宅电话
			if (!StringUtils.isEmpty(home)) {
				rootLayout.findViewById(R.id.homephone_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.homephone_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.homephone_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.homephone_checkbox)).setChecked(resultList.contains(homeStr));
				((TextView) rootLayout.findViewById(R.id.homephone_num)).setText(home);
				// The home divider shows when any earlier slot is non-empty; for example, a lone
				// home number shows with no divider.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(ecpNumber) && StringUtils.isEmpty(business)) {
					rootLayout.findViewById(R.id.homephone_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.homephone_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.homephone_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.homephone_divider).setVisibility(View.GONE);
			}
			// 其他电话
			if (!StringUtils.isEmpty(other)) {
				rootLayout.findViewById(R.id.otherphone_content).setVisibility(View.VISIBLE);
				((CheckBox) rootLayout.findViewById(R.id.otherphone_checkbox)).setTag(obj);
				((CheckBox) rootLayout.findViewById(R.id.otherphone_checkbox)).setOnCheckedChangeListener(listener);
				((CheckBox) rootLayout.findViewById(R.id.otherphone_checkbox)).setChecked(resultList.contains(otherStr));
				((TextView) rootLayout.findViewById(R.id.otherphone_num)).setText(other);
				// Other is last, so its divider depends on all five earlier slots being non-empty
				// or not.
				if (StringUtils.isEmpty(smobile) && StringUtils.isEmpty(fmobile) && StringUtils.isEmpty(ecpNumber) && StringUtils.isEmpty(business) && StringUtils.isEmpty(home)) {
					rootLayout.findViewById(R.id.otherphone_divider).setVisibility(View.GONE);
				} else {
					rootLayout.findViewById(R.id.otherphone_divider).setVisibility(View.VISIBLE);
				}
			} else {
				rootLayout.findViewById(R.id.otherphone_content).setVisibility(View.GONE);
				rootLayout.findViewById(R.id.otherphone_divider).setVisibility(View.GONE);
			}
		}
	}

}
