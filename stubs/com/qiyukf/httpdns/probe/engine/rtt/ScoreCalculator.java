// A stand-in for part of the customer-service chat SDK: measures one IP's round trip for HTTP-DNS probing.
package com.qiyukf.httpdns.probe.engine.rtt;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class ScoreCalculator {
    /** Port probed: the HTTPS port the SDK's servers answer on. */
    private static final int PORT = 443;
    private static final int TIMEOUT_MS = 2000;

    /**
     * Milliseconds a TCP connect to ip:443 takes (at least 1), or -1 when the ip is empty,
     * unparsable, or the connect fails or times out (2 s).
     */
    public int calculate(String ip) {
        if (ip == null || ip.isEmpty()) {
            return -1;
        }
        Socket socket = new Socket();
        try {
            InetAddress address = InetAddress.getByName(ip);
            long start = System.nanoTime();
            socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
            long ms = (System.nanoTime() - start) / 1000000L;
            return (int) Math.max(1L, Math.min(ms, Integer.MAX_VALUE));
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
