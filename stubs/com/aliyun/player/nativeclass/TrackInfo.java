// Stand-in for the Aliyun player SDK's TrackInfo: one quality (definition) of a VOD video and its file.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    /** The stand-in service has VOD quality tracks only. */
    public enum Type {
        TYPE_VOD
    }

    private final Type type;
    private final int index;
    private final String vodDefinition;
    private final String vodFormat;
    private final long vodFileSize;
    private final String vodPlayUrl;

    public TrackInfo(int index, String vodDefinition, String vodFormat, long vodFileSize, String vodPlayUrl) {
        this.type = Type.TYPE_VOD;
        this.index = index;
        this.vodDefinition = vodDefinition;
        this.vodFormat = vodFormat;
        this.vodFileSize = vodFileSize;
        this.vodPlayUrl = vodPlayUrl;
    }

    public Type getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public String getVodFormat() {
        return vodFormat;
    }

    public long getVodFileSize() {
        return vodFileSize;
    }

    public String getVodPlayUrl() {
        return vodPlayUrl;
    }
}
