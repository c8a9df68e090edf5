/*
 * Probes a fixed set of candidate IPs in parallel on a caller-supplied executor and reports
 * results as they arrive. Each task scores its IP, adds the model's delay and records a copy, and
 * measured results also go into a running sorted list passed to onModelScored. The two
 * synchronized record methods share the completed list, and once its size reaches the candidate
 * count it is sorted and onFinished is called. A scheduler with no candidates never calls
 * onFinished.
 */
package com.qiyukf.httpdns.probe.detect;

import com.qiyukf.android.extension.log.LogPrinter;
import com.qiyukf.httpdns.probe.engine.rtt.ScoreCalculator;
import com.qiyukf.httpdns.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class RttScheduler {

    private final Callback callback;
    /**
     * Fixed at construction; its size is the count that ends the run.
     */
    private List<IpDetectModel> pendingModels = new ArrayList<>();
    /**
     * Holds every result, failed or measured, in arrival order until the final sort.
     */
    private List<IpDetectModel> completedModels = new ArrayList<>();
    /**
     * Holds only measured results and is re-sorted after each addition.
     */
    private List<IpDetectModel> sortedModels = new ArrayList<>();

    private final ScoreCalculator scoreCalculator;
    private final ExecutorService executor;

    public RttScheduler(List<IpDetectModel> ips, ExecutorService executor, Callback callback) {
        pendingModels.addAll(ips);
        this.callback = callback;
        scoreCalculator = new ScoreCalculator();
        this.executor = executor;
    }

    /**
     * One task per model. The time is the measured score plus the start delay. A task that throws
     * before its result is recorded is logged and recorded with a time of -1.
     */
    public void start() {
        for (final IpDetectModel model : pendingModels) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Set just before the result is handed off. An error thrown inside
                    // recordResult or onScored, including one from a callback, then does not
                    // record the same model a second time.
                    boolean handedOff = false;
                    try {
                        String ip = model.getIp();
                        int score = scoreCalculator.calculate(ip);
                        // A failed probe (-1) stays -1; the delay applies to measured times only.
                        int time = score == -1 ? -1 : score + model.getDelay();

                        IpDetectModel result = new IpDetectModel(model);
                        if (time == -1) {
                            result.setTime(-1);
                            handedOff = true;
                            recordResult(result);
                        } else {
                            result.setTime(time);
                            handedOff = true;
                            onScored(result);
                        }
                    } catch (Throwable e) {
                        LogPrinter logger = Logger.log;
                        if (logger.isEnabled()) {
                            logger.error("[SerialRttScoreTask]run error : " + e.getMessage());
                        }
                        if (!handedOff) {
                            IpDetectModel failed = new IpDetectModel(model);
                            failed.setTime(-1);
                            recordResult(failed);
                        }
                    }
                }
            });
        }
    }

    /**
     * 按照耗时排序(升序)
     */
    private void sortByDelay(List<IpDetectModel> list) {
        // Null entries and -1 times sort last and the rest sort ascending by time, so times 50, -1
        // and 20 come out as 20, 50, -1.
        Collections.sort(list, new Comparator<IpDetectModel>() {
            @Override
            public int compare(IpDetectModel lhs, IpDetectModel rhs) {
                if (lhs == null) { // 空值排在后面
                    return rhs == null ? 0 : 1;
                }
                if (rhs == null) { // 空值排在后面
                    return -1;
                }
                int left = lhs.getTime();
                int right = rhs.getTime();
                if (left == -1) { // -1 排在后面
                    return right == -1 ? 0 : 1;
                }
                if (right == -1) { // -1 排在后面
                    return -1;
                }
                return left - right;
            }
        });
    }

    private void notifyFinished() {
        sortByDelay(completedModels);
        if (callback != null) {
            callback.onFinished(completedModels);
        }
    }

    private boolean checkAllDone() {
        // This runs inside the synchronized record methods and each call adds one result, so
        // exactly one result makes the sizes equal and triggers onFinished.
        if (completedModels.size() == pendingModels.size()) {
            notifyFinished();
            return true;
        }

        return false;
    }

    private synchronized void recordResult(IpDetectModel model) {
        completedModels.add(model);
        checkAllDone();
    }

    /**
     * The callback gets the scheduler's own sorted list, which later results keep growing and
     * re-sorting. For the last result, onFinished follows within the same call.
     */
    private synchronized void onScored(IpDetectModel model) {
        completedModels.add(model);
        sortedModels.add(model);
        sortByDelay(sortedModels);
        if (callback != null) {
            callback.onModelScored(model, sortedModels);
        }
        checkAllDone();
    }

    public interface Callback {
        void onModelScored(IpDetectModel result, List<IpDetectModel> allScoredResult);

        void onFinished(List<IpDetectModel> result);
    }
}
