package cyvovan.com.vodplayerview.view.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.vodplayerview.utils.database.DatabaseManager;
import cyvovan.com.vodplayerview.utils.database.LoadDbDatasListener;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadManager;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

/**
 * The download records as the screens see them, read from and written to the store through
 * AliyunDownloadManager, so that a record read here is the manager's own live object.
 */
public class DownloadDataProvider {

    private static DownloadDataProvider instance;
    private final Context context;

    private DownloadDataProvider(Context context) {
        this.context = context;
    }

    public static synchronized DownloadDataProvider getSingleton(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new DownloadDataProvider(app);
        }
        return instance;
    }

    private AliyunDownloadManager manager() {
        return AliyunDownloadManager.getInstance(context);
    }

    /** Every stored record, finished or not, oldest first, on the main thread. */
    public void restoreMediaInfo(LoadDbDatasListener listener) {
        manager().findDatasByDb(listener);
    }

    /** The stored records not finished yet (not Complete), oldest first, on the main thread. */
    public void restoreMediaInfo2(final LoadDbDatasListener listener) {
        manager().findDatasByDb(dataList -> {
            List<AliyunDownloadMediaInfo> unfinished = new ArrayList<>();
            for (AliyunDownloadMediaInfo info : dataList) {
                if (info.getStatus() != AliyunDownloadMediaInfo.Status.Complete) unfinished.add(info);
            }
            listener.onLoadSuccess(unfinished);
        });
    }

    /** Writes the record's present state to the store (adds it if it is not there). */
    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        DatabaseManager.getInstance().createDataBase(context);
        DatabaseManager.getInstance().insertOrUpdate(info);
    }

    /** Stops each download and deletes its file and record. */
    public void deleteAllDownloadInfo(ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos) {
        for (AlivcDownloadMediaInfo info : new ArrayList<>(alivcDownloadMediaInfos)) {
            manager().deleteFile(info.getAliyunDownloadMediaInfo());
        }
    }

    /** Every record the manager knows now: those read from the store and those started since. */
    public List<AliyunDownloadMediaInfo> getAllDownloadMediaInfo() {
        return new ArrayList<>(manager().getDownloadInfos().keySet());
    }
}
