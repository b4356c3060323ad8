/*
 * Holds the name of the data table's data0 column as a constant.
 */
package unnamed;

public final class AddressDataColumns {
  
  public static final String DATA0 = "data0";

}
