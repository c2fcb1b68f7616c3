/*
 * Holds one AliyunDownloadMediaInfo, assigned by the constructor, read as a field.
 */
package cyvovan.com.bean.event;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class OnStartEvent {
    public AliyunDownloadMediaInfo info;

    public OnStartEvent(AliyunDownloadMediaInfo info) {
        this.info = info;
    }
}
