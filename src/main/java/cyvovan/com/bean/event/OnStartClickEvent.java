/*
 * Wraps one AliyunDownloadMediaInfo given to the constructor and exposed as a public field.
 */
package cyvovan.com.bean.event;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class OnStartClickEvent {

    public OnStartClickEvent(AliyunDownloadMediaInfo info) {
        this.info = info;
    }

    public AliyunDownloadMediaInfo info;

}
