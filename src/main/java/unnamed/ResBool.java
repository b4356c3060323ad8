/*
 * Holds four integer identifiers with the upper half 0x7f09 and lower halves 0x0000 to 0x0003,
 * each used once.
 */
package unnamed;

public final class ResBool
{

  public static final int default_circle_indicator_centered = 0x7f090000;
  public static final int default_circle_indicator_drawable_mode = 0x7f090002;
  public static final int default_circle_indicator_snap = 0x7f090001;
  public static final int default_title_indicator_selected_bold = 0x7f090003;
}
