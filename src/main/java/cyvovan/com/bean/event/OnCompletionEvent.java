/*
 * Wraps one AliyunDownloadMediaInfo, stored exactly as the constructor receives it, publicly
 * readable.
 */
package cyvovan.com.bean.event;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class OnCompletionEvent {

    public OnCompletionEvent(AliyunDownloadMediaInfo info) {
        this.info = info;
    }


    public AliyunDownloadMediaInfo info;


}
