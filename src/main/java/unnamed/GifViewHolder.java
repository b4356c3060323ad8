/*
 * Holds the GifView for one row of GifListAdapter together with the adapter that created it.
 */
package unnamed;

import com.quavivex.android.ecp.customview.GifView;

final class GifViewHolder
{
	public GifView gifView;

	final GifListAdapter owner;
	
	GifViewHolder(GifListAdapter owner)
	{
		this.owner=owner;
	}
}
