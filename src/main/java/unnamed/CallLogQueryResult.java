package unnamed;

/**
 * Result type for CallLogQueryTask. It holds only the owning task.
 */
public final class CallLogQueryResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65555;
  
  final CallLogQueryTask owner;
  
  private CallLogQueryResult(CallLogQueryTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65555;
  }
}
