/*
 * Background half of a contact search. The keyword and T9 flag are captured when the task is
 * created, while the SearchPy and searchId are read from the owner when it runs. The hits go into
 * a ContactSearchMessage that is submitted back for ContactSearchAction2.handleEvent.
 */
package unnamed;

final class ContactSearchTask extends Task {
    /**
     * Negative of the 131178 code that ContactSearchAction2.handleEvent accepts.
     */
    public static final int SEARCH_TASK_CODE = -131178;
    final ContactSearchAction2 owner;
    private boolean useT9 = true;
    String keyword;

    public ContactSearchTask(ContactSearchAction2 contactSearchAction20, String keyword, boolean useT9) {
        super(0);
        this.owner = contactSearchAction20;
        this.keyword = keyword;
        this.useT9 = useT9;
    }

    @Override
    public final int getRetryCount() {
        return SEARCH_TASK_CODE;
    }

    @Override
    public final void execute() {
        ContactSearchMessage msg = new ContactSearchMessage(owner);

        msg.searchResults = this.owner.searchPy.search(this.keyword, null, 0, 0, owner.searchId, useT9);
        // A null result skips highlighting, but the message is still submitted and the owner then
        // reports result 0.
        if (msg.searchResults != null) {
            // mark the matched keyword in each result
            this.owner.searchPy.highlight(msg.searchResults, 0, msg.searchResults.length, this.keyword, "<font color=#cc0000>", useT9);
        }
        this.submit(msg, Priority.WAKE_UP);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
