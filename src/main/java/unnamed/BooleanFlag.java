/*
 * Yes/no flag whose constants Y and N carry the integers 1 and 0.
 */
package unnamed;

/**
 * 布尔值类型
 */
public enum BooleanFlag {
    Y(1), N(0);

    private BooleanFlag(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
