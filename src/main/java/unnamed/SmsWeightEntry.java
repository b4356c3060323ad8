/*
 * Holds a message time, its type flag and a repeat count for one number and direction.
 */
package unnamed;

public final class SmsWeightEntry {
    public long timestamp;
    public int type;
    public int count;

    public SmsWeightEntry(long date, int type, int count) {
        this.timestamp = date;
        this.type = type;
        // count always starts at 0 whatever is passed, so in SmsWeightTask it ends as the number
        // of records after the first.
        this.count = 0;
    }

    private void setType(int type) {
        this.type = type;
    }

    private int getType() {
        return this.type;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private int getCount() {
        return this.count;
    }

    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private long getTimestamp() {
        return this.timestamp;
    }
}
