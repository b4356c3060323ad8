/*
 * Receives progress as a current count against a total.
 */
package unnamed;

public interface ProgressListener
{
    void onProgress(int total, int current);
}
