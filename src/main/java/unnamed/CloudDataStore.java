/*
 * Builds a GroupStore from the given context and, on each construction, resets the shared static
 * URI to the provider's cloud_data table.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class CloudDataStore extends EcpBaseDao { // cloud_data
	private static Uri cloudDataUri;
	public GroupStore store;

	private CloudDataStore(Context context) {
		super(context);
		store = new GroupStore(context);
		cloudDataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_data");
	}
}
