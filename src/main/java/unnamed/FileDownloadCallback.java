/*
 * Result object that a FileDownloadTask submits when it finishes, carrying the request bundle
 * (with http_status set) and the same FileMessageInfo the task updated; refreshContent drops both
 * references before the superclass runs.
 */
package unnamed;

import android.os.Bundle;

public final class FileDownloadCallback extends TaskResult2 {
   public static final int TYPE = 65604;
   final FileDownloadTask owner;
   public Bundle params;
   public FileMessageInfo taskState;

   public FileDownloadCallback(FileDownloadTask owner, Bundle params, FileMessageInfo taskState) {
      this.owner = owner;
      this.params = params;
      this.taskState = taskState;
   }

   @Override
   public final int getRetryCount() {
      return 65604;
   }

   @Override
   public final void refreshContent() {
      this.params = null;
      this.taskState = null;
      super.refreshContent();
   }
}
