// Stand-in for the Aliyun player SDK's PrivateService: takes the encryption file for encrypted videos.
// The stand-in video service sends nothing encrypted, so the path is only recorded.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    private static String encryptFilePath;

    public static void initService(Context context, String filePath) {
        encryptFilePath = filePath;
    }
}
