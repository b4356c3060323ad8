/*
 * Holds retry and backoff constants, a day length and a current-time helper. The constants are
 * public and static, so they are used without an instance.
 */
package unnamed;

public final class RetryPolicy {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    public static final long ONE_DAY_MILLIS = 86400000;

    /**
     * 2, 3, 5, 8 and 13 are consecutive Fibonacci numbers.
     */
    public static final int BACKOFF_2 = 2;
    public static final int BACKOFF_3 = 3;
    public static final int BACKOFF_5 = 5;
    public static final int BACKOFF_8 = 8;
    public static final int BACKOFF_13 = 13;

    public static final int RETRY_2 = 2;
    public static final int RETRY_3 = 3;
    public static final int RETRY_5 = 5;

    private ContactDao2 dao;

    /**
     * Leaves dao null; only the private constructor sets it.
     */
    public RetryPolicy() {

    }

    private RetryPolicy(ContactDao2 dao) {
        this.dao = dao;
    }

    private static int computeFlags(PhoneNumberEntry entry) {
        boolean isPrimary = entry.isPrimary;
        int sortIndex = entry.sortIndex;
        return 0;
    }

    private static long nowMillis() {
        return System.currentTimeMillis();
    }

    private static int resolveDelay(CallLogContact entry, int flags) {
        return 0;
    }

    private static int computeLimit(PhoneNumberEntry entry, int defDelay) {
        return 0;
    }
}
