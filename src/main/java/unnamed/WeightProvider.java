/*
 * Holds the weight table URI; the only constructor is private and just sets that URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class WeightProvider extends EcpBaseDao
{
  private static Uri weightUri;

  private WeightProvider(Context ctx)
  {
    super(ctx);
    weightUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.weight");
  }
}
