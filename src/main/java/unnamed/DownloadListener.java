package unnamed;

import java.util.ArrayList;

/**
 * Told the current downloads (DownloadInfo) whenever the download table changes.
 */
public interface DownloadListener {
	void onListChanged(ArrayList downloads);
}
