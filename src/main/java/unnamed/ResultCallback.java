/*
 * Callback that receives an outcome flag, an integer code, a string and an untyped payload.
 */
package unnamed;

public interface ResultCallback {
    void onResult(boolean ok, int code, String s, Object data);
}
