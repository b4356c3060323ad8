package unnamed;

/**
 * Receives the outcome of a third-party account sign-in (weibo binding). Its users only hold and
 * hand it on.
 */
public interface AuthCallback {
}
