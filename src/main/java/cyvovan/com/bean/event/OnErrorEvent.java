/*
 * Bundles one download media info with an integer error code and message, each stored exactly as
 * passed.
 */
package cyvovan.com.bean.event;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class OnErrorEvent {


    public AliyunDownloadMediaInfo info;
    public int code;
    public String msg;

    public OnErrorEvent(AliyunDownloadMediaInfo info, int code, String msg) {
        this.info = info;
        this.code = code;
        this.msg = msg;
    }
}
