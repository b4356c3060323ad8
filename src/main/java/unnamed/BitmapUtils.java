package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类(图片的处理)
 */
public final class BitmapUtils {

	/**
	 * decodeStream 根据流读取图片
	 * 
	 * @param is
	 * @return Bitmap
	 */
	private static Bitmap decodeStream(InputStream is) {
		return android.graphics.BitmapFactory.decodeStream(is);
	}

	/**
	 * decodeStreamSampled 根据流读取图片，并压缩
	 * 
	 * @param is
	 * @param scale
	 *            压缩的尺寸
	 * @return Bitmap
	 */
	private static Bitmap decodeStreamSampled(InputStream is, int scale) {
		BitmapFactory.Options ob = new android.graphics.BitmapFactory.Options();
		// A value of 4 decodes at a quarter of the width and height.
		ob.inSampleSize = scale;
		return android.graphics.BitmapFactory.decodeStream(is, null, ob);
	}

	/**
	 * decodeFile 根据文件转化图片
	 * 
	 * @param path
	 * @return Bitmap
	 */
	private static Bitmap decodeFile(String path) {
		return android.graphics.BitmapFactory.decodeFile(path);
	}

	/**
	 * decodeSampledFile 根据文件转化图片，并压缩(宽高都按 55 计算，参数不参与计算)
	 * 
	 * @param path
	 * @param reqWidth
	 * @param reqHeight
	 * @return Bitmap
	 */
	public static Bitmap decodeSampledFile(String path, int reqWidth,
			int reqHeight) {
		// The arguments are overwritten, so the target is always 55x55.
		reqWidth = 55;
		reqHeight = 55;

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();

		// 只读取尺寸,避免全部加载到内存中
		options.inJustDecodeBounds = true;
		// In bounds mode this only fills outWidth and outHeight and returns no pixels.
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		int widthRatio = options.outWidth / reqWidth;
		int heightRatio = options.outHeight / reqHeight;

		// An 800x600 source gives ratios 14 and 10, and the larger one is used. The decoder rounds
		// 14 down to 8, giving 100x75. Sources under 55 give 0, which is treated as 1.
		int inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		// 设置压缩率
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);

	}

	/**
	 * decodeSampledBytes 根据字节流转化图片，并压缩
	 * 
	 * @param data
	 * @param reqWidth
	 * @param reqHeight
	 * @return Bitmap
	 */
	public static Bitmap decodeSampledBytes(byte[] data, int reqWidth,
			int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// reqWidth and reqHeight must be nonzero, or the division throws.
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length,
				options);

		// Calculate inSampleSize

		int widthRatio = options.outWidth / reqWidth;
		int heightRatio = options.outHeight / reqHeight;

		int inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * saveBitmap 图片保存到文件
	 * 
	 * @param photoPath
	 * @param bitmap
	 * @throws IOException
	 *             void
	 */
	private static void saveBitmap(String photoPath, Bitmap bitmap)
			throws IOException {
		// With a null path or bitmap nothing is written.
		if (photoPath != null && bitmap != null) {
			File file = new File(photoPath);
			if (!file.exists()) {
				// Creates any missing parent directories before the file.
				file.getParentFile().mkdirs();
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			try {
				String photoName = file.getName();
				// Only a lowercase "png" suffix gives PNG. Every other name, including one with no
				// dot, is saved as JPEG.
				String postfix = photoName.substring(photoName.lastIndexOf(".") + 1);
				Bitmap.CompressFormat format;
				
				if("png".equals(postfix))
				{
					format = Bitmap.CompressFormat.PNG;
				}else 
				{
					format = Bitmap.CompressFormat.JPEG;
				}
				
				// Quality 100 is ignored for PNG.
				bitmap.compress(format,
						100, fos);
			} finally {
				// The stream is closed even if compress throws.
				fos.close();
			}
		}
	}
}
