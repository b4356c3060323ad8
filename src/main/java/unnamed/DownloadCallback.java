/*
 * Callbacks for a download's start, known size, result and cancellation.
 */
package unnamed;

public interface DownloadCallback extends ContentController {

	void onSizeKnown(long size);
	void onResult(PanelCallback result);
	void onCancel();
	void onStart();
}
