/*
 * Sets the static URI of the provider's MIME-type table whenever its private constructor runs.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class EcpMimeTypeStore extends EcpBaseDao {
	private static Uri mimeTypeUri;

	private EcpMimeTypeStore(Context context) {
		super(context);
		EcpMimeTypeStore.mimeTypeUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.mimetype");
	}

}
