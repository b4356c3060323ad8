/*
 * Holds the data table column names data0, data2 and data4.
 */
package unnamed;

public final class RelationDataColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA2 = "data2";

  public static final String DATA4 = "data4";

}
