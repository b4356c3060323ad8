/*
 * Client network kinds, each with a lowercase key string from getValue.
 */
package unnamed;

public enum NetworkType {
    SP("sp"), // sp
    WAP("wap"),// wap
    WEB("web"),// web
    PC("pc");

    private String value;

    private NetworkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
