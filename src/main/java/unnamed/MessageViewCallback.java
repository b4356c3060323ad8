/*
 * Callback for a view that can show a message string, dismiss itself and clear its content.
 */
package unnamed;

public interface MessageViewCallback
{
	void showMessage(String message);
	void dismiss();
	void clear();
}
