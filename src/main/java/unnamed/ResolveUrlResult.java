package unnamed;

/**
 * Carries the kind passed to the task and the resolved URL. The URL is null when neither lookup
 * produced one.
 */
public final class ResolveUrlResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65554;
  
  final ResolveUrlTask owner;
  public int kind;
  public String url;
  
  public ResolveUrlResult(ResolveUrlTask owner, int kind, String url)
  {
    this.owner = owner;
    this.kind = kind;
    this.url = url;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65554;
  }
}
