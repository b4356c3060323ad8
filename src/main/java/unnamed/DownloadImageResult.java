package unnamed;

import android.os.Bundle;

/**
 * Carries the download outcome: id, file_url and ok, plus the image bytes on success or the HTTP
 * code on a non-200 reply.
 */
public final class DownloadImageResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65599;
  
  final DownloadImageTask owner;
  
  public Bundle bundle;
  
  public DownloadImageResult(DownloadImageTask owner, Bundle bundle)
  {
    this.owner = owner;
    this.bundle = bundle;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65599;
  }
  
  @Override
  public final void refreshContent()
  {
    // Drops the bundle reference on reset.
    bundle = null;
    super.refreshContent();
  }
}
