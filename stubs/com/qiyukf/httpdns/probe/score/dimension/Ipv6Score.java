// A stand-in for part of the customer-service chat SDK: one HTTP-DNS score dimension (Ipv6Score); weighted by ScoreWeights.
package com.qiyukf.httpdns.probe.score.dimension;

public final class Ipv6Score {
}
