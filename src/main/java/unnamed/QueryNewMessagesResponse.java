package unnamed;

final class QueryNewMessagesResponse extends TaskResult {
    public static final int NEW_MESSAGES_TYPE = 131130;
    boolean hasNewMessages;
    final QueryNewMessagesAction outer;

    QueryNewMessagesResponse(QueryNewMessagesAction action) {
        this.outer = action;
    }

    @Override
    public int getRetryCount() {
        return NEW_MESSAGES_TYPE;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
    }
}
