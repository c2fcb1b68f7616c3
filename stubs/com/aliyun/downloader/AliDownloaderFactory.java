// Stand-in for the Aliyun player SDK's AliDownloaderFactory: makes the media downloaders.
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {

    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
