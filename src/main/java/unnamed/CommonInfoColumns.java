/*
 * Column names for the key-value commonInfo table that CommonInfoTable creates.
 */
package unnamed;

import android.provider.BaseColumns;

public final class CommonInfoColumns implements BaseColumns {

    public static final String KEY = "key";

    public static final String VALUE = "value";

}
