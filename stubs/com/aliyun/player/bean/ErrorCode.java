// Stand-in for the Aliyun player SDK's ErrorCode: the error kinds the app and the stand-ins tell apart.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_POP_UNKNOWN(0x20030000),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(0x20030001),
    ERROR_NETWORK_HTTP_404(0x20010002),
    ERROR_NETWORK_UNKNOWN(0x20010003),
    ERROR_DATASOURCE_EMPTYURL(0x20020001),
    ERROR_FILE_NOT_FOUND(0x20020002),
    ERROR_UNKNOWN(0x30000000);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
