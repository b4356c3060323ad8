/*
 * Gives each thread its own 1024-char buffer, created on that thread's first get.
 */
package unnamed;

final class CharBufferLocal extends ThreadLocal {
    private static char[] createBuffer() {
        return new char[1024];
    }

    @Override protected Object initialValue() {
        return createBuffer();
    }
}
