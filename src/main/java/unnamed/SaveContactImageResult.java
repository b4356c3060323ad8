package unnamed;

import android.os.Bundle;

/**
 * Carries contact_id, account, the photo bytes and ok=true. It is only created on success.
 */
public final class SaveContactImageResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65569;
  
  final SaveContactImageTask owner;
  
  public Bundle bundle;
  
  public SaveContactImageResult(SaveContactImageTask owner, Bundle bundle)
  {
    this.owner = owner;
    this.bundle = bundle;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65569;
  }
}
