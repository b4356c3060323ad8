package unnamed;

/**
 * An entry of a search result list that SearchResultComparator puts in order: smaller sort keys
 * first.
 */
public class SortableEntry {
	public long sortKey;
}
