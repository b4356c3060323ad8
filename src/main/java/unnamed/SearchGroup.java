/*
 * Group node of type 0x4067; copyTree starts from a fresh, empty SearchGroup.
 */
package unnamed;

public final class SearchGroup extends NodeGroup {

	public static final int GROUP_TYPE_SEARCH	= 0x4067;

	@Override
	public final int getRetryCount() {
		return GROUP_TYPE_SEARCH;
	}

	@Override
	protected final NodeGroup createEmpty() {
		return new SearchGroup();
	}
}
