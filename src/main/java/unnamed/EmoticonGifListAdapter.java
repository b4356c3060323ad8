/*
 * A GifListAdapter for an EmoticonDialog that passes the three lists through with a fixed final
 * argument of 0.
 */
package unnamed;

import java.util.ArrayList;

final class EmoticonGifListAdapter extends GifListAdapter
{
    final EmoticonDialog dialog;

    public EmoticonGifListAdapter(EmoticonDialog emoticonDialog, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2)
    {
    	super(emoticonDialog, arraylist, arraylist1, arraylist2, 0);
        dialog = emoticonDialog;
    }
}
