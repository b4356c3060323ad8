/*
 * Two title kinds, caption and title, with integer codes 1 and 2.
 */
package unnamed;

public enum TitleKind {
    caption(1), //主题
    title(2); //标题

    private int value;

    private TitleKind(int i) {
        value = i;
    }

    public final int getValue() {
        return value;
    }
}
