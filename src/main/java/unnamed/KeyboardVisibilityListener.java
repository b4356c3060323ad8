package unnamed;

/**
 * Listener that ComposeMessageLinearLayout keeps for changes of the soft keyboard's visibility.
 */
public interface KeyboardVisibilityListener {
}
