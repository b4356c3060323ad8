/*
 * Upload and download directions, tagged with the prefixes "UP" and "DOWN".
 */
package unnamed;

public enum TransferDirection {
    UPLOAD("UP"), DOWNLOAD("DOWN");
    public String prefix;

    TransferDirection(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
