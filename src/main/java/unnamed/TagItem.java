/*
 * Tag record whose identity is its name alone: equals and hashCode ignore every other field, and
 * new tags start enabled.
 */
package unnamed;

public final class TagItem {
    public boolean enabled;
    public int flags;
    public String name;
    public int priority;
    public int sortIndex;
    public int level;

    public TagItem() {
        super();
        this.enabled = true;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this == o) {
            return b;
        }
        if (o == null) {
            b = false;
        } else if (this.getClass() != o.getClass()) {
            b = false;
        } else {
            TagItem tagItem = (TagItem) o;
            if (this.name == null) {
                if (tagItem.name != null) {
                    b = false;
                }
            } else if (!this.name.equals(tagItem.name)) {
                b = false;
            }
        }
        return b;
    }

    @Override
    public final int hashCode() {
        int hash;
        if (this.name == null) {
            hash = 0;
        } else {
            hash = this.name.hashCode();
        }
        // Name hash plus 31, so a null name hashes to 31 and equal names always give equal hashes,
        // as equals requires.
        return hash + 31;
    }
}
