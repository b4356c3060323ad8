/*
 * Result of TempSystemTask under code 131101; carries the command and the receive value returned
 * by the insert. refreshContent clears receive, while cmd keeps its value.
 */
package unnamed;

final class TempSystemEvent extends TaskResult {
    public static final int TEMP_EVENT_CODE = 131101;
    String receive;
    int cmd;
    final TempSystemAction owner;

    TempSystemEvent(TempSystemAction tempSystemAction) {
        super();
        this.owner = tempSystemAction;
    }

    @Override
    public final int getRetryCount() {
        return TEMP_EVENT_CODE;
    }

    @Override
    public final void refreshContent() {
        this.receive = null;
        super.refreshContent();
    }
}
