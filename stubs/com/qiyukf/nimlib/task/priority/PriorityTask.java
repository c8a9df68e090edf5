// A stand-in for part of the customer-service chat SDK: a runnable with a priority, ordered higher first, then in submission order.
package com.qiyukf.nimlib.task.priority;

import java.util.concurrent.atomic.AtomicLong;

public class PriorityTask implements Runnable {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Runnable runnable;
    private final int priority;
    private final long sequence;

    public PriorityTask(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
        this.sequence = SEQUENCE.getAndIncrement();
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Negative when a runs first: a higher priority first; equal priorities first-in first-out. */
    public static int compare(PriorityTask a, PriorityTask b) {
        if (a.priority != b.priority) {
            return a.priority > b.priority ? -1 : 1;
        }
        return Long.compare(a.sequence, b.sequence);
    }
}
