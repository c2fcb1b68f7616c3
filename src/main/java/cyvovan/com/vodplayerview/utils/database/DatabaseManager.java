/*
 * Keeps download records in a SQLite table keyed by vid, quality and format, and sends every
 * statement through one single-thread executor so work runs in the order it was asked for.
 * createDataBase must come first: it builds the SQLiteOpenHelper that run() hands to each queued
 * task, and run() throws on the caller's thread without it. insertOrUpdate, delete and deleteAll
 * return at once, and their failures are only logged. selectAll reads rows through fromCursor and
 * posts the list to the main thread. toValues and fromCursor are the two halves of the row mapping
 * and must name the same columns.
 */
package cyvovan.com.vodplayerview.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.player.source.VidAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

/**
 * The SQLite store of download records, one row per item (vid, quality, format). Every read and write runs
 * in order on one background thread; writes take the record's values at the moment they are asked for,
 * and reads answer on the main thread.
 */
public class DatabaseManager {

    private static final String TAG = "DatabaseManager";
    private static final String TABLE = "download_info";
    /**
     * Matches the unique key. Its three arguments come from key(), which turns null into "" the
     * same way toValues does, so a record with a null quality still finds its own row.
     */
    private static final String KEY_WHERE = "vid = ? AND quality = ? AND format = ?";
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    /**
     * One thread gives a strict order: a write queued before selectAll is seen by it, and a close
     * queued by createDataBase runs after the tasks already queued. The thread is a daemon, so it
     * never keeps the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "download-db");
        t.setDaemon(true);
        return t;
    });
    /**
     * Delivers selectAll results on the main thread, whatever thread asked.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private SQLiteOpenHelper helper;

    private interface DbTask {
        void run(SQLiteDatabase db);
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /** Opens the store for this application; later calls for the same application do nothing. */
    public synchronized void createDataBase(Context context) {
        // Application contexts are compared by identity, so repeat calls from different activities
        // of one app do nothing.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return;
        }
        final SQLiteOpenHelper old = helper;
        if (old != null) {
            // The old helper is closed on the executor, behind the tasks already queued for it,
            // rather than at once.
            executor.execute(old::close);
        }
        appContext = app;
        // The first getWritableDatabase in run() calls onCreate. The UNIQUE clause keeps at most
        // one row per key, which the update-then-insert in insertOrUpdate relies on.
        helper = new SQLiteOpenHelper(app, "aliyun_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " vid TEXT NOT NULL, quality TEXT NOT NULL, format TEXT NOT NULL, quality_index INTEGER,"
                        + " title TEXT, status TEXT, progress INTEGER, duration INTEGER, size INTEGER,"
                        + " cover_url TEXT, save_path TEXT, encripted INTEGER, play_auth TEXT, region TEXT,"
                        + " course_id TEXT, course_name TEXT, course_img TEXT, course_type TEXT, task_type TEXT,"
                        + " kejianid TEXT, UNIQUE (vid, quality, format))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Writes the record: updates its row, or adds one at the end. */
    public void insertOrUpdate(AliyunDownloadMediaInfo info) {
        // The values and key are copied now, on the caller's thread, so changes made to info after
        // this call do not reach the queued write.
        final ContentValues values = toValues(info);
        final String[] key = key(info);
        run(db -> {
            // update returns the count of rows changed. 0 means no row has this key yet, so one is
            // inserted with the next id, which sets its place in selectAll's order.
            if (db.update(TABLE, values, KEY_WHERE, key) == 0) {
                db.insert(TABLE, null, values);
            }
        });
    }

    public void delete(AliyunDownloadMediaInfo info) {
        final String[] key = key(info);
        // The unique key means at most one row is removed; if no row matches, nothing happens.
        run(db -> db.delete(TABLE, KEY_WHERE, key));
    }

    public void deleteAll() {
        run(db -> db.delete(TABLE, null, null));
    }

    /** Every record, oldest first, as new objects. */
    public void selectAll(final LoadDbDatasListener listener) {
        run(db -> {
            final List<AliyunDownloadMediaInfo> list = new ArrayList<>();
            // Ordering by the autoincrement id gives insertion order. An update keeps the row's
            // id, so a rewritten record keeps its place.
            try (Cursor c = db.query(TABLE, null, null, null, null, null, "id")) {
                while (c.moveToNext()) {
                    list.add(fromCursor(c));
                }
            } finally {
                // This is in finally, so the listener is called even when the query or a row
                // fails, for example a status name that Status.valueOf rejects. It then gets the
                // rows read so far, while run() logs the exception.
                mainHandler.post(() -> listener.onLoadSuccess(list));
            }
        });
    }

    private void run(final DbTask task) {
        final SQLiteOpenHelper h;
        // helper is read under the same lock createDataBase writes it with. The queued task keeps
        // this helper even if createDataBase replaces it later.
        synchronized (this) {
            h = helper;
        }
        if (h == null) {
            throw new IllegalStateException("createDataBase has not been called");
        }
        executor.execute(() -> {
            // Exceptions are caught and logged on the worker; callers get no error back.
            try {
                task.run(h.getWritableDatabase());
            } catch (RuntimeException e) {
                Log.e(TAG, "download store", e);
            }
        });
    }

    private static String[] key(AliyunDownloadMediaInfo info) {
        return new String[]{text(info.getVid()), text(info.getQuality()), text(info.getFormat())};
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static ContentValues toValues(AliyunDownloadMediaInfo info) {
        ContentValues v = new ContentValues();
        v.put("vid", text(info.getVid()));
        v.put("quality", text(info.getQuality()));
        v.put("format", text(info.getFormat()));
        v.put("quality_index", info.getQualityIndex());
        v.put("title", info.getTitle());
        // The status is stored by its enum name and read back with Status.valueOf. A null status
        // is stored as NULL and reads back as Prepare.
        v.put("status", info.getStatus() == null ? null : info.getStatus().name());
        v.put("progress", info.getProgress());
        v.put("duration", info.getDuration());
        v.put("size", info.getSize());
        v.put("cover_url", info.getCoverUrl());
        v.put("save_path", info.getSavePath());
        v.put("encripted", info.isEncripted() ? 1 : 0);
        // Only the play-auth and region of the VidAuth are stored; fromCursor rebuilds a VidAuth
        // from them and the row's vid. trackInfo is not stored at all.
        VidAuth auth = info.getVidSts();
        v.put("play_auth", auth == null ? null : auth.getPlayAuth());
        v.put("region", auth == null ? null : auth.getRegion());
        v.put("course_id", info.getCourseId());
        v.put("course_name", info.getCourseName());
        v.put("course_img", info.getCourseImg());
        v.put("course_type", info.getCourseType());
        v.put("task_type", info.getTaskType());
        v.put("kejianid", info.getKejianid());
        return v;
    }

    private static AliyunDownloadMediaInfo fromCursor(Cursor c) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which run()
        // catches and logs.
        info.setVid(c.getString(c.getColumnIndexOrThrow("vid")));
        info.setQuality(c.getString(c.getColumnIndexOrThrow("quality")));
        info.setFormat(c.getString(c.getColumnIndexOrThrow("format")));
        // NULL integer columns read as 0 here.
        info.setQualityIndex(c.getInt(c.getColumnIndexOrThrow("quality_index")));
        info.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        String status = c.getString(c.getColumnIndexOrThrow("status"));
        info.setStatus(status == null ? AliyunDownloadMediaInfo.Status.Prepare : AliyunDownloadMediaInfo.Status.valueOf(status));
        info.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
        info.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
        info.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
        info.setCoverUrl(c.getString(c.getColumnIndexOrThrow("cover_url")));
        info.setSavePath(c.getString(c.getColumnIndexOrThrow("save_path")));
        info.setEncripted(c.getInt(c.getColumnIndexOrThrow("encripted")) != 0);
        String playAuth = c.getString(c.getColumnIndexOrThrow("play_auth"));
        // A row with no stored play-auth comes back with no VidAuth, and its region is not read.
        if (playAuth != null) {
            VidAuth auth = new VidAuth();
            auth.setVid(info.getVid());
            auth.setPlayAuth(playAuth);
            auth.setRegion(c.getString(c.getColumnIndexOrThrow("region")));
            info.setVidSts(auth);
        }
        info.setCourseId(c.getString(c.getColumnIndexOrThrow("course_id")));
        info.setCourseName(c.getString(c.getColumnIndexOrThrow("course_name")));
        info.setCourseImg(c.getString(c.getColumnIndexOrThrow("course_img")));
        info.setCourseType(c.getString(c.getColumnIndexOrThrow("course_type")));
        info.setTaskType(c.getString(c.getColumnIndexOrThrow("task_type")));
        info.setKejianid(c.getString(c.getColumnIndexOrThrow("kejianid")));
        return info;
    }
}
