/*
 * Page kinds, each carrying the string getValue returns, "1" or "2".
 */
package unnamed;

public enum PageType {

    Digital_center("1"),

    /** 即时通信 */
    IMChat_page("2");

    private String value;

    private PageType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
