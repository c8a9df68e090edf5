/*
 * Holds one shared executor that runs submitted tasks on at most three threads.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    public static ExecutorService threadPool = Executors.newFixedThreadPool(3);
}
