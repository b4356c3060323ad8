/*
 * Callback taking the Message_History being deleted.
 */
package unnamed;

import logic.extenal.android.bean.Message_History;

public interface OnMessageDeleteListener {

	void onMessageDelete(Message_History msg);
}
