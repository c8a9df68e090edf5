// A stand-in for part of the customer-service chat SDK: one HTTP-DNS score dimension (StaleScore); weighted by ScoreWeights.
package com.qiyukf.httpdns.probe.score.dimension;

public final class StaleScore {
}
