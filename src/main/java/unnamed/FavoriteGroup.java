/*
 * Group node of type 0x4068; copyTree starts from a fresh, empty FavoriteGroup.
 */
package unnamed;

public final class FavoriteGroup extends NodeGroup {

	public static final int GROUP_TYPE_FAVORITE	= 0x4068;

	@Override
	public final int getRetryCount() {
		return GROUP_TYPE_FAVORITE;
	}

	@Override
	protected final NodeGroup createEmpty() {
		return new FavoriteGroup();
	}
}
