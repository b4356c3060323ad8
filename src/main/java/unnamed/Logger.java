package unnamed;

/**
 * Logging sink that takes a level, message and tag, or an error and tag.
 */
public interface Logger {
   void log(int level, String message, Object tag);

   void log(Throwable error, Object tag);
}
