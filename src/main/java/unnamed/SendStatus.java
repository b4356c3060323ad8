/*
 * Send states as string codes: three words, unsent, sent and fail, plus four constants coded as
 * the digits 1 to 4.
 */
package unnamed;

public enum SendStatus {
    unsent("unsent"),
    sent("sent"),
    fail("fail"),
    maybe1("1"),
    maybe2("2"),
    maybe3("3"),
    maybe4("4");

    private java.lang.String value;

    private SendStatus(java.lang.String s) {
        value = s;
    }

    private java.lang.String getValue() {
        return value;
    }
}
