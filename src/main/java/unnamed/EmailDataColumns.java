/*
 * Holds the names of the data table's data0 through data5 columns as constants.
 */
package unnamed;

public final class EmailDataColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA1 = "data1";

  public static final String DATA2 = "data2";

  public static final String DATA3 = "data3";

  public static final String DATA4 = "data4";

  public static final String DATA5 = "data5";

}
