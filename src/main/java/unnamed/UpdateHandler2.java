/*
 * A Handler bound to an EcpAutoUpdateActivity whose handleMessage switches on msg.what with no
 * cases, so every message passes without effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.EcpAutoUpdateActivity;

public final class UpdateHandler2 extends Handler {

	final EcpAutoUpdateActivity activity;
	
	public UpdateHandler2 (EcpAutoUpdateActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
