/*
 * Inserts the owner's items through the owner's SystemTmpDao on the executor. It submits the
 * returned receive value, with the command, in a TempSystemEvent for TempSystemAction.handleEvent.
 */
package unnamed;

final class TempSystemTask extends Task {
    public static final int TEMP_TASK_CODE = -131101;
    int cmd;
    final TempSystemAction owner;

    public TempSystemTask(TempSystemAction tempSystemAction) {
        super(0);
        this.owner = tempSystemAction;
    }

    @Override
    public final int getRetryCount() {
        return TEMP_TASK_CODE;
    }

    @Override
    public final void execute() {
        TempSystemEvent event = new TempSystemEvent(this.owner);
        event.cmd = this.cmd;
        // owner.items is read at run time, so a later setItems before execution changes what gets
        // inserted.
        event.receive = this.owner.tempService.insertSystemTmp(this.owner.items);
        this.submit(event, Priority.WAKE_UP);
    }

    @Override
    public final void onResume() {
        // Sets wakeable before the base resume runs.
        this.wakeable = true;
        super.onResume();
    }
}
