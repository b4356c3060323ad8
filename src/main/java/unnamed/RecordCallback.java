/*
 * Recording progress callbacks; RecordTask calls onPrepare, onStart, onSuccess and onError.
 */
package unnamed;

public interface RecordCallback {

	void onPrepare();
	
	void onStart(String outputPath);

	void onStateChanged(boolean isRecording);
	
	void onSuccess();

	void onError(String errorInfo);
	
}
