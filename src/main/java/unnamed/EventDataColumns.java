/*
 * Holds the names of the data table's data0, data2, data4 and data5 columns.
 */
package unnamed;

public final class EventDataColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA2 = "data2";

  public static final String DATA4 = "data4";

  public static final String DATA5 = "data5";

}
