package unnamed;

/**
 * Sorts in descending sortKey order. Both items need a non-null sortKey, or compareTo throws
 * NullPointerException.
 */
public final class SortableItem
implements Comparable
{
    public String title;
    public String sortKey;
    public String subtitle;
    public boolean selected = false;
    public String key;
    public String value;
    public String extra;

    public SortableItem()
    {
        super();
    }

    public SortableItem(String k, String v)
    {
        super();
        this.key = k;
        this.value = v;
    }

    public SortableItem(String k, String v, String e)
    {
        super();
        this.key = k;
        this.value = v;
        this.extra = e;
    }

    @Override
    public final int compareTo(Object other)
    {
        return this.compareKey(((SortableItem)other));
    }

    /**
     * Negating String order reverses it, so "b" sorts before "a".
     */
    private int compareKey(SortableItem other)
    {
        return -this.sortKey.compareTo(other.sortKey);
    }
}
