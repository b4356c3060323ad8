/*
 * Compresses a file with a password on a task thread and reports the outcome to a Handler. execute
 * calls SkinPickerPage.compressFile synchronously and posts a message with what 355 whose
 * "compress_ok" boolean carries the result. It then calls submit with itself and Priority.WAKE_UP.
 * The task matches only events whose getRetryCount is -196606, the value it returns from its own
 * getRetryCount and holds in COMPRESS_TYPE.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public final class CompressTask extends AbstractHandlerTask
{
  public static final int COMPRESS_TYPE = -196606;
  final SkinPickerPage page;
  private File file;
  private String password;

  public CompressTask(SkinPickerPage page, ActivityContext activityContext, Handler handler, File file, String password)
  {
    super(activityContext, handler);
    this.page = page;
    this.file = file;
    this.password = password;
  }

  // compresses the file and reports the result to the handler
  @Override
  public final void execute()
  {
    Message message = Message.obtain();
    message.what = 355;
    Bundle bundle = new Bundle();
    // compressFile finishes before the message is built, so the handler receives the final result
    // and never a pending one.
    bundle.putBoolean("compress_ok", SkinPickerPage.compressFile(this.page, this.file, this.password));
    message.setData(bundle);
    this.handler.sendMessage(message);
    submit(this, Priority.WAKE_UP);
  }

  @Override
  protected final boolean acceptsMessage(AsyncTaskState event)
  {
    boolean accepted = false;
    switch (event.getRetryCount())
    {
    // This is the same value as COMPRESS_TYPE; every other event is rejected.
    case -196606:
      accepted = true;
      break;
    default:
      break;
    }
    return accepted;
  }

  @Override
  public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener)
  {
    // Failures are never handled here; returning false leaves them to the caller.
    return false;
  }

  @Override
  public final int getRetryCount()
  {
    return -196606;
  }
}
