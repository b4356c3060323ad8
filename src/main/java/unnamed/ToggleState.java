/*
 * Two states, each paired with a string code, "0" or "1", which can be read only inside the enum
 * through the private getValue.
 */
package unnamed;

public enum ToggleState {
    notUsed("0"), used("1");
    final private String value;

    ToggleState(String value) {
        this.value = value;
    }

    private String getValue() {
        return value;
    }
}
