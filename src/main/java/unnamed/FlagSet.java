/*
 * Groups flag string constants, where each on value is "1", each off value is "0" and FLAG_TWO is
 * "2", beside four public string fields that start null.
 */
package unnamed;

public final class FlagSet {
  public static final String FLAG_ON_PRIMARY = "1";
  public static final String FLAG_OFF_PRIMARY = "0";
  public static final String FLAG_ON_SECONDARY = "1";
  public static final String FLAG_OFF_SECONDARY = "0";
  public static final String FLAG_OFF_TERTIARY = "0";
  public static final String FLAG_ON_TERTIARY = "1";
  public static final String FLAG_TWO = "2";
  public static final String FLAG_OFF_QUATERNARY = "0";
  public static final String FLAG_ON_QUATERNARY = "1";

    public String mode;
    public String state;
    public String status;
    public String flag;
}
