/*
 * Holds two selection mode constants and a global, mutable enabled switch that starts true.
 */
package unnamed;

public final class Config {

  public static final int MODE_SINGLE = 1;

  public static final int MODE_MULTIPLE = 2;

  public static boolean enabled = true;

}
