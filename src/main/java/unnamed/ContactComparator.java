/*
 * Orders ContactEntry, PabGroupInfo, ClusterContactInfo, GroupInfo and Circle objects by the
 * pinyin form of a name, compared without regard to case. A name is read only when both objects
 * are the same supported type. A non-empty remark or display name is preferred over the plain
 * name. GroupInfo pairs are first ranked by groupType weight. ViewFlipperHelper passes this
 * comparator to Collections.sort.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import logic.bean.Circle;
import logic.extenal.android.bean.ClusterContactInfo;
import logic.extenal.android.bean.PabGroupInfo;

/**
 * 按名称拼音排序
 **/
public final class ContactComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		// Both names stay empty when the objects are of different or unlisted types, and they
		// reach the pinyin step that way.
		String s1 = "";
		String s2 = "";
		if ((o1 instanceof ContactEntry)
				&& (o2 instanceof ContactEntry)) {
			ContactEntry entry1 = (ContactEntry) o1;
			ContactEntry entry2 = (ContactEntry) o2;
			s1 = TextUtils.isEmpty(entry1.remark) ? entry1.name
					: entry1.remark;
			s2 = TextUtils.isEmpty(entry2.remark) ? entry2.name
					: entry2.remark;
		} else if ((o1 instanceof PabGroupInfo)
				&& (o2 instanceof PabGroupInfo)) {
			PabGroupInfo groupInfo1 = (PabGroupInfo) o1;
			PabGroupInfo groupInfo2 = (PabGroupInfo) o2;
			s1 = groupInfo1.groupName;
			s2 = groupInfo2.groupName;
		} else if ((o1 instanceof ClusterContactInfo)
				&& (o2 instanceof ClusterContactInfo)) {
			ClusterContactInfo contactinfo1 = (ClusterContactInfo) o1;
			ClusterContactInfo contactinfo2 = (ClusterContactInfo) o2;
			s1 = TextUtils.isEmpty(contactinfo1.remark) ? contactinfo1.name
					: contactinfo1.remark;
			s2 = TextUtils.isEmpty(contactinfo2.remark) ? contactinfo2.name
					: contactinfo2.remark;
		} else if ((o1 instanceof GroupInfo)
				&& (o2 instanceof GroupInfo)) {
			GroupInfo messageInfo1 = (GroupInfo) o1;
			GroupInfo messageInfo2 = (GroupInfo) o2;
			// Higher weight sorts first because the result is the second weight minus the first.
			// For example, basic (4) against person (3) gives 3 - 4 = -1, so basic comes first.
			Map weight = new HashMap();
			weight.put("basic", 4);
			weight.put("person", 3);
			weight.put("temporary", 2);
			weight.put("association", 1);
			// Type ranking applies only when both types are non-empty and differ; equal types fall
			// through to name order.
			if (StringUtils.isNotEmpty(
					messageInfo1.groupType)&&StringUtils.isNotEmpty(
					messageInfo2.groupType) && !messageInfo1.groupType.equals(
					messageInfo2.groupType)) {
				return ((Integer) weight.get(messageInfo2.groupType))
						.intValue()
						- ((Integer) weight.get(messageInfo1.groupType))
								.intValue();
			}
			s1 = TextUtils.isEmpty(messageInfo1.displayName) ? messageInfo1.groupName
					: messageInfo1.displayName;
			s2 = TextUtils.isEmpty(messageInfo2.displayName) ? messageInfo2.groupName
					: messageInfo2.displayName;
		} else if ((o1 instanceof GroupInfo)
				&& (o2 instanceof GroupInfo)) {
			GroupInfo groupInfo1 = (GroupInfo) o1;
			GroupInfo groupInfo2 = (GroupInfo) o2;
			s1 = TextUtils.isEmpty(groupInfo1.displayName) ? groupInfo1.groupName
					: groupInfo1.displayName;
			s2 = TextUtils.isEmpty(groupInfo2.displayName) ? groupInfo2.groupName
					: groupInfo2.displayName;
		} else if ((o1 instanceof Circle)
				&& (o2 instanceof Circle)) {
			Circle circle1 = (Circle) o1;
			Circle circle2 = (Circle) o2;
			s1 = circle1.name;
			s2 = circle2.name;
		}
		s1 = CommonUtils.toPinyinInfo(s1).primary;
		s2 = CommonUtils.toPinyinInfo(s2).primary;
		// If either converted name is empty, the pair counts as equal (0). Otherwise the order is
		// a case-insensitive compare, so "abc" comes before "ABD".
		int result = (TextUtils.isEmpty(s1))
				|| (TextUtils.isEmpty(s2)) ? 0 : s1
				.compareToIgnoreCase(s2);
		return result;
	}
}
