/*
 * Copies the files of one asset folder into a folder under external storage on a new thread,
 * through one process-wide instance. copyAssetsToSD starts a copy unless one is running. When it
 * ends, the worker records the result and takes the waiting callbacks under the instance lock,
 * then posts each of them outside it. setFileOperateCallback queues a callback while a copy runs
 * or before any copy has ended; otherwise it reports the stored result at once. Each queued
 * callback is delivered once and then dropped.
 */
package cyvovan.com.vodplayerview.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies a folder of the app's assets to external storage on a background thread. A callback set
 * while a copy runs fires when it ends; one set after it ended fires at once. Callbacks run on the
 * main thread. A copy asked for while one runs joins the running one.
 */
public class Common {
    /**
     * Created on the first getInstance call, under that method's lock.
     */
    private static Common instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FileOperateCallback> callbacks = new ArrayList<>();
    /**
     * running, done, error and callbacks are all read and written under this instance's lock.
     */
    private boolean running;
    /** The last copy's result: null = success; unset until a copy has ended. */
    private String error;
    /**
     * Stays true after the first copy ends; a later copy replaces error with its own result.
     */
    private boolean done;

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private Common(Context context) {
        // Keeps the application context, so the singleton does not hold the first caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized Common getInstance(Context context) {
        if (instance == null) {
            instance = new Common(context);
        }
        return instance;
    }

    public synchronized Common copyAssetsToSD(final String assetDir, final String sdDir) {
        // A call during a copy starts nothing and its folders are ignored; its callbacks receive
        // the running copy's result.
        if (running) {
            return this;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = copy(assetDir, new File(Environment.getExternalStorageDirectory(), sdDir));
                List<FileOperateCallback> waiting;
                synchronized (Common.this) {
                    running = false;
                    done = true;
                    error = result;
                    // Taking and clearing the queue under the lock means a new callback either
                    // lands in this batch or sees done and is reported directly, never both.
                    waiting = new ArrayList<>(callbacks);
                    callbacks.clear();
                }
                for (FileOperateCallback callback : waiting) {
                    report(callback, result);
                }
            }
        }).start();
        return this;
    }

    public synchronized void setFileOperateCallback(FileOperateCallback callback) {
        // Before any copy has ended, a callback waits in the queue until one does.
        if (running || !done) {
            callbacks.add(callback);
        } else {
            report(callback, error);
        }
    }

    /**
     * Posted to the main looper, so callbacks run there even when the worker thread reports.
     */
    private void report(final FileOperateCallback callback, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(result);
                }
            }
        });
    }

    /** Returns null on success, else what went wrong. */
    private String copy(String assetDir, File dest) {
        try {
            // Only the folder's direct entries are copied, each as one file in dest.
            String[] names = context.getAssets().list(assetDir);
            if (names == null || names.length == 0) {
                return "no assets in " + assetDir;
            }
            // An existing folder is reused; same-named files are overwritten, since
            // FileOutputStream truncates.
            if (!dest.isDirectory() && !dest.mkdirs()) {
                return "cannot create " + dest;
            }
            byte[] buffer = new byte[8192];
            for (String name : names) {
                InputStream in = context.getAssets().open(assetDir + "/" + name);
                OutputStream out = new FileOutputStream(new File(dest, name));
                try {
                    int n;
                    // read returns -1 at the end of the asset, which stops the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            return null;
        } catch (IOException e) {
            // String.valueOf turns a null message into "null", so a failure is never mistaken for
            // success, which is null.
            return String.valueOf(e.getMessage());
        }
    }
}
