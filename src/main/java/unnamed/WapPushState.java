/*
 * WAP push processing states as integer codes -1, 0 and 1, returned by getValue.
 */
package unnamed;

public enum WapPushState {
    DEFAULT(-1),
    HAS_DO(0),
    WAPPUSHSMS(1);

    private int value;

    private WapPushState(int i) {
        value = i;
    }

    public final int getValue() {
        return value;
    }
}
