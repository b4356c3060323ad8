package unnamed;

/**
 * Result type for IsecpDataTask. It holds only the owning task.
 */
public final class IsecpDataResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65607;
  
  final IsecpDataTask owner;
  
  private IsecpDataResult(IsecpDataTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65607;
  }
}
