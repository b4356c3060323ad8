/*
 * Relays ContactRosterSyncTask's data callback by queueing a RosterSyncNotifyTask at this
 * listener's itemId. It claims only events whose type is 131176, the RosterSyncDoneEvent number.
 */
package unnamed;

public final class RosterSyncListener extends ListenerTask {
  final ContactRosterSyncTask task;

  public RosterSyncListener(ContactRosterSyncTask task, ActivityContext context) {
    super(context);
    this.task = task;
  }

  @Override
  public final void onData(Object data) {
    kernel.taskExecutor.submitAt(new RosterSyncNotifyTask(task), itemId);
  }

  @Override
  public final boolean handleEvent(AsyncTaskState event, TaskExecutor registered) {
    return event.getRetryCount() == 131176;
  }

  @Override
  public final void registerHandlers() {
  }

  @Override
  public final boolean handleFailure(AsyncTaskState event, TaskExecutor registered) {
    // Failures are never claimed.
    return false;
  }
}
