/*
 * Holds data table column names data0 to data6 and data8 as constants; all of them are TEXT
 * columns in DataTable's schema.
 */
package unnamed;

public final class StructuredPostalColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA1 = "data1";

  public static final String DATA2 = "data2";

  public static final String DATA3 = "data3";

  public static final String DATA4 = "data4";

  public static final String DATA5 = "data5";

  public static final String DATA6 = "data6";

  public static final String DATA8 = "data8";

}
