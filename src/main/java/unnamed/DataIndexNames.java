/*
 * Names the three indexes that DataTable.createIndexes builds on the data table; BaseColumns adds
 * the standard _ID and _COUNT names.
 */
package unnamed;

import android.provider.BaseColumns;

public final class DataIndexNames implements BaseColumns {
  
  public static final String DATA_CONTACT_ID_INDEX = "data_contact_id_index";
  
  public static final String DATA_MIMETYPE_INDEX = "data_mimetype_index";
  
  public static final String DATA_CONTACT_ID_MIMETYPE_INDEX = "data_contact_id_mimetype_index";

}
