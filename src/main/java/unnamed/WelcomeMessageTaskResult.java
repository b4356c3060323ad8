/*
 * Wraps a WelcomeMessageTask for the result handler; the constructor is private, so only this
 * class can create instances.
 */
package unnamed;

public final class WelcomeMessageTaskResult extends TaskResult2
{
  public static final int TASK_TYPE = 65615;
  final WelcomeMessageTask task;

  private WelcomeMessageTaskResult(WelcomeMessageTask task)
  {
    this.task = task;
  }

  @Override
  public final int getRetryCount()
  {
    return 65615;
  }
}
