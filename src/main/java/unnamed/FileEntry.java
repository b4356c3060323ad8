/*
 * Plain data holder for a path, name, flags and count.
 */
package unnamed;

public final class FileEntry {
    public String path;
    public String name;
    public int flags;
    public int count;
}
