/*
 * Pairs the two attachment kinds, instant message and SMS, with their lower-case string codes.
 */
package unnamed;

public enum AttachType {
    Attch_IM("attch_im"),
    Attch_SMS("attch_sms");

    private java.lang.String value;

    private AttachType(java.lang.String s) {
        value = s;
    }

    private java.lang.String getValue() {
        return value;
    }
}
