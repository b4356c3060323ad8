/*
 * Holds fixed integer identifiers, one public static final int per named attribute, for code to
 * pass around and compare instead of names. Every value shares the upper half 0x7f01, and the
 * lower half runs from 0x0000 to 0x0038 with each of the 57 values used exactly once, so no two
 * fields collide. Values do not follow field order, and since lookups go by name, order carries no
 * meaning.
 */
package unnamed;

/**
 * Only static constants and no declared constructor, so the implicit public no-argument
 * constructor exists, but an instance would hold no state.
 */
public final class ResAttr
{

  /**
   * Each initializer is a constant expression, so the compiler copies the number into every class
   * that reads it, and a changed value reaches those classes only after they are recompiled.
   * Example: 0x7f010014 is 2130771968 plus 20, which is 2130771988 in decimal.
   */
  public static final int baseviewbackgroupresid = 0x7f010014;
  public static final int baseviewbackgroupresidafterpopup = 0x7f010015;
  public static final int baseviewtype = 0x7f010012;
  public static final int centered = 0x7f010020;
  public static final int clipPadding = 0x7f01002a;
  public static final int collapsible = 0x7f010008;
  public static final int color = 0x7f010037;
  public static final int convContactFontSize = 0x7f010000;
  public static final int convDateFontSize = 0x7f010003;
  public static final int convSubjectFontSize = 0x7f010001;
  public static final int convSubjectLines = 0x7f010002;
  public static final int curdisstring = 0x7f010013;
  public static final int defaultScreen = 0x7f01001a;
  public static final int drawableFill = 0x7f010028;
  public static final int drawableMode = 0x7f010027;
  public static final int drawableStroke = 0x7f010029;
  public static final int fillColor = 0x7f010021;
  public static final int orientation = 0x7f010022;
  public static final int radius = 0x7f010023;
  public static final int snap = 0x7f010024;
  public static final int strokeColor = 0x7f010025;
  public static final int strokeWidth = 0x7f010026;
  
  /**
   * A second alphabetical run starts here after strokeWidth. A new entry needs an unused lower
   * half, and the first free one after 0x0038 is 0x0039.
   */
  public static final int footerColor = 0x7f01002b;
  public static final int footerIndicatorHeight = 0x7f01002e;
  public static final int footerIndicatorStyle = 0x7f01002d;
  public static final int footerIndicatorUnderlinePadding = 0x7f01002f;
  public static final int footerLineHeight = 0x7f01002c;
  public static final int footerPadding = 0x7f010030;
  public static final int handle_trackball_press = 0x7f01000e;
  public static final int indent_width = 0x7f01000d;
  public static final int indicator_background = 0x7f010010;
  public static final int indicator_gravity = 0x7f01000f;
  public static final int islabledis = 0x7f010017;
  public static final int ispopupbuttondis = 0x7f010018;
  public static final int keyType = 0x7f01001b;
  public static final int msgBodyFontSize = 0x7f010005;
  public static final int msgBodyLineMult = 0x7f010006;
  public static final int msgContactFontSize = 0x7f010004;
  public static final int msgTimeStampFontSize = 0x7f010007;
  public static final int popupbuttonbackgroupresid = 0x7f010016;
  public static final int row_background = 0x7f010011;
  public static final int selectedBold = 0x7f010032;
  public static final int selectedColor = 0x7f010031;
  public static final int src_collapsed = 0x7f01000a;
  public static final int src_expanded = 0x7f010009;
  public static final int src_leafchild = 0x7f01000c;
  public static final int src_nochild = 0x7f01000b;
  public static final int stringArrayId = 0x7f010019;
  public static final int textColor = 0x7f010033;
  public static final int textSize = 0x7f010034;
  public static final int titlePadding = 0x7f010035;
  
  
  
  public static final int topPadding = 0x7f010036;
  
  public static final int size = 0x7f010038;
  
  public static final int vpiCirclePageIndicatorStyle = 0x7f01001c;
  
  public static final int vpiTabPageIndicatorStyle = 0x7f01001e;
  
  public static final int vpiTabTextStyle = 0x7f01001f;
  
  public static final int vpiTitlePageIndicatorStyle = 0x7f01001d;
}
