package cyvovan.com.vodplayerview.utils.download;

import android.content.Context;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import cyvovan.com.vodplayerview.utils.database.DatabaseManager;
import cyvovan.com.vodplayerview.utils.database.LoadDbDatasListener;

/**
 * Runs the lesson downloads: prepares a vid into one info per track, downloads chosen ones with at most
 * maxNum at once (the rest wait and start as slots free), pauses, resumes and deletes them, and keeps each
 * record in DatabaseManager (stored when first started, rewritten on every change, removed on delete).
 * Call it on the main thread; the listener is called there too. An info that names the same item as a
 * stored record (AliyunDownloadMediaInfo.isSameItem) stands for that record.
 */
public class AliyunDownloadManager {

    private static AliyunDownloadManager instance;

    private final Context context;
    /** Every known record with its downloader (null until one is needed); callers may put their own. */
    private final Map<AliyunDownloadMediaInfo, AliMediaDownloader> downloadInfos = new LinkedHashMap<>();
    /** The records that are in the store. */
    private final Set<AliyunDownloadMediaInfo> stored = new HashSet<>();
    private final List<AliyunDownloadMediaInfo> running = new ArrayList<>();
    private final LinkedList<AliyunDownloadMediaInfo> waiting = new LinkedList<>();
    private final Set<AliMediaDownloader> prepared = new HashSet<>();
    private AliyunDownloadInfoListener listener;
    private String downloadDir;
    private String encryptFilePath;
    private int maxNum = 1;

    private AliyunDownloadManager(Context context) {
        this.context = context;
        DatabaseManager.getInstance().createDataBase(context);
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AliyunDownloadManager(app);
        }
        return instance;
    }

    /** The SDK's key file for encrypted downloads; the stand-in downloader saves plain files, so it is only kept. */
    public void setEncryptFilePath(String encryptFilePath) {
        this.encryptFilePath = encryptFilePath;
    }

    /** Where downloaders made here save their files. */
    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = Math.max(1, maxNum);
        startWaiting();
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    public Map<AliyunDownloadMediaInfo, AliMediaDownloader> getDownloadInfos() {
        return downloadInfos;
    }

    /** Asks the video service for the vid's tracks; reports onPrepared with one info per track, or onError. */
    public void prepareDownload(final VidAuth vidAuth, final String title, final String courseId, final String courseName,
                                final String courseImg, final String courseType, final String taskType, final String kejianid) {
        final AliMediaDownloader downloader = AliDownloaderFactory.create(context);
        downloader.setOnPreparedListener(mediaInfo -> {
            downloader.release();
            List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
            for (TrackInfo track : mediaInfo.getTrackInfos()) {
                AliyunDownloadMediaInfo info = newInfo(vidAuth, title, courseId, courseName, courseImg, courseType, taskType, kejianid);
                info.setCoverUrl(mediaInfo.getCoverUrl());
                info.setDuration(mediaInfo.getDuration());
                info.setTrackInfo(track);
                info.setQualityIndex(track.getIndex());
                info.setQuality(track.getVodDefinition());
                info.setFormat(track.getVodFormat());
                info.setSize(track.getVodFileSize());
                infos.add(info);
            }
            if (listener == null) return;
            if (infos.isEmpty()) {
                AliyunDownloadMediaInfo info = newInfo(vidAuth, title, courseId, courseName, courseImg, courseType, taskType, kejianid);
                info.setStatus(AliyunDownloadMediaInfo.Status.Error);
                listener.onError(info, ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no track to download", null);
            } else {
                listener.onPrepared(infos);
            }
        });
        downloader.setOnErrorListener(error -> {
            downloader.release();
            AliyunDownloadMediaInfo info = newInfo(vidAuth, title, courseId, courseName, courseImg, courseType, taskType, kejianid);
            info.setStatus(AliyunDownloadMediaInfo.Status.Error);
            if (listener != null) listener.onError(info, error.getCode(), error.getMsg(), error.getExtra());
        });
        downloader.prepare(vidAuth);
    }

    /**
     * Prepares the record again with its current VidAuth (e.g. a fresh play-auth after an expired one) and,
     * if it had failed, downloads it again. The track stays the record's own; qualityIndex chooses it only
     * for a record that has no quality yet.
     */
    public void prepareDownloadByQuality(AliyunDownloadMediaInfo info, int qualityIndex) {
        AliyunDownloadMediaInfo item = resolve(info);
        if (item.getQuality() == null || item.getQuality().isEmpty()) {
            item.setQualityIndex(qualityIndex);
        }
        prepared.remove(downloadInfos.get(item));
        if (item.getStatus() == AliyunDownloadMediaInfo.Status.Error) {
            startDownload(item);
        }
    }

    /**
     * Stores the record on its first start (onAdd), then downloads it (onStart, onProgress, onCompletion),
     * or queues it (onWait) while maxNum downloads run. A stopped or failed one goes on from its partial file.
     * Uses the downloader put for it in getDownloadInfos(), if any.
     */
    public void startDownload(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo item = resolve(info);
        AliyunDownloadMediaInfo.Status status = item.getStatus();
        if (status == AliyunDownloadMediaInfo.Status.Start || status == AliyunDownloadMediaInfo.Status.Wait) {
            return;
        }
        if (status == AliyunDownloadMediaInfo.Status.Complete) {
            if (item.getSavePath() != null && new File(item.getSavePath()).exists()) {
                if (listener != null) listener.onCompletion(item);
                return;
            }
            item.setProgress(0);
        }
        if (!stored.contains(item)) {
            stored.add(item);
            if (!downloadInfos.containsKey(item)) downloadInfos.put(item, null);
            save(item);
            if (listener != null) listener.onAdd(item);
        }
        if (running.size() >= maxNum) {
            item.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            waiting.add(item);
            save(item);
            if (listener != null) listener.onWait(item);
            return;
        }
        run(item);
    }

    /** Pauses a running or waiting download (onStop); the partial file stays for the next start. */
    public void stopDownload(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo item = resolve(info);
        if (item.getStatus() == AliyunDownloadMediaInfo.Status.Wait) {
            waiting.remove(item);
        } else if (item.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
            running.remove(item);
            AliMediaDownloader downloader = downloadInfos.get(item);
            if (downloader != null) downloader.stop();
        } else {
            return;
        }
        item.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        save(item);
        if (listener != null) listener.onStop(item);
        startWaiting();
    }

    /** Pauses each of them; waiting ones first, so that none of them starts in a freed slot. */
    public void stopDownloads(ConcurrentLinkedQueue<AliyunDownloadMediaInfo> infos) {
        List<AliyunDownloadMediaInfo> items = new ArrayList<>();
        for (AliyunDownloadMediaInfo info : infos) {
            items.add(resolve(info));
        }
        for (AliyunDownloadMediaInfo item : items) {
            if (item.getStatus() == AliyunDownloadMediaInfo.Status.Wait) stopDownload(item);
        }
        for (AliyunDownloadMediaInfo item : items) {
            stopDownload(item);
        }
    }

    /** Stops the download, deletes its file and its record (onDelete). */
    public void deleteFile(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo item = resolve(info);
        boolean wasRunning = running.remove(item);
        waiting.remove(item);
        discard(item, downloadInfos.remove(item));
        if (stored.remove(item)) {
            DatabaseManager.getInstance().delete(item);
        }
        // the info is a fresh item again, should a caller start it anew
        item.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        item.setProgress(0);
        item.setSavePath(null);
        if (listener != null) listener.onDelete(item);
        if (wasRunning) startWaiting();
    }

    /** Stops every download and deletes every record and its file, those not read from the store yet too (onDeleteAll). */
    public void deleteall() {
        waiting.clear();
        running.clear();
        for (Map.Entry<AliyunDownloadMediaInfo, AliMediaDownloader> e : downloadInfos.entrySet()) {
            discard(e.getKey(), e.getValue());
        }
        downloadInfos.clear();
        stored.clear();
        prepared.clear();
        DatabaseManager db = DatabaseManager.getInstance();
        db.selectAll(list -> {
            for (AliyunDownloadMediaInfo row : list) {
                discard(row, null);
            }
            if (listener != null) listener.onDeleteAll();
        });
        db.deleteAll();
    }

    /**
     * Reads the stored records. One that is also in memory comes back as the live object; one restored from
     * an earlier run that was running or waiting then comes back stopped.
     */
    public void findDatasByDb(final LoadDbDatasListener loadListener) {
        DatabaseManager.getInstance().selectAll(list -> {
            List<AliyunDownloadMediaInfo> result = new ArrayList<>();
            for (AliyunDownloadMediaInfo row : list) {
                result.add(adopt(row));
            }
            loadListener.onLoadSuccess(result);
        });
    }

    private AliyunDownloadMediaInfo adopt(AliyunDownloadMediaInfo row) {
        for (AliyunDownloadMediaInfo known : stored) {
            if (known.isSameItem(row)) return known;
        }
        AliyunDownloadMediaInfo.Status status = row.getStatus();
        if (status == AliyunDownloadMediaInfo.Status.Start || status == AliyunDownloadMediaInfo.Status.Wait
                || status == AliyunDownloadMediaInfo.Status.Prepare) {
            row.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        }
        stored.add(row);
        downloadInfos.put(row, null);
        return row;
    }

    /** The stored record the info names, taking over a downloader the caller put for the info; else the info. */
    private AliyunDownloadMediaInfo resolve(AliyunDownloadMediaInfo info) {
        if (stored.contains(info)) return info;
        for (AliyunDownloadMediaInfo known : stored) {
            if (known.isSameItem(info)) {
                AliMediaDownloader given = downloadInfos.remove(info);
                if (given != null && downloadInfos.get(known) == null && !running.contains(known)) {
                    downloadInfos.put(known, given);
                } else if (given != null) {
                    given.release();
                }
                return known;
            }
        }
        return info;
    }

    private void run(final AliyunDownloadMediaInfo item) {
        AliMediaDownloader d = downloadInfos.get(item);
        if (d == null) {
            d = AliDownloaderFactory.create(context);
            // a record from an earlier run goes on in the folder it was saved in
            d.setSaveDir(item.getSavePath() != null ? new File(item.getSavePath()).getParent() : downloadDir());
            downloadInfos.put(item, d);
        }
        final AliMediaDownloader downloader = d;
        downloader.setOnPreparedListener(mediaInfo -> {
            prepared.add(downloader);
            if (item.getStatus() != AliyunDownloadMediaInfo.Status.Start) return;
            downloader.selectItem(item.getQualityIndex());
            item.setSavePath(downloader.getFilePath());
            downloader.start();
        });
        downloader.setOnProgressListener(percent -> {
            if (item.getStatus() != AliyunDownloadMediaInfo.Status.Start) return;
            boolean changed = percent != item.getProgress();
            item.setProgress(percent);
            if (changed) save(item);
            if (listener != null) listener.onProgress(item, percent);
        });
        downloader.setOnCompletionListener(() -> {
            running.remove(item);
            item.setProgress(100);
            item.setSavePath(downloader.getFilePath());
            item.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            save(item);
            if (listener != null) listener.onCompletion(item);
            startWaiting();
        });
        downloader.setOnErrorListener(error -> {
            running.remove(item);
            prepared.remove(downloader);
            item.setStatus(AliyunDownloadMediaInfo.Status.Error);
            save(item);
            if (listener != null) listener.onError(item, error.getCode(), error.getMsg(), error.getExtra());
            startWaiting();
        });
        item.setStatus(AliyunDownloadMediaInfo.Status.Start);
        running.add(item);
        save(item);
        if (listener != null) listener.onStart(item);
        if (prepared.contains(downloader)) {
            downloader.start();
        } else {
            downloader.prepare(item.getVidSts());
        }
    }

    private void startWaiting() {
        while (running.size() < maxNum && !waiting.isEmpty()) {
            run(waiting.poll());
        }
    }

    private void save(AliyunDownloadMediaInfo item) {
        if (stored.contains(item)) {
            DatabaseManager.getInstance().insertOrUpdate(item);
        }
    }

    private void discard(AliyunDownloadMediaInfo item, AliMediaDownloader downloader) {
        if (downloader != null) {
            downloader.stop();
            downloader.deleteFile();
            downloader.release();
            prepared.remove(downloader);
        }
        if (item.getSavePath() != null) {
            new File(item.getSavePath()).delete();
        }
    }

    private String downloadDir() {
        if (downloadDir != null) return downloadDir;
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(base, "download").getPath();
    }

    private static AliyunDownloadMediaInfo newInfo(VidAuth vidAuth, String title, String courseId, String courseName,
                                                   String courseImg, String courseType, String taskType, String kejianid) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vidAuth.getVid());
        info.setVidSts(vidAuth);
        info.setTitle(title);
        info.setCourseId(courseId);
        info.setCourseName(courseName);
        info.setCourseImg(courseImg);
        info.setCourseType(courseType);
        info.setTaskType(taskType);
        info.setKejianid(kejianid);
        info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        return info;
    }
}
