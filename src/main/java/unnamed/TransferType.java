/*
 * Names the two transfer directions, each paired with its lowercase string from getValue.
 */
package unnamed;

public enum TransferType {
    Upload("upload"),
    Download("download");
    
    private String value;

    private TransferType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
