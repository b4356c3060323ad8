package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.CallLog;

/**
 * Queries every call log row. No result is posted from this task.
 */
public final class CallLogQueryTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65555;
  protected Context context;
  
  public CallLogQueryTask(Context ctx)
  {
    super(0);
    context = ctx;
  }
  
  @Override
  public final int getRetryCount()
  {
    return -65555;
  }
  
  @Override
  public final void execute()
  {
    ContentResolver contentResolver = context.getContentResolver();
    // Reading the call log needs the read permission; without it the provider throws
    // SecurityException.
    contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
  }
}
