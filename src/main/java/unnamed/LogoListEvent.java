/*
 * Carries the logos read by LogoListTask back to LogoAction under code 131149; the raw list is
 * read there as ContactCard entries.
 */
package unnamed;

import java.util.List;

final class LogoListEvent extends TaskResult {
    public static final int LOGO_LIST_CODE = 131149;
    List logos;
    final LogoAction owner;

    LogoListEvent(LogoAction logoAction) {
        super();
        this.owner = logoAction;
    }

    @Override
    public final int getRetryCount() {
        return LOGO_LIST_CODE;
    }
}
