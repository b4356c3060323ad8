/*
 * Static helpers that write a stream or byte array to a path, read a file into bytes, decode one
 * bitmap or a whole directory of them, and delete a file. Writers first create missing parent
 * directories and return the file length, or -1 on IOException. Readers return null when the file
 * is missing or unreadable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FileUtil {

    /**
     * Returns the saved file's length, or -1 on IOException, in which case any partly written file
     * is deleted. The input stream is closed once the file is open.
     */
    public static long saveStream(InputStream input, String path) {
        File file = new File(path);
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        long l = 0;
        try {
            file.createNewFile();
            FileOutputStream output = new FileOutputStream(file);
            try {
                byte[] bytes = new byte[1024];
                int length;
                while ((length = input.read(bytes)) != -1)
                    output.write(bytes, 0, length);
                output.flush();
            } finally {
                // Closing in finally runs even when a read or write throws, so both streams are
                // released before the catch deletes the partial file.
                output.close();
                input.close();
            }
            // The length is read after close, so it counts everything written.
            l = file.length();
        } catch (IOException e) {
            if (file.exists())
                file.delete();
            l = -1;
        }
        return l;
    }

    private static long saveBytes(byte[] data, String path) {
        File file = new File(path);
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        long l = 0;
        try {
            file.createNewFile();
            FileOutputStream output = new FileOutputStream(file);
            output.write(data);
            output.flush();
            output.close();
            l = file.length();
        } catch (IOException e) {
            // Returns -1 like saveStream but does not remove the file.
            e.printStackTrace();
            l = -1;
        }
        return l;
    }

    public static byte[] readBytes(String path) {
        byte[] bytes;
        try {
            File file = new File(path);
            bytes = new byte[(int)file.length()];
            FileInputStream input = new FileInputStream(file);
            input.read(bytes);
            input.close();
        } catch (FileNotFoundException e) {
            bytes = null;
        } catch (IOException e) {
            bytes = null;
        }
        return bytes;
    }

    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap;
        if (!new File(path).exists())
            bitmap = null;
        else
            bitmap = BitmapFactory.decodeFile(path);
        return bitmap;
    }

    private static void deleteFile(String path) {
        if (path != null)
            if (path != "") {
                File file = new File(path);
                if (file.exists())
                    file.delete();
            }
    }

    private static Map loadBitmapsInDir(String path) {
        Map bitmaps = new LinkedHashMap();
        File dir = new File(path);
        if ((dir.exists()) && (dir.isDirectory())) {
            String[] names = dir.list();
            // Each path is path + name with no separator added, so path must already end with one.
            // Undecodable files are left out, and the LinkedHashMap keeps the order of dir.list.
            for (String name : names) {
                Bitmap bitmap = loadBitmap(path + name);
                if (bitmap != null)
                    bitmaps.put(name, bitmap);
            }
        }
        return bitmaps;
    }
}
