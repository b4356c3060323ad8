package unnamed;

/**
 * Marks the SavedState constructor that reads a Parcel, apart from the one taking a super state.
 */
public final class ParcelConstructorTag {
	private ParcelConstructorTag() {
	}
}
