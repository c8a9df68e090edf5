// A stand-in for part of the customer-service chat SDK: HTTP-DNS network helpers.
package com.qiyukf.httpdns.util;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * A key naming the network the device is on: the sorted names of the interfaces that are up
     * and not loopback, joined by "+", or "none" when there is none (or they can't be read).
     * Caches are kept per key, so a change of network gives a fresh cache.
     */
    public static String getNetworkKey() {
        List<String> names = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all != null && all.hasMoreElements()) {
                NetworkInterface ni = all.nextElement();
                if (ni.isUp() && !ni.isLoopback()) {
                    names.add(ni.getName());
                }
            }
        } catch (Throwable ignored) {
            // no interface list: treated as no network
        }
        if (names.isEmpty()) {
            return "none";
        }
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append('+');
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
