package unnamed;

/**
 * Told when a view switch animation has ended. Its users only hold and hand it on.
 */
public interface AnimationCallback {
}
