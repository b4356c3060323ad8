/*
 * Holds two fixed arrays of theme attribute resource ids; the fields are final but array elements
 * are not, so any caller can overwrite an entry.
 */
package com.quavivex.android.ecp;

public final class AttrIds {
    /**
     * Seven entries, indices 0 to 6.
     */
    public static final int[] firstAttrIds = { 
		R.attr.firstLeftStyle, R.attr.firstLeftArrowStyle,
		R.attr.findLeftStyle, R.attr.findLeftArrowStyle,
		R.attr.sendLeftStyle, R.attr.stampLeftArrowStyle,
		R.attr.audioLeftStyle };
    /**
     * Ten entries, indices 0 to 9.
     */
    public static final int[] secondAttrIds = { 
		R.attr.disPlayCharFollowOnlyStyle, R.attr.disPlayCharTipStyle,
		R.attr.disPlayCharVoilentStyle, R.attr.disPlayCharShowStyle,
		R.attr.disPlayCharAddFriendStyle, R.attr.disPlayCharStyle,
		R.attr.disPlayCharAudioStyle, R.attr.disPlayCharAttachItemStyle,
		R.attr.disPlayCharLongStyle, R.attr.disPlayCharSingleStyle };
}
