/*
 * Wraps one AliyunDownloadMediaInfo, stored as passed in a public field.
 */
package cyvovan.com.bean.event;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class OnStopEvent {

    public OnStopEvent(AliyunDownloadMediaInfo info) {
        this.info = info;
    }

    public AliyunDownloadMediaInfo info;


}
