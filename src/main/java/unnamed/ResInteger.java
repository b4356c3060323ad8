/*
 * Holds two integer identifiers with the upper half 0x7f0d and lower halves 0x0000 and 0x0001.
 */
package unnamed;

public final class ResInteger
{

  public static final int default_circle_indicator_orientation = 0x7f0d0000;
  public static final int default_title_indicator_footer_indicator_style = 0x7f0d0001;
}
