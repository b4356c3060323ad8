package unnamed;

import android.content.Context;

/**
 * Base class for tasks that work on contacts data through a Context.
 */
public abstract class ContactsTask extends Task {

	/**
	 * All task states share the 0xffffc000 base; STATE_START_ALT has the same value, so the two
	 * cannot be told apart.
	 */
	protected static final int STATE_START 		= 0xffffc000;
	static final int STATE_START_ALT  = STATE_START;
	
	protected static final int STATE_RUNNING 	= 0xffffc001;
	protected static final int STATE_PAUSED 	= 0xffffc002;
	protected static final int STATE_RESUMED 	= 0xffffc003;
	protected static final int STATE_STOPPED 	= 0xffffc004;
	protected static final int STATE_FINISHED 	= 0xffffc005;
	protected static final int STATE_FAILED 	= 0xffffc006;
	protected static final int STATE_CANCELLED	= 0xffffc007;
	protected static final int STATE_TIMEOUT	= 0xffffc008;
	protected static final int STATE_WAITING 	= 0xffffc009;
	
	/** File name for buffered contacts data. */
	public static final String CONTACTS_FILE_NAME 	= "contacts.buf";
	/** File name for buffered downloaded data. */
	public static final String DOWNLOAD_FILE_NAME 	= "download.buf";	

	/** Application context used to reach the content providers. */
	protected Context context;
	
	public ContactsTask(Context context) {
		// Every contacts task begins in STATE_START.
		super(STATE_START);
		this.context = context;
	}
	
	private void setContext(Context newContext) {
		context = newContext;
	}
	
	@Override
	protected final void onEnter() {//does nothing
	}
	
	@Override
	public void refreshContent() {
		// The context is dropped before the base refresh runs, so a refreshed task holds no
		// Context.
		context = null;
		super.refreshContent();
	}

	@Override
	public final void onStop() {
		// Stopping only marks the task paused; it does not end it.
		paused = true;
	}
	
	@Override
	public void onResume() {
		// Marks the task wakeable before the base resume runs.
		wakeable = true;
		super.onResume();
	}
}
