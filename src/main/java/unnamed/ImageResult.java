/*
 * Pairs a key with its decoded Bitmap, sent as message.obj by ImageLoader. Its accessors are
 * private, so readers use the public fields.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageResult {

	public String url;
	public Bitmap bitmap;

	/**
	 * The key is stored in the field named url.
	 */
	public ImageResult(String key, Bitmap bitmap) {
		this.url = key;
		this.bitmap = bitmap;
	}

	private String getUrl() {
		return url;
	}

	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	private void setUrl(String url) {
		this.url = url;
	}

	private Bitmap getBitmap() {
		return bitmap;
	}

}
