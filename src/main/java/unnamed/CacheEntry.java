/*
 * Mutable holder for one cache slot: its items, an id, thumbnail and fallback keys, and a loaded
 * flag.
 */
package unnamed;

import java.util.ArrayList;

public final class CacheEntry {
    public ArrayList items;
    public int entryId;
    public boolean loaded;
    public String thumbKey;
    public String fallbackKey;

    public CacheEntry() {
        loaded = false;
    }

    /**
     * Does nothing while items is still null.
     */
    private void clearItems() {
        if (items != null)
            items.clear();
    }
}
