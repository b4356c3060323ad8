/*
 * Checked exception carrying a fixed Chinese message saying that storage is too full to write.
 */
package unnamed;

public final class StorageFullException extends Exception {
	private static final long serialVersionUID = -360543214883668013L;

	public StorageFullException() {
		super("存储空间不足，无法写入");
	}
}
