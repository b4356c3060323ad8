/*
 * Holds one string constant naming the data table's data0 column.
 */
package unnamed;

public final class Data0Column {
  
  public static final String DATA0 = "data0";

}
