/*
 * Base for network request tasks: it holds a target URL, an optional PlaybackSession callback, an
 * optional PrefetchBuffer and a payload, and passes a flag value to Task. When a raw URL string is
 * given, it is split by ByteCodec.splitUrl and rebuilt into a normalised form. refreshContent
 * deactivates the callback and clears every field before the Task-level reset runs.
 */
package unnamed;

public abstract class AbstractRequest extends Task {
	/**
	 * Keeps bits 12 to 31 of an int and clears the low 12 bits.
	 */
	protected static final int FLAG_MASK = 0xFFFFF000;
	public PlaybackSession callback;
	public PrefetchBuffer requestInfo;
	public Object data;
	public String url;

	private AbstractRequest(int flag, PlaybackSession callback) {
		this(flag, null, callback);
	}

	public AbstractRequest(int flag, String url, PlaybackSession callback) {
		super(flag);
		// A null url skips normalisation, so the field stays null.
		if (url != null)
			this.url = buildUrl(url);
		this.callback = callback;
	}

	public AbstractRequest(PrefetchBuffer ri) {
		this(ri, null);
	}

	/**
	 * The flag is fixed at 0, and ri.key is stored as the URL verbatim without going through
	 * buildUrl, so ri must not be null.
	 */
	public AbstractRequest(PrefetchBuffer ri, PlaybackSession callback) {
		super(0);
		requestInfo = ri;
		this.callback = callback;
		this.url = ri.key;
	}

	public AbstractRequest(String url, PlaybackSession callback) {
		this(0, url, callback);
	}

	private void copyFrom(AbstractRequest s) {
		super.copyFrom(s);
		url = s.url;
		callback = s.callback;
	}

	/* rebuilds the URL from its parsed parts: scheme, host, port, path, file and query */
	private static String buildUrl(String url) {
		String[] retStr = ByteCodec.splitUrl(url);
		StringBuffer sb = new StringBuffer();
		if (!retStr[0].equals(""))
			sb.append(retStr[0]).append("://");
		if (!retStr[1].equals(""))
			sb.append(retStr[1]);
		if (!retStr[2].equals(""))
			sb.append(':').append(retStr[2]);
		if (!retStr[3].equals("")) {
			sb.append(retStr[3]);
			// A path that is exactly "/" gets no second slash; any other path gets one before the
			// file part.
			if (!retStr[3].equals("/"))
				sb.append('/');
		}
		if (!retStr[4].equals("")) {
			sb.append(retStr[4]);
		}
		if (!retStr[5].equals("")) {
			sb.append('?').append(retStr[5]);
		}
		return sb.toString();
	}

	private void resetUrl(String url) {
		// reset2 runs first. If url is null, the field keeps whatever value it has after that
		// reset.
		reset2();
		if (url != null)
			this.url = buildUrl(url);
	}

	@Override
	public void refreshContent() {
		// The old callback is marked inactive before the reference is dropped, and the Task reset
		// runs last, after this class's fields are cleared.
		if (callback != null)
			callback.setActive(false);
		callback = null;
		requestInfo = null;
		data = null;
		url = null;
		super.refreshContent();
	}
}
