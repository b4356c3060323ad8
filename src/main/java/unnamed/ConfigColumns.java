/*
 * Column names for the config key/value table that ConfigTable creates.
 */
package unnamed;

import android.provider.BaseColumns;

public final class ConfigColumns implements BaseColumns {

    public static final String KEY = "key";

    public static final String VALUE = "value";

}
