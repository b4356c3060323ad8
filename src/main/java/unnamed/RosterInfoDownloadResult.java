/*
 * Result of a RosterInfoDownloadTask that carries its args bundle; refreshContent nulls it before
 * the base refresh.
 */
package unnamed;

import android.os.Bundle;

public final class RosterInfoDownloadResult 
  extends TaskResult2
{
  public static final int RESULT_CODE = 65620;
  final RosterInfoDownloadTask owner;
  public Bundle data;
  
  public RosterInfoDownloadResult(RosterInfoDownloadTask owner, Bundle data)
  {
    this.owner = owner;
    this.data = data;
  }
  
  @Override
  public int getRetryCount()
  {
    // This literal equals RESULT_CODE.
    return 65620;
  }
  
  @Override
  public void refreshContent()
  {
    data = null;
    super.refreshContent();
  }
}
