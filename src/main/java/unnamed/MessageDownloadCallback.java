/*
 * Result that a MessageDownloadTask submits when it ends, carrying its bundle with http_status
 * set; the state itself lives in AttachmentStore, and refreshContent drops the bundle before the
 * superclass runs.
 */
package unnamed;

import android.os.Bundle;

public final class MessageDownloadCallback extends TaskResult2 {
   public static final int TYPE = 65594;
   final MessageDownloadTask owner;
   public Bundle params;

   public MessageDownloadCallback(MessageDownloadTask owner, Bundle params) {
      this.owner = owner;
      this.params = params;
   }

   @Override
   public final int getRetryCount() {
      return 65594;
   }

   @Override
   public final void refreshContent() {
      this.params = null;
      super.refreshContent();
   }
}
