// Stand-in for the Aliyun player SDK's AliMediaDownloader: prepares a vid through the stand-in video service
// (VodService), then saves the chosen track's bytes from its URL into the save dir, resuming a partial file
// when the server honours a Range request. Work runs on background threads; every listener is called on the
// main thread, and nothing is reported for work that stop() or release() cut short.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.VodService;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AliMediaDownloader {

    public interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    public interface OnProgressListener {
        void onDownloadingProgress(int percent);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnProgressListener onProgressListener;
    private OnCompletionListener onCompletionListener;
    private MediaInfo mediaInfo;
    private TrackInfo track;
    private String saveDir;
    private Thread worker;
    private volatile HttpURLConnection connection;
    /** Bumped by stop() and release(): work started under an older value reports nothing. */
    private volatile int session;

    AliMediaDownloader() {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnProgressListener(OnProgressListener l) {
        onProgressListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /** Asks the video service for the vid's media info; reports onPrepared or onError. */
    public void prepare(final VidAuth vidAuth) {
        final int my = session;
        Thread thread = new Thread(() -> {
            try {
                final MediaInfo info = VodService.fetchMediaInfo(vidAuth);
                post(my, () -> {
                    mediaInfo = info;
                    if (onPreparedListener != null) onPreparedListener.onPrepared(info);
                });
            } catch (VodService.VodException e) {
                postError(my, e.getErrorInfo());
            }
        }, "AliMediaDownloader-prepare");
        thread.setDaemon(true);
        thread.start();
    }

    /** Chooses the prepared track whose index is trackIndex (none if there is no such track). */
    public void selectItem(int trackIndex) {
        track = null;
        for (int i = 0; mediaInfo != null && i < mediaInfo.getTrackInfos().size(); i++) {
            if (mediaInfo.getTrackInfos().get(i).getIndex() == trackIndex) track = mediaInfo.getTrackInfos().get(i);
        }
    }

    /** Where the selected track is saved: {saveDir}/{vid}_{track index}.{format}; null before a track is chosen. */
    public String getFilePath() {
        if (track == null || saveDir == null) return null;
        String format = track.getVodFormat() == null || track.getVodFormat().isEmpty() ? "mp4" : track.getVodFormat();
        String name = (mediaInfo.getVideoId() + "_" + track.getIndex()).replaceAll("[^A-Za-z0-9_.-]", "_");
        return new File(saveDir, name + "." + format.toLowerCase()).getPath();
    }

    /** Downloads the selected track into getFilePath(), going on from a partial file left by stop(). */
    public void start() {
        final String path = getFilePath();
        if (path == null) {
            postError(session, new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no track selected or no save dir", null));
            return;
        }
        final int my = session;
        final TrackInfo selected = track;
        final Thread previous = worker;
        worker = new Thread(() -> {
            try {
                // the stopped worker may still hold the file: let it finish first
                if (previous != null) previous.join();
                download(my, selected, new File(path), true);
            } catch (InterruptedException ignored) {
            }
        }, "AliMediaDownloader-download");
        worker.setDaemon(true);
        worker.start();
    }

    /** Pauses: the partial file stays, and the next start() goes on from it. */
    public void stop() {
        session++;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    public void deleteFile() {
        String path = getFilePath();
        if (path != null) new File(path).delete();
    }

    public void release() {
        stop();
        onPreparedListener = null;
        onErrorListener = null;
        onProgressListener = null;
        onCompletionListener = null;
    }

    private void download(int my, TrackInfo track, File file, boolean mayResume) {
        HttpURLConnection c = null;
        try {
            file.getParentFile().mkdirs();
            long have = mayResume && file.exists() ? file.length() : 0;
            c = (HttpURLConnection) new URL(track.getVodPlayUrl()).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(15000);
            if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
            connection = c;
            int code = c.getResponseCode();
            if (code == 416) {
                // the partial file is not a prefix the server knows: start over
                c.disconnect();
                download(my, track, file, false);
                return;
            }
            if (code >= 400) {
                ErrorCode kind = code == 404 ? ErrorCode.ERROR_NETWORK_HTTP_404 : ErrorCode.ERROR_NETWORK_UNKNOWN;
                postError(my, new ErrorInfo(kind, "HTTP " + code, track.getVodPlayUrl()));
                return;
            }
            boolean append = code == 206 && have > 0;
            if (!append) have = 0;
            long length = c.getContentLengthLong();
            long total = length >= 0 ? have + length : track.getVodFileSize();
            int last = -1;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (my != session) return;
                    out.write(buf, 0, n);
                    have += n;
                    int percent = total > 0 ? (int) Math.min(99, have * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        postProgress(my, percent);
                    }
                }
            }
            if (total > 0 && have < total) {
                postError(my, new ErrorInfo(ErrorCode.ERROR_NETWORK_UNKNOWN, "connection closed at " + have + " of " + total + " bytes", null));
                return;
            }
            post(my, () -> {
                if (onProgressListener != null) onProgressListener.onDownloadingProgress(100);
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            });
        } catch (IOException e) {
            postError(my, new ErrorInfo(ErrorCode.ERROR_NETWORK_UNKNOWN, String.valueOf(e.getMessage()), null));
        } finally {
            connection = null;
            if (c != null) c.disconnect();
        }
    }

    private void postProgress(int my, final int percent) {
        post(my, () -> {
            if (onProgressListener != null) onProgressListener.onDownloadingProgress(percent);
        });
    }

    private void postError(int my, final ErrorInfo errorInfo) {
        post(my, () -> {
            if (onErrorListener != null) onErrorListener.onError(errorInfo);
        });
    }

    private void post(final int my, final Runnable r) {
        mainHandler.post(() -> {
            if (my == session) r.run();
        });
    }
}
