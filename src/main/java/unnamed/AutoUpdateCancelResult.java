/*
 * Reports how many times the automatic update has been cancelled, as counted by
 * AutoUpdateCancelTask after its latest increment.
 */
package unnamed;

public final class AutoUpdateCancelResult extends TaskResult {
  public static final int AUTO_UPDATE_CANCEL_RESULT_TYPE = 131137;

  public int cancelCount;

  final AutoUpdateCancelTask task;

  public AutoUpdateCancelResult(AutoUpdateCancelTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return AUTO_UPDATE_CANCEL_RESULT_TYPE;
  }

}
