/*
 * Static helpers that save an input stream or a byte array to a path, creating any missing parent
 * directories first, and read a file back as raw bytes or as a Bitmap. Both write methods return
 * the resulting file length, or -1 when an IOException stops the write. No state is shared between
 * calls.
 */
package com.quavivex.android.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 * 
 */
public final class FileUtil {

	/**
	 * 保存以InputStream输入流形式返回的文件
	 * 
	 * @param filename
	 *            文件名（包含文件路径）
	 * @param instream
	 *            输入流
	 */
	public static long writeStreamToFile(InputStream instream, String filename) {
		// -1 remains the result if any IOException interrupts the write, so a caller can tell a
		// failure from an empty stream, which yields 0.
		long filelength = -1;
		OutputStream outputSteam = null;
		File dirFile = null;
		File tmpFile = new File(filename);
		// getParentFile returns null for a bare name with no directory part, so filename must
		// include a directory.
		if (!tmpFile.getParentFile().exists()) {
			dirFile = tmpFile.getParentFile();
			dirFile.mkdirs();
		}
		try {
			tmpFile.createNewFile();
			outputSteam = new FileOutputStream(tmpFile);
			int leng = -1;
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until read returns -1. For example, a 2500-byte stream takes
			// reads of 1024, 1024 and 452 bytes.
			while ((leng = instream.read(buffer)) != -1) {
				outputSteam.write(buffer, 0, leng);
			}
			// The caller's stream is closed here on success, so the caller must not read from it
			// afterwards.
			instream.close();
			outputSteam.flush();
			outputSteam.close();
			filelength = tmpFile.length();
		} catch (IOException e) {
			String errorMsg = "filename=" + filename + ";下载异常 message="
					+ e.getMessage();
		} finally {
			try {
				if (outputSteam != null) {
					outputSteam.close();
				}
			} catch (IOException e) {
			}
			try {
				instream.close();
			} catch (IOException e) {
			}
		}
		return filelength;
	}

	/**
	 * 保存字节数组到文件 模式：如果文件已存在，则覆盖
	 * 
	 * @param bytes
	 * @param filename
	 * @return 写入文件的长度
	 */
	public static long writeBytesToFile(byte[] bytes, String filename) {
		// FileOutputStream truncates an existing file, so writing 10 bytes over a 50-byte file
		// leaves a 10-byte file and returns 10.
		long filelength = -1;
		OutputStream outputSteam = null;// 输出流
		File dirFile = null;// 父目录
		File tmpFile = new File(filename); // 当前文件(该值为需建立的新文件)
		if (!tmpFile.getParentFile().exists()) {
			dirFile = tmpFile.getParentFile();
			dirFile.mkdirs();
		}
		try {
			tmpFile.createNewFile();
			outputSteam = new FileOutputStream(tmpFile);
			outputSteam.write(bytes);
			outputSteam.flush();
			outputSteam.close();
			filelength = tmpFile.length();
		} catch (IOException e) {
		} finally {
			try {
				if (outputSteam != null) {
					outputSteam.close();
				}
			} catch (IOException e) {
			}
		}
		return filelength;
	}

	/**
	 * 返回文件内容字节数组
	 * 
	 * @param filename
	 */
	public static byte[] readFileBytes(String filename) {
		byte[] tmpBytes = null;
		File tmpFile = new File(filename);
		FileInputStream instream = null;
		try {
			// The buffer is sized from the file length. A missing file reports length 0, and the
			// FileInputStream constructor then throws, so the method returns null.
			tmpBytes = new byte[(int) tmpFile.length()];
			instream = new FileInputStream(tmpFile);
			instream.read(tmpBytes);
		} catch (FileNotFoundException e) {
			tmpBytes = null;
		} catch (IOException e) {
			tmpBytes = null;
		} finally {
			try {
				if (instream != null) {
					instream.close();
				}
			} catch (IOException e) {
			}
		}
		return tmpBytes;
	}

	/**
	 * 返回位图
	 * 
	 * @param filename
	 */
	public static Bitmap decodeBitmapFile(String filename) {
		Bitmap bitmap = null;
		File tmpFile = new File(filename);
		// A missing file gives null. BitmapFactory.decodeFile also returns null when the data
		// cannot be decoded.
		if (tmpFile.exists()) {
			bitmap = BitmapFactory.decodeFile(filename);
		}
		return bitmap;
	}

}
