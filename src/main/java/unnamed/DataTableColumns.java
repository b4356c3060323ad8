/*
 * Names the columns DataTable.createTable builds, with _ID from BaseColumns, so schema and trigger
 * SQL share one spelling.
 */
package unnamed;

import android.provider.BaseColumns;

public final class DataTableColumns implements BaseColumns {

  public static final String CONTACT_ID = "contact_id";

  public static final String MIMETYPE = "mimetype";
  
  public static final String USER_ID = "user_id";
  
  public static final String REF_LOCAL = "ref_local";
  
  public static final String REF_ECP = "ref_ecp";
  
  public static final String DATA0 = "data0";

  public static final String DATA1 = "data1";

  /**
   * data2 holds the bit value the triggers OR into, or clear from, contact.group_mask for
   * group-type rows.
   */
  public static final String DATA2 = "data2";

  public static final String DATA3 = "data3";

  /**
   * The count of distinct non-null data4 values becomes contact.roster_count.
   */
  public static final String DATA4 = "data4";
  
  public static final String DATA5 = "data5";
  
  public static final String DATA6 = "data6";

  public static final String DATA7 = "data7";
  
  public static final String DATA8 = "data8";

  public static final String DATA9 = "data9";
  
  public static final String DATA10 = "data10";
  
  public static final String DATA11 = "data11";
  
  public static final String DATA12 = "data12";
}
