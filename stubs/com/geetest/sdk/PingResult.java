// Stand-in for the Geetest captcha SDK's PingResult: the outcome of pinging a host a few times.
package com.geetest.sdk;

public class PingResult {
    public String address;
    public int ttl;
    public int transmitted;
    public int received;
    /** Percentage of tries without an answer. */
    public int lossRate;
    /** Milliseconds per answered try. */
    public long averageTime;
    /** 0 when at least one try was answered, -1 otherwise. */
    public int status;
    public int successCount;
    public int failureCount;
    public long allTime;
}
