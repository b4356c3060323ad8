package unnamed;

public final class ResendMessagesResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65552;
  
  final ResendMessagesTask owner;
  
  public ResendMessagesResult(ResendMessagesTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65552;
  }
}
