/*
 * Wraps one AliyunDownloadMediaInfo, set by the constructor and read directly.
 */
package cyvovan.com.bean.event;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class OnProgressEvent {

    public OnProgressEvent(AliyunDownloadMediaInfo info) {
        this.info = info;
    }

    public AliyunDownloadMediaInfo info;


}
