package cyvovan.com.vodplayerview.utils.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

/**
 * What AliyunDownloadManager reports, always on the main thread. The info passed is the manager's own
 * record, already carrying the new status and progress.
 */
public interface AliyunDownloadInfoListener {

    /** One info per track of the prepared vid, each with status Prepare. */
    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    /** The record was started for the first time and stored. */
    void onAdd(AliyunDownloadMediaInfo info);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    /** requestId carries the service's detail for the error, when there is one. */
    void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId);

    /** Queued: the limit of downloads at once is reached. */
    void onWait(AliyunDownloadMediaInfo info);

    void onDelete(AliyunDownloadMediaInfo info);

    void onDeleteAll();

    /** The SDK's post-download file processing; the stand-in downloader has none, so it is never called. */
    void onFileProgress(AliyunDownloadMediaInfo info);
}
