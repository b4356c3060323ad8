/*
 * Holds data table column names data0 to data4 and data6; the data4 column feeds DataTable's
 * roster_count recount.
 */
package unnamed;

public final class ImDataColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA1 = "data1";

  public static final String DATA2 = "data2";

  public static final String DATA3 = "data3";

  public static final String DATA4 = "data4";

  public static final String DATA6 = "data6";

}
