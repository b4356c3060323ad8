/*
 * Scoring helpers that turn record fields into long scores, each weighted by type and by a recency
 * tier. getTimeTier maps the gap between two times to 12, 4, 1 or 0, and every scoring method adds
 * that tier times a multiplier. Unknown types or levels score 0.
 */
package unnamed;

public final class ScoreCalculator {
    public static final long ONE_DAY_MS = 24L * 3600L * 1000L;
    public static final long ONE_WEEK_MS = 7L * ONE_DAY_MS;
    public static final long ONE_MONTH_MS = 30L * ONE_DAY_MS;

    public static final int BASE_SCORE = 10;

    public static final int WEIGHT_LARGE = 13;
    public static final int WEIGHT_MEDIUM = 7;
    public static final int WEIGHT_SMALL = 11;

    public static final int MULT_LOW = 3;
    public static final int MULT_MID = 5;

    /**
     * The score equals the weight times (date plus the tier of duration against now), with weight
     * 13, 7 or 11 for call types 2, 3 and 1. For example, type 1 with date 2 and tier 12 gives 11
     * * 14 = 154.
     */
    private static long getItemScore(final CallRecord record,
    		final long now) {
        long base = 0;

        switch (record.callType) {
            case 2:
                base = record.date * WEIGHT_LARGE;
                base += getTimeTier(record.duration, now) * WEIGHT_LARGE;
            break;

            case 3:
                base = record.date * WEIGHT_MEDIUM;
                base += getTimeTier(record.duration, now) * WEIGHT_MEDIUM;
            break;

            case 1:
                base = record.date * WEIGHT_SMALL;
                base += getTimeTier(record.duration, now) * WEIGHT_SMALL;
            break;

            default:
            break;
        }

        return base;
    }

    /**
     * For example, level 2 with last - first of two days gives 50 + 4 * 5 = 70.
     */
    private static long getLevelBonus(final int level,
    		final long first,
    		final long last) {
        long bonus = 0;
        switch (level) {
            case 1:
                bonus = 30 + (getTimeTier(first, last) * MULT_LOW);
            break;

            case 2:
                bonus = 50 + (getTimeTier(first, last) * MULT_MID);
            break;

            default:
            break;
        }

        return bonus;
    }

    /**
     * A gap under one day gives 12, under a week 4, and under 30 days 1. A negative gap also gives
     * 12.
     */
    public static int getTimeTier(final long t1, final long t2) {
        final long diff = t2 - t1;
        return diff < ONE_DAY_MS ? 12
            : diff < ONE_WEEK_MS ? 4
                : diff < ONE_MONTH_MS ? 1 : 0;
    }

    /**
     * For example, type 2 with count 2 and a timestamp one hour old gives 2 * 10 * 5 + 12 * 5 =
     * 160.
     */
    public static long getGiftScore(final SmsWeightEntry record,
    		final long now) {
        long score = 0;

        switch (record.type) {
            case 1:
                score = record.count * BASE_SCORE * MULT_LOW;
                score += getTimeTier(record.timestamp, now) * MULT_LOW;
            break;

            case 2:
                score = record.count * BASE_SCORE * MULT_MID;
                score += getTimeTier(record.timestamp, now) * MULT_MID;
            break;

            default:
            break;
        }

        return score;
    }

    public static final int MAX_ITEMS = 20;
}
