package unnamed;

/**
 * A node of a loaded contact or call-log result: its kind (the type id) and the display name the
 * loader gives it. Subclasses add their fields and copy them in copy().
 */
public class BaseCommand extends CopyableNode {

	protected int kind;

	public String displayName;

	public BaseCommand() {
	}

	public BaseCommand(int kind) {
		this.kind = kind;
	}

	@Override
	public int getKind() {
		return kind;
	}

	@Override
	public int getRetryCount() {
		return kind;
	}

	@Override
	public int getChildCount() {
		return 0;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	protected final void copyBaseFieldsTo(BaseCommand dest) {
		dest.kind = kind;
		dest.displayName = displayName;
	}

	@Override
	public CopyableNode copy() {
		BaseCommand copy = new BaseCommand(kind);
		copyBaseFieldsTo(copy);
		return copy;
	}

	public void clear() {
		displayName = null;
	}
}
