package unnamed;

import android.os.Bundle;

/**
 * Carries the params of a finished FileUploadTask. http_status is 2 or 3, and file_url was
 * rewritten only on success.
 */
public final class FileUploadCallback extends TaskResult2 {
   public static final int TYPE = 65595;
   final FileUploadTask owner;
   public Bundle params;

   public FileUploadCallback(FileUploadTask owner, Bundle params) {
      this.owner = owner;
      this.params = params;
   }

   @Override
   public final int getRetryCount() {
      return 65595;
   }

   @Override
   public final void refreshContent() {
      this.params = null;
      super.refreshContent();
   }
}
