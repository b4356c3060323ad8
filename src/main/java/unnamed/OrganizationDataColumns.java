/*
 * Holds the data table column names data0, data1 and data2.
 */
package unnamed;

public final class OrganizationDataColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA1 = "data1";

  public static final String DATA2 = "data2";

}
