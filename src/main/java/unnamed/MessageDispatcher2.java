/*
 * Holds a Context and a Handler given to its private constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class MessageDispatcher2 {

	private Context context;


	private Handler handler;

	private MessageDispatcher2(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
}
