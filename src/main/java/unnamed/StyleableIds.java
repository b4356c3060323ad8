/*
 * Pairs int arrays of ids with int index constants. For each array Name, every constant Name_x is
 * a position in that array, counted from 0 in the order the ids appear. Each index is below its
 * array's length; for example, TitlePageIndicator has 13 ids and indexes 0 through 12. Within each
 * multi-entry array the ids ascend, and the 0x7f01 ids across all arrays cover 0x7f010008 to
 * 0x7f010038 with no gap or overlap. Reordering an array therefore means renumbering its index
 * constants.
 */
package unnamed;

/**
 * The int index constants are inlined into reading classes at compile time, while the int[] fields
 * are read at run time.
 */
public final class StyleableIds {
    /**
     * CirclePageIndicator_fillColor, which is 1, selects 0x7f010021 here, and strokeWidth, which
     * is 6, selects 0x7f010026.
     */
    public static final int[] CirclePageIndicator = {
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029
    };
    public static final int CirclePageIndicator_centered = 0x00000000;
    public static final int CirclePageIndicator_fillColor = 0x00000001;
    public static final int CirclePageIndicator_orientation = 0x00000002;
    public static final int CirclePageIndicator_radius = 0x00000003;
    public static final int CirclePageIndicator_snap = 0x00000004;
    public static final int CirclePageIndicator_strokeColor = 0x00000005;
    public static final int CirclePageIndicator_strokeWidth = 0x00000006;
    public static final int CirclePageIndicator_drawableMode = 0x00000007;
    public static final int CirclePageIndicator_drawableFill = 0x00000008;
    public static final int CirclePageIndicator_drawableStroke = 0x00000009;
    /**
     * A one-id array pairs with a lone index 0, so DialKeyView_keyType picks 0x7f01001b.
     */
    public static final int[] DialKeyView = {0x7f01001b};
    public static final int DialKeyView_keyType = 0x00000000;
    public static final int[] DropView = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017, 0x7f010018
    };
    /**
     * DropView's seven indexes 0 to 6 map to 0x7f010012 through 0x7f010018, so ispopupbuttondis at
     * 6 picks the last one.
     */
    public static final int DropView_baseviewtype = 0x00000000;
    public static final int DropView_curdisstring = 0x00000001;
    public static final int DropView_baseviewbackgroupresid = 0x00000002;
    public static final int DropView_baseviewbackgroupresidafterpopup = 0x00000003;
    public static final int DropView_popupbuttonbackgroupresid = 0x00000004;
    public static final int DropView_islabledis = 0x00000005;
    public static final int DropView_ispopupbuttondis = 0x00000006;
    public static final int[] FingerGraffiti_SimpleView = {0x7f010037, 0x7f010038};
    public static final int FingerGraffiti_SimpleView_color = 0x00000000;
    public static final int FingerGraffiti_SimpleView_size = 0x00000001;
    /**
     * GifView and MyTabHost both hold 0x01010119, the only id here outside the 0x7f01 range, so
     * both android_src indexes read the same id.
     */
    public static final int[] GifView = {0x01010119};
    public static final int GifView_android_src = 0x00000000;
    public static final int[] LetterListView = {0x7f010019};
    public static final int LetterListView_stringArrayId = 0x00000000;
    public static final int[] MyTabHost = {0x01010119};
    public static final int MyTabHost_android_src = 0x00000000;
    public static final int[] TitlePageIndicator = {
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
            0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035, 0x7f010036
    };
    public static final int TitlePageIndicator_clipPadding = 0x00000000;
    public static final int TitlePageIndicator_footerColor = 0x00000001;
    public static final int TitlePageIndicator_footerLineHeight = 0x00000002;
    public static final int TitlePageIndicator_footerIndicatorStyle = 0x00000003;
    public static final int TitlePageIndicator_footerIndicatorHeight = 0x00000004;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x00000005;
    public static final int TitlePageIndicator_footerPadding = 0x00000006;
    public static final int TitlePageIndicator_selectedColor = 0x00000007;
    public static final int TitlePageIndicator_selectedBold = 0x00000008;
    public static final int TitlePageIndicator_textColor = 0x00000009;
    /**
     * textSize is 0x0a, or 10, and selects 0x7f010034, the eleventh id of TitlePageIndicator.
     */
    public static final int TitlePageIndicator_textSize = 0x0000000a;
    public static final int TitlePageIndicator_titlePadding = 0x0000000b;
    public static final int TitlePageIndicator_topPadding = 0x0000000c;
    public static final int[] TreeViewList = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011
    };
    public static final int TreeViewList_collapsible = 0x00000000;
    public static final int TreeViewList_src_expanded = 0x00000001;
    public static final int TreeViewList_src_collapsed = 0x00000002;
    public static final int TreeViewList_src_nochild = 0x00000003;
    public static final int TreeViewList_src_leafchild = 0x00000004;
    public static final int TreeViewList_indent_width = 0x00000005;
    public static final int TreeViewList_handle_trackball_press = 0x00000006;
    public static final int TreeViewList_indicator_gravity = 0x00000007;
    public static final int TreeViewList_indicator_background = 0x00000008;
    /**
     * row_background at 9 is the last TreeViewList index and selects 0x7f010011.
     */
    public static final int TreeViewList_row_background = 0x00000009;
    public static final int[] ViewPagerIndicator = {
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
    };
    /**
     * ViewPagerIndicator's ids 0x7f01001c to 0x7f01001f fall directly between DialKeyView's
     * 0x7f01001b and CirclePageIndicator's first id, 0x7f010020.
     */
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x00000000;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x00000001;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x00000002;
    public static final int ViewPagerIndicator_vpiTabTextStyle = 0x00000003;
    public static final int[] Workspace = {0x7f01001a};
    /**
     * Workspace's single id 0x7f01001a directly follows LetterListView's 0x7f010019.
     */
    public static final int Workspace_defaultScreen = 0x00000000;
}
