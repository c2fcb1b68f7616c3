/*
 * Wraps one AliyunDownloadMediaInfo, stored as given, in a public field.
 */
package cyvovan.com.bean.event;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class OnAddEvent {

    public AliyunDownloadMediaInfo info;

    public OnAddEvent(AliyunDownloadMediaInfo info) {
        this.info = info;
    }
}
