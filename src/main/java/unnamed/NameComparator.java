package unnamed;

import java.util.Comparator;

/**
 * Orders PhoneNumberEntry nodes by display name, then lookup key, so that entries of one contact
 * sit next to each other.
 */
final class NameComparator implements Comparator {
	final ContactSyncer owner;

	NameComparator(ContactSyncer owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		PhoneNumberEntry e1 = (PhoneNumberEntry) o1;
		PhoneNumberEntry e2 = (PhoneNumberEntry) o2;
		int result = StringUtils.nullToEmpty(e1.displayName).compareTo(StringUtils.nullToEmpty(e2.displayName));
		if (result != 0) {
			return result;
		}
		return StringUtils.nullToEmpty(e1.lookupKey).compareTo(StringUtils.nullToEmpty(e2.lookupKey));
	}
}
