package unnamed;

/**
 * Set on a BaseAlertDialog, it makes the dialog ignore the back key.
 */
public interface BackListener {
}
