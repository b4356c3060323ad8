package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/**
 * Image helpers of the service side.
 */
public final class AppUtils {

	private AppUtils() {
	}

	/**
	 * Draws up to four images into one square picture (a group's avatar): one fills it, two sit
	 * side by side, three and four share a 2 x 2 grid. The side is that of the first image.
	 * Returns null for an empty list.
	 */
	public static Bitmap combineBitmaps(List<Bitmap> bitmaps) {
		if (bitmaps == null || bitmaps.isEmpty()) {
			return null;
		}
		Bitmap first = bitmaps.get(0);
		int side = Math.max(1, Math.max(first.getWidth(), first.getHeight()));
		Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		int count = Math.min(4, bitmaps.size());
		int half = side / 2;
		for (int i = 0; i < count; i++) {
			Rect dst;
			if (count == 1) {
				dst = new Rect(0, 0, side, side);
			} else if (count == 2) {
				dst = new Rect(i * half, half / 2, i * half + half, half / 2 + half);
			} else {
				dst = new Rect((i % 2) * half, (i / 2) * half, (i % 2) * half + half, (i / 2) * half + half);
			}
			canvas.drawBitmap(bitmaps.get(i), null, dst, null);
		}
		return result;
	}
}
