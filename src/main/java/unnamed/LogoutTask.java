/*
 * execute submits a LogoutResult at once, with no other work, so LogoutHandler gets its event;
 * failures carry the negated code -131073.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

final class LogoutTask extends Task {

	public final static int CANCEL_TYPE = -LogoutResult.MSG_TYPE;

	final LogoutHandler owner;

	public LogoutTask(LogoutHandler owner,Context ctx,Bundle ld) {
		
		super(LogoutTask.CANCEL_TYPE); 
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return LogoutTask.CANCEL_TYPE;
	}

	@Override
	public final void execute() {
		submit(new LogoutResult(owner), Priority.WAKE_UP);
	}
	
	@Override
	public final void onResume() {
		// Set before super.onResume so the base class already sees the flag.
		wakeable = true;
		super.onResume();
	}
}
