/*
 * Saves the owner's history on the executor and reports the outcome through an InsertHistoryEvent.
 * It reads type, history, batchLogs and both DAOs from the owner when it runs. Those fields must
 * be set before onData queues the task and left unchanged until the event comes back.
 */
package unnamed;

final class InsertHistoryTask extends Task {
    public static final int INSERT_TASK_CODE = -131085;
    final MessageHistoryInsertAction owner;

    public InsertHistoryTask(MessageHistoryInsertAction messageHistoryInsertAction1) {
        super(0);
        this.owner = messageHistoryInsertAction1;
    }

    @Override
    public final int getRetryCount() {
        return INSERT_TASK_CODE;
    }

    @Override
    public final void execute() {
        InsertHistoryEvent event = new InsertHistoryEvent(owner);
        // Types 61 to 63 save a single message, and types 64 and 65 also write batch logs; any
        // other type submits an event with default values.
        switch (owner.type) {
            case 61:
            case 62:
            case 63:
                // A download marker is kept as it is, and any other transfer marker becomes the
                // upload prefix; a null payload is skipped.
                if (owner.history.payload != null && !TransferDirection.DOWNLOAD.getPrefix().equals(owner.history.payload.httpType)) {
                    owner.history.payload.httpType = TransferDirection.UPLOAD.getPrefix();
                }
                IdNamePair idNamePair = owner.logDao.saveMessage(owner.history);
                if (idNamePair != null) {
                    event.resultId = idNamePair.id;
                    event.receiveId = idNamePair.name;
                    event.success = true;
                }
                break;
            case 64:
            case 65:
                // Batch types always mark the payload as an upload.
                if (owner.history.payload != null) {
                    owner.history.payload.httpType = TransferDirection.UPLOAD.getPrefix();
                }
                IdNamePair pair = owner.logDao.saveMessage(owner.history);
                if (pair != null) {
                    event.resultId = pair.id;
                    // success comes from the batch log insert, keyed by the new message id;
                    // receiveId is left null on this path.
                    event.success = owner.batchDao.insertLogs(owner.history.localPath, owner.batchLogs, pair.id);
                }
                break;
        }
        this.submit(event, Priority.WAKE_UP);
    }

    @Override
    public final void onResume() {
        // Sets wakeable before the base resume runs.
        this.wakeable = true;
        super.onResume();
    }
}
