package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size and density, read once when the application starts (EcpApp.onCreate).
 */
public final class ScreenConfig {

	public static int screenWidth;

	public static int screenHeight;

	public static float density = 1.0F;

	/** Longest edge, in pixels, an image is scaled to before it is sent. */
	public static int maxImageSize;

	/** Extra horizontal shift of the message long-click pop-up, in pixels. */
	public static int offset;

	private ScreenConfig() {
	}

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		maxImageSize = Math.max(screenWidth, screenHeight);
	}

	public static int dipToPx(float dip) {
		return (int) (dip * density + 0.5F);
	}
}
