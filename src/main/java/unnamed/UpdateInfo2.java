/*
 * Plain record of an update file's title, URL, type, id and description.
 */
package unnamed;

public final class UpdateInfo2 {
    public String title;
    public String url;
    public String fileType;
    public String fileId;
    public String description;
}
