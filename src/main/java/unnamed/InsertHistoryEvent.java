/*
 * Result of InsertHistoryTask under code 131085: the saved message id, the receive id and a
 * success flag. They stay 0, null and false when the save returns nothing. refreshContent does not
 * reset them.
 */
package unnamed;

final class InsertHistoryEvent extends TaskResult {
    public static final int INSERT_EVENT_CODE = 131085;
    int resultId;
    String receiveId;
    boolean success;
    final MessageHistoryInsertAction owner;

    InsertHistoryEvent(MessageHistoryInsertAction messageHistoryInsertAction1) {
        super();
        this.owner = messageHistoryInsertAction1;
    }

    @Override
    public final int getRetryCount() {
        return INSERT_EVENT_CODE;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
    }
}
