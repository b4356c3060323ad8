/*
 * Holds one compile-time int constant, 0x7f050000, under a string name.
 */
package unnamed;

public final class StringIds {
    public static final int fingergraffiti_text_send = 0x7f050000;
}
