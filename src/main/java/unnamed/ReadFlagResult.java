/*
 * Carries the FileInfo found by ReadFlagRequest's contact lookup, under code 131184.
 */
package unnamed;

/**
 * 首页联系人未读列标记响应
 * {@link ReadFlagRequest}
 */
public final class ReadFlagResult extends TaskResult {
	public static final int TASK_CODE = CODE_131184;
	public FileInfo contact;
	final ReadFlagRequest owner;

	public ReadFlagResult(final ReadFlagRequest owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
