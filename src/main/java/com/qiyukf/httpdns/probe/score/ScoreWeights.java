/*
 * Holds mutable static weights for five scoring dimensions and, per instance, a list of the five
 * dimension scorers created in a fixed order.
 */
package com.qiyukf.httpdns.probe.score;

import com.qiyukf.httpdns.probe.score.dimension.RetryScore;
import com.qiyukf.httpdns.probe.score.dimension.SampleScore;
import com.qiyukf.httpdns.probe.score.dimension.StaleScore;
import com.qiyukf.httpdns.probe.score.dimension.TimeoutScore;
import com.qiyukf.httpdns.probe.score.dimension.Ipv6Score;

import java.util.ArrayList;
import java.util.List;

public final class ScoreWeights {

    /**
     * These weights are static and non-final, so a change made anywhere applies to all code in the
     * process that reads them.
     */
    public static float sampleWeight = 10f;

    public static float timeoutWeight = 60f;

    public static float ipv6Weight = 40f;

    public static float retryWeight = 10f;

    public static float staleWeight = 10f;

    /**
     * 评分维度
     */
    private List<Object> scorers = new ArrayList<>();

    /**
     * Scorers are added in the order sample, timeout, IPv6, retry, stale, which is the same order
     * as the weight fields.
     */
    public ScoreWeights() {
        scorers.add(new SampleScore());
        scorers.add(new TimeoutScore());
        scorers.add(new Ipv6Score());
        scorers.add(new RetryScore());
        scorers.add(new StaleScore());
    }
}
