package unnamed;

import java.io.IOException;

/**
 * Something that can be closed, now or after pending output (closeNow false).
 */
public interface StreamHandle {

	public void close(boolean closeNow) throws IOException;
}
