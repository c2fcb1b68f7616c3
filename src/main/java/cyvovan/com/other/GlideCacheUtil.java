/*
 * Reports and clears Glide's cached images through one shared instance. getCacheSize walks the
 * photo cache directory recursively, sums the file lengths and formats the byte count with a unit.
 * clearImageAllCache clears the memory cache on the main thread and the disk cache on a new
 * thread, then deletes whatever is left in that directory. It returns before the disk work ends,
 * so a size read straight afterwards can still show the old value.
 */
package cyvovan.com.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's image cache (the memory cache and the disk cache directory).
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the memory cache on the main thread, and the disk cache and the files left in its
     * directory on a background thread.
     */
    public void clearImageAllCache(Context context) {
        // The application context is used, so the background thread does not hold on to an
        // Activity.
        final Context app = context.getApplicationContext();
        Runnable memory = new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearMemory();
            }
        };
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split
        // between this Handler and the new thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            memory.run();
        } else {
            new Handler(Looper.getMainLooper()).post(memory);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure here is only logged, and leftover files are still deleted.
                    Glide.get(app).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deleteContents(Glide.getPhotoCacheDir(app));
            }
        }).start();
    }

    /**
     * Size of Glide's disk cache directory as text, e.g. "0.0Byte", "12.3KB", "1.2MB".
     */
    public String getCacheSize(Context context) {
        try {
            return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string, not a size.
            return "";
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file or an unreadable folder; a plain file counts
            // its own length.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A folder is emptied before its own delete, since deleting a non-empty folder
                // fails; failed deletes are ignored.
                deleteContents(f);
            }
            f.delete();
        }
    }

    /**
     * Examples: 500 bytes gives "500.0Byte" because size is a double; 1536 gives "1.5KB"; 1258291
     * gives 1228.8 KB, so "1.2MB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString rounds the printed decimal: 0.15 becomes "0.2", where the
        // exact binary value would give 0.1.
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
