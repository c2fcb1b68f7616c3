package cyvovan.com.vodplayerview.utils.database;

import java.util.List;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

/**
 * Receives download records read from the database, on the main thread.
 */
public interface LoadDbDatasListener {
    void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList);
}
