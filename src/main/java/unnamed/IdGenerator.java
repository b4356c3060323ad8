package unnamed;

import java.util.UUID;

/**
 * Generates identifiers: random UUIDs and a wrapping, zero-padded 4-digit
 * sequence number.
 */
public final class IdGenerator {

    /** Upper bound for the 4-digit sequence counter (max 4-digit value). */
    static final int MAX_SEQUENCE = 9999;

    static int sequenceCounter = 0;

    /**
     * Returns a random UUID with all hyphens removed (32 hex characters).
     */
    public static String randomUuidNoDashes() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Left-pads {@code value}'s decimal representation with zeros to a total
     * width of at least 4 characters.
     *
     * @param value the numeric value to format
     * @param unused ignored
     * @return the zero-padded string (e.g. 7 -> "0007", 1234 -> "1234")
     */
    private static String padFourDigits(int value, int unused) {
        String asString = String.valueOf(value);
        int len = asString.length();
        // Prepend zeros until the string reaches 4 characters.
        for (int i = len; i < 4; i++) {
            asString = "0" + asString;
        }
        return asString;
    }

    /**
     * Returns a random UUID string produced by {@link UUID}.
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the next zero-padded 4-digit sequence number, starting at "0001".
     * When the counter reaches {@link #MAX_SEQUENCE} it is reset so the next
     * call returns "0001" again.
     */
    private static String nextSequenceNumber() {
        if (sequenceCounter >= MAX_SEQUENCE) {
            sequenceCounter = 0;
        }
        ++sequenceCounter;
        String asString = String.valueOf(sequenceCounter);
        int len = asString.length();
        // Prepend zeros until the string reaches 4 characters.
        for (int i = len; i < 4; i++) {
            asString = "0" + asString;
        }
        return asString;
    }
}
