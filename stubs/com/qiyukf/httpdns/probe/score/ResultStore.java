// A stand-in for part of the customer-service chat SDK: the store of HTTP-DNS probe scores (empty here).
package com.qiyukf.httpdns.probe.score;

public final class ResultStore {
}
