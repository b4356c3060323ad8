package unnamed;

/**
 * One recipient of a forward or a mass message: the number or account it goes to and the name
 * shown for it. Rows of the batch tables (dest_id, dest_name, status) are read into it as well.
 */
public class ForwardTarget {

	/** Row id in the batch log table. */
	public int id;

	/** The recipient's number or account (dest_id). */
	public String phone;

	/** The name shown for the recipient (dest_name). */
	public String name;

	/** The contact id the recipient was picked under. */
	public int targetId;

	/** Delivery status in the batch log table. */
	public String status;

	public boolean selected;

	/** Two targets are the same recipient when their numbers are equal. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ForwardTarget)) {
			return false;
		}
		String other = ((ForwardTarget) o).phone;
		return phone == null ? other == null : phone.equals(other);
	}

	@Override
	public int hashCode() {
		return phone == null ? 0 : phone.hashCode();
	}
}
