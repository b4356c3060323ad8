/*
 * Holds thirty named integer constants whose values run from 0x7f040000 to 0x7f04001d in the order
 * listed, one step apart, so no two share a value.
 */
package unnamed;

/**
 * As static final int fields with constant initialisers, these are compile-time constants that
 * Java copies into every class using them, so a changed value only takes effect once those classes
 * are recompiled; because all values differ, any of them can serve together as case labels in one
 * switch.
 */
public final class AnimRes {
    public static final int activity_push_left_in=0x7f040000;
    public static final int activity_push_left_out=0x7f040001;
    public static final int alpha_action=0x7f040002;
    public static final int bottom_dismiss=0x7f040003;
    public static final int bottom_in=0x7f040004;
    public static final int bottom_out=0x7f040005;
    public static final int bottom_up=0x7f040006;
    public static final int common_header_roster_incoming=0x7f040007;
    public static final int common_left_in=0x7f040008;
    public static final int common_left_out=0x7f040009;
    public static final int common_right_in=0x7f04000a;
    public static final int common_right_out=0x7f04000b;
    public static final int common_ringup_progress=0x7f04000c;
    public static final int contact_search_left_in=0x7f04000d;
    public static final int contact_search_left_out=0x7f04000e;
    public static final int contact_search_right_in=0x7f04000f;
    public static final int contact_search_right_out=0x7f040010;
    public static final int im_audio_progress_left=0x7f040011;
    public static final int im_audio_progress_right=0x7f040012;
    public static final int im_audio_progress_right_green=0x7f040013;
    public static final int im_emo_left_in=0x7f040014;
    public static final int im_emo_left_out=0x7f040015;
    public static final int im_emo_right_in=0x7f040016;
    public static final int im_emo_right_out=0x7f040017;
    public static final int im_newmessage_right_in=0x7f040018;
    public static final int im_newmessage_right_out=0x7f040019;
    public static final int pic_left_in=0x7f04001a;
    public static final int pic_left_out=0x7f04001b;
    public static final int pic_right_in=0x7f04001c;
    public static final int pic_right_out=0x7f04001d;
}
