package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Base implementation of {@link AsyncTaskState}.
 */
public abstract class AbstractResponse implements AsyncTaskState {

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean hasContent() {
      return valid;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isFinished() {
      // Reports finished only when the task is not running.
      return !running;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final boolean isCancelled() {
      // Any stored exception counts as cancellation. There is no separate flag.
      return error != null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final boolean isLoading() {
      return running;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final Object getExtra(String key) {
      // No map, or an empty one, gives null for every key.
      if ((attributes == null) || attributes.isEmpty())
         return null;
      return attributes.get(key);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final Exception getException() {
      return error;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final int getProgress() {
      // Progress and retry count share the single field code.
      return code;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void onComplete() {
      running = false;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void putAll(Map data) {
      // Keeps the caller's map itself. Later putExtra calls write into it, and refreshContent
      // clears it.
      attributes = data;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void putExtra(String key, Object data) {
      if (attributes == null) {
         // A small map is created lazily on the first extra.
         attributes = new HashMap(2, 0.5f);
      }
      attributes.put(key, data);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void refreshContent() {
      error = null;
      if (attributes != null) {
         // Clearing before dropping the reference also empties a map that was handed in through
         // putAll.
         attributes.clear();
      }
      attributes = null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void reset() {
      // reset marks the task running, and onComplete clears it.
      running = true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void setException(Exception exception) {
      error = exception;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void setRetryCount(int count) {
      code = count;
   }

   /**
    * Non-null if an error occurred; the execution then counts as cancelled.
    */
   public volatile Exception error;

   /**
    * Progress value, also set as retry count.
    */
   public int code;

   /**
    * Indicates whether the response holds some content.
    */
   protected volatile boolean valid = true;

   /**
    * Attributes associated with the response.
    */
   private Map attributes;

   /**
    * True when the task is started but not completed yet.
    */
   private volatile boolean running;

}
