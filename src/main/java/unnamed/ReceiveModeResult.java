/*
 * Carries whether the receive-mode settings update succeeded, tagged with type 131090 so
 * ReceiveModeHandler can recognise it.
 */
package unnamed;

final class ReceiveModeResult
  extends TaskResult
{
  public static final int TYPE_RECEIVE_MODE = 131090;
  boolean succeeded;
  
  @Override
  public final int getRetryCount()
  {
    return 131090;
  }
}
