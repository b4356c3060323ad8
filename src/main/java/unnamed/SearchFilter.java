/*
 * Value holder for one search condition: a contact id, keyword, phone number, label, sort order,
 * and visible and finished flags, plus four source type names. Every accessor is private, so
 * outside code can reach the values only through the public fields. Two filters are equal when
 * both contactId and keyword match, with null matching only null. hashCode uses contactId alone,
 * so equal filters always share a hash.
 */
package unnamed;

public final class SearchFilter {
	public String contactId;
	/**
	 * Stays -1 until a sort order is set.
	 */
	public int sortOrder = -1;
	public boolean finished;
	public boolean visible = true;
	public String label;
	public String phoneNumber = null;
	public String keyword = null;

	public static final String ADDRESS_TYPE = "address";
	public static final String COMPANY_TYPE = "company";
	public static final String HANDPHONE_TYPE = "handphone";
	public static final String FRIEND_TYPE = "friend";

	@SuppressWarnings("unused")
	private void setSortOrder(int order) {
		this.sortOrder = order;
	}

	@SuppressWarnings("unused")
	private void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@SuppressWarnings("unused")
	private void setFinished(boolean value) {
		this.finished = true;
	}

	@SuppressWarnings("unused")
	private boolean isFinished() {
		return this.finished;
	}

	@SuppressWarnings("unused")
	private String getKeyword() {
		return this.keyword;
	}

	@SuppressWarnings("unused")
	private void setPhoneNumber(String phone) {
		this.phoneNumber = phone;
	}

	@SuppressWarnings("unused")
	private void setVisible(boolean visible) {
		this.visible = visible;
	}

	@SuppressWarnings("unused")
	private String getPhoneNumber() {
		return this.phoneNumber;
	}

	@SuppressWarnings("unused")
	private void setContactId(String contactId) {
		this.contactId = contactId;
	}

	@SuppressWarnings("unused")
	private String getContactId() {
		return this.contactId;
	}

	@SuppressWarnings("unused")
	private void setLabel(String label) {
		this.label = label;
	}

	@SuppressWarnings("unused")
	private boolean isVisible() {
		return this.visible;
	}

	@SuppressWarnings("unused")
	private String getLabel() {
		return this.label;
	}

	@SuppressWarnings("unused")
	private int getSortOrder() {
		return this.sortOrder;
	}

	@Override
	public final boolean equals(Object other) {
		boolean bRet = true;
		// The same reference is equal at once; null or a different runtime class is unequal.
		if (this != other) {
			if (other == null)
				bRet = false;
			else if (getClass() != other.getClass())
				bRet = false;
			else {
				SearchFilter filter = (SearchFilter) other;
				// A contactId mismatch returns false at once; keyword is compared only when the
				// ids agree.
				if (this.contactId == null) {
					if (filter.contactId != null) {
						return false;
					}
				} else if (!this.contactId.equals(filter.contactId)) {
					return false;
				}

				if (this.keyword == null) {
					if (filter.keyword != null) {
						bRet = false;
					}
				} else if (!this.keyword.equals(filter.keyword)) {
					bRet = false;
				}
			}
		}

		return bRet;
	}

	@Override
	public final int hashCode() {
		int i = 0;
		if (this.contactId == null) {
			i = 0;
		} else {
			i = this.contactId.hashCode();
		}
		// A null contactId hashes to 31; otherwise the result is the id's hash plus 31, and int
		// overflow simply wraps.
		return (i + 31);
	}
}
