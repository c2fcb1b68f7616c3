// Stand-in for the Aliyun player SDK's MediaInfo: what the video service tells about a vid (title, length, cover, tracks).
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final String videoId;
    private final String title;
    private final int duration;
    private final String coverUrl;
    private final List<TrackInfo> trackInfos;

    public MediaInfo(String videoId, String title, int duration, String coverUrl, List<TrackInfo> trackInfos) {
        this.videoId = videoId;
        this.title = title;
        this.duration = duration;
        this.coverUrl = coverUrl;
        this.trackInfos = trackInfos == null ? new ArrayList<TrackInfo>() : trackInfos;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    /** Length in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
