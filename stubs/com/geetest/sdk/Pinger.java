// Stand-in for the Geetest captcha SDK's Pinger: checks a host's reachability a few times and times the answers.
package com.geetest.sdk;

import java.net.InetAddress;

public class Pinger {
    private static final int TRIES = 3;
    private static final int TIMEOUT_MS = 1000;

    private final String host;

    public Pinger(String host) {
        this.host = host;
    }

    public PingResult ping() {
        PingResult result = new PingResult();
        long start = System.currentTimeMillis();
        long answered = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            result.address = address.getHostAddress();
            for (int i = 0; i < TRIES; i++) {
                result.transmitted++;
                long t = System.currentTimeMillis();
                if (address.isReachable(TIMEOUT_MS)) {
                    result.received++;
                    answered += System.currentTimeMillis() - t;
                }
            }
        } catch (Exception e) {
            Logger.e("ping " + host + ": " + e);
        }
        result.successCount = result.received;
        result.failureCount = TRIES - result.received;
        result.lossRate = result.failureCount * 100 / TRIES;
        result.averageTime = result.received > 0 ? answered / result.received : 0;
        result.status = result.received > 0 ? 0 : -1;
        result.allTime = System.currentTimeMillis() - start;
        return result;
    }
}
