package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

/**
 * 处理Handler发过的消息
 */
public final class MainHandler extends Handler {

    public MainHandler(MessageMain main) {
        this.main = main;
    }

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Every code is passed on unchanged to the page shown. Messages arriving while there is none are
		// dropped.
		switch (msg.what) {
		default:
			if (main.activePage != null) {
				main.activePage.restoreState(msg.what, data);
			}
			break;
		}

	}

    final MessageMain main;

}
