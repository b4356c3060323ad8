/*
 * Counts cancellations of the automatic update: each execute reads the stored count, adds one,
 * writes it back and submits the new total. Because the value is persisted in ConfigDao, the count
 * carries over between task instances.
 */
package unnamed;

import android.content.Context;

public final class AutoUpdateCancelTask extends Task {
  
  public static final int AUTO_UPDATE_CANCEL_TYPE = -131137;
  private ConfigDao store;

  public AutoUpdateCancelTask(Context context) {
    super(0);
    this.store = new ConfigDao(context);
  }

  @Override
  public final int getRetryCount() {
    return AUTO_UPDATE_CANCEL_TYPE;
  }

  @Override
  public final void execute() {
    AutoUpdateCancelResult result = new AutoUpdateCancelResult(this);
    // The stored value is a decimal integer; a missing or non-numeric value counts as zero.
    // Stored "2" becomes 3.
    int previousCount;
    try {
      previousCount = Integer.parseInt(store.getConfigValue(PreferenceKey.auto_update_propnum));
    } catch (NumberFormatException e) {
      previousCount = 0;
    }
    result.cancelCount = previousCount + 1;
    AppLog.logFatal("!!!!!!!取消更新次数!!!!!!!"+result.cancelCount);
    // Writing back the incremented value is what lets the next run continue from it; a stored
    // "abc" gives 1 on this run and 2 on the next.
    store.setConfigValue(PreferenceKey.auto_update_propnum,String.valueOf(result.cancelCount));
    submit(result, Priority.WAKE_UP);
  }
}
