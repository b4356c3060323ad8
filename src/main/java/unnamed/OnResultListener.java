/*
 * Callback taking a result string and an int status.
 */
package unnamed;

public interface OnResultListener {
   void onResult(String result, int status);

}
