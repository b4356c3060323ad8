/*
 * Holds data table column names data0, data1 and data3 through data12. DataTable reads data8,
 * data7 and data6, in that order, when it derives a contact's showname.
 */
package unnamed;

public final class PostalDataColumns {
  
  public static final String DATA0 = "data0";

  public static final String DATA1 = "data1";

  public static final String DATA3 = "data3";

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
