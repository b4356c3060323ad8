/*
 * Carries the RosterContactInfo, including its photo, that RosterDetailTask loads for the
 * logged-in account.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;

public final class RosterDetailResult extends TaskResult {
  public static final int ROSTER_DETAIL_RESULT_TYPE = 131168;
  public RosterContactInfo detail;
  final RosterDetailTask task;
  
  public RosterDetailResult(RosterDetailTask task) {
    this.task = task;
  }
  
  @Override
  public final int getRetryCount() {
    return ROSTER_DETAIL_RESULT_TYPE;
  }
}
