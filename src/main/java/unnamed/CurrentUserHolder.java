/*
 * Keeps one process-wide User. The first getInstance call creates the holder, later calls return
 * the same one, and callers read and set its public user field.
 */
package unnamed;

import logic.extenal.android.bean.User;

public final class CurrentUserHolder {
    private static CurrentUserHolder instance;
    public User user;

    public static CurrentUserHolder getInstance() {
        if (instance == null) {
            instance = new CurrentUserHolder();
        }
        return instance;
    }

    private void setUser(User user) {
        this.user = user;
    }

    private User getUser() {
        return this.user;
    }
}
