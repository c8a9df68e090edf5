// A stand-in for part of the customer-service chat SDK: one HTTP-DNS score dimension (RetryScore); weighted by ScoreWeights.
package com.qiyukf.httpdns.probe.score.dimension;

public final class RetryScore {
}
