/*
 * Declares no columns of its own, so only BaseColumns' _ID and _COUNT apply.
 */
package unnamed;

import android.provider.BaseColumns;

public final class ContactIdColumns implements BaseColumns {


}
