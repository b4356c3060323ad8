/*
 * Holds the data table column names data0, data4 and data5.
 */
package unnamed;

public final class NoteDataColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA4 = "data4";

  public static final String DATA5 = "data5";

}
