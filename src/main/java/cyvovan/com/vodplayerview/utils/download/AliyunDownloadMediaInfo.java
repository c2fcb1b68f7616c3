/*
 * A plain record of one track's download. It holds the identity fields (vid, quality, format), the
 * track index used to pick the track, the VidAuth used to prepare it, the download state (status,
 * progress, savePath) and course fields passed through to storage. It does not override equals or
 * hashCode, so sets and maps compare instances by identity. isSameItem is the value comparison,
 * and DatabaseManager keys its rows on the same three fields, with null stored as "".
 */
package cyvovan.com.vodplayerview.utils.download;

import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

/**
 * One downloadable track of a lesson video and the state of its download, with the course it belongs to.
 * vid, quality and format together name the item (see isSameItem); duration is in milliseconds, size in
 * bytes, progress 0-100.
 */
public class AliyunDownloadMediaInfo {

    public enum Status {
        Prepare, Wait, Start, Stop, Complete, Error
    }

    private String vid;
    private String title;
    /**
     * A new record starts as Prepare, the same state fromCursor gives a row with no stored status.
     */
    private Status status = Status.Prepare;
    /**
     * Kept in 0-100 and stored as an integer column.
     */
    private int progress;
    private long duration;
    private String format;
    private String quality;
    /**
     * DatabaseManager stores this as 1 or 0.
     */
    private boolean isEncripted;
    private String savePath;
    private long size;
    /**
     * The track's index within the prepared media, passed to the downloader's selectItem.
     * DatabaseManager stores it, so a record read back keeps it.
     */
    private int qualityIndex;
    /**
     * Held only in memory; DatabaseManager does not store it, so records read back have null here.
     */
    private TrackInfo trackInfo;
    private String coverUrl;
    /**
     * Used to prepare the download. Only its play-auth, region and the record's vid survive
     * storage.
     */
    private VidAuth vidSts;
    private String courseId;
    private String courseName;
    private String courseImg;
    private String courseType;
    private String taskType;
    private String kejianid;

    /** True when both name the same track of the same video (equal vid, quality and format; null counts as ""). */
    public boolean isSameItem(AliyunDownloadMediaInfo other) {
        // For example, two infos with vid "v1", one with quality null and one with quality "", and
        // the same format, are the same item; a different format makes them different.
        return other != null && same(vid, other.vid) && same(quality, other.quality) && same(format, other.format);
    }

    private static boolean same(String a, String b) {
        // Maps null to "" on both sides, so null never reaches equals and null matches an empty
        // string.
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public boolean isEncripted() {
        return isEncripted;
    }

    public void setEncripted(boolean encripted) {
        isEncripted = encripted;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getQualityIndex() {
        return qualityIndex;
    }

    public void setQualityIndex(int qualityIndex) {
        this.qualityIndex = qualityIndex;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public VidAuth getVidSts() {
        return vidSts;
    }

    public void setVidSts(VidAuth vidSts) {
        this.vidSts = vidSts;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getKejianid() {
        return kejianid;
    }

    public void setKejianid(String kejianid) {
        this.kejianid = kejianid;
    }
}
