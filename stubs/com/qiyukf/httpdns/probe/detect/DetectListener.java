// A stand-in for part of the customer-service chat SDK: the listener of a finished HTTP-DNS probe run (no callback is made yet).
package com.qiyukf.httpdns.probe.detect;

public interface DetectListener {
}
