// A stand-in for part of the customer-service chat SDK: the parsed list of HTTP-DNS servers from a stored server answer.
package com.qiyukf.httpdns.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DnsServerResponse {
    private final List<DnsServer> ipv4Servers = new ArrayList<>();
    private final List<DnsServer> ipv6Servers = new ArrayList<>();

    /**
     * Reads {"ipv4":["203.0.113.1:443", ...], "ipv6":["[2001:db8::1]:443", ...]}; an entry
     * without a port gets 443. Null, empty or unreadable text gives null.
     */
    public static DnsServerResponse parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            DnsServerResponse response = new DnsServerResponse();
            readList(json.optJSONArray("ipv4"), response.ipv4Servers, false);
            readList(json.optJSONArray("ipv6"), response.ipv6Servers, true);
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    private static void readList(JSONArray array, List<DnsServer> out, boolean ipv6) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String entry = array.optString(i, "").trim();
            if (entry.isEmpty()) {
                continue;
            }
            String ip = entry;
            String port = "443";
            if (ipv6) {
                if (entry.startsWith("[")) {
                    int close = entry.indexOf(']');
                    if (close > 0) {
                        ip = entry.substring(1, close);
                        if (entry.length() > close + 2 && entry.charAt(close + 1) == ':') {
                            port = entry.substring(close + 2);
                        }
                    }
                }
            } else {
                int colon = entry.lastIndexOf(':');
                if (colon > 0) {
                    ip = entry.substring(0, colon);
                    port = entry.substring(colon + 1);
                }
            }
            out.add(new DnsServer(ip, port));
        }
    }

    public List<DnsServer> getIpv4Servers() {
        return ipv4Servers;
    }

    public List<DnsServer> getIpv6Servers() {
        return ipv6Servers;
    }
}
