/*
 * Runs submitted Runnables on a thread pool whose queue orders work by priority. execute and
 * executeWithPriority wrap each Runnable in a PriorityTask and pass it to enqueue, which drops it
 * when no live pool exists. start builds a fresh pool after stop, so the executor can be
 * restarted. Access to the pool reference goes through the instance lock, except in getQueueSize.
 */
package com.qiyukf.nimlib.executor;

import com.qiyukf.nimlib.log.core.base.Logger;
import com.qiyukf.nimlib.task.priority.PriorityTask;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.StrBuilder;

public final class TaskExecutor implements Executor {

    /**
     * Runs each task on the calling thread, with no queuing.
     */
    public static final Executor directExecutor = new Executor() {
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    };
    /**
     * Shared presets: three core and five maximum threads with core timeout, or a single thread
     * that never times out.
     */
    public static PoolConfig multiThreadConfig = new PoolConfig(3, 5, true);
    public static PoolConfig singleThreadConfig = new PoolConfig(1, 1, false);
    /**
     * Orders the queue through PriorityTask.compare, so every queued item must be a PriorityTask,
     * which enqueue guarantees.
     */
    public Comparator<Runnable> priorityComparator = new Comparator() {
        public final int compare(Object obj, Object obj2) {
            Runnable runnable = (Runnable) obj;
            Runnable runnable2 = (Runnable) obj2;
            return PriorityTask.compare((PriorityTask) runnable, (PriorityTask) runnable2);
        }
    };
    private final PoolConfig config;
    private ExecutorService executorService;
    private final String threadName;

    public TaskExecutor(String str, PoolConfig poolConfig) {
        this(str, poolConfig, true);
    }

    /**
     * With z false no pool exists until start is called, and tasks submitted before that are
     * discarded.
     */
    public TaskExecutor(String str, PoolConfig poolConfig, boolean z) {
        this.threadName = str;
        this.config = poolConfig;
        if (z) {
            start();
        }
    }

    public final void start() {
        synchronized (this) {
            if (this.executorService == null || this.executorService.isShutdown()) {
                this.executorService = createExecutor(this.config);
            }
        }
    }

    /**
     * Detaches the pool under the lock and shuts it down outside it; tasks already queued still
     * run, but new submissions are dropped at once because the reference is null.
     */
    public final void stop() {
        ExecutorService executorService2;
        synchronized (this) {
            if (this.executorService != null) {
                executorService2 = this.executorService;
                this.executorService = null;
            } else {
                executorService2 = null;
            }
        }
        if (executorService2 != null && !executorService2.isShutdown()) {
            executorService2.shutdown();
        }
    }

    public final int getQueueSize() {
        ExecutorService service = this.executorService;
        int i = 0;
        if (service != null && (service instanceof ThreadPoolExecutor)) {
            Queue queue = ((ThreadPoolExecutor) service).getQueue();
            if (queue != null) {
                i = queue.size();
            }
            "response queue size = ".concat(String.valueOf(i));
            Logger.log();
        }
        return i;
    }

    public final void execute(Runnable runnable) {
        enqueue(new PriorityTask(runnable, 0));
    }

    public final void executeWithPriority(Runnable runnable, int i) {
        enqueue(new PriorityTask(runnable, i));
    }

    private void enqueue(PriorityTask priorityTask) {
        synchronized (this) {
            if (this.executorService != null && !this.executorService.isShutdown()) {
                this.executorService.execute(priorityTask);
            }
        }
    }

    private ExecutorService createExecutor(PoolConfig poolConfig) {
        // Because the PriorityBlockingQueue is unbounded, the pool never grows past corePoolSize,
        // and any rejected task, such as one arriving after shutdown, is discarded silently.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolConfig.corePoolSize, poolConfig.maximumPoolSize, (long) poolConfig.keepAliveTime, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(11, this.priorityComparator), new NamedThreadFactory(this.threadName), new ThreadPoolExecutor.DiscardPolicy());
        setCoreThreadTimeOut(threadPoolExecutor, poolConfig.allowCoreThreadTimeOut);
        return threadPoolExecutor;
    }

    private static final void setCoreThreadTimeOut(ThreadPoolExecutor threadPoolExecutor, boolean z) {
        threadPoolExecutor.allowCoreThreadTimeOut(z);
    }

    /**
     * Names threads with the given prefix, a hash sign and a counter starting at 1, e.g. name#1
     * and name#2, and forces each thread to non-daemon with normal priority 5.
     */
    public static final class NamedThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final String namePrefix;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(String str) {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = StrBuilder.concat(str, "#");
        }

        public final Thread newThread(Runnable runnable) {
            // A stack size of 0 leaves the stack size to the platform default.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }
    }

    public static final class PoolConfig {
        public boolean allowCoreThreadTimeOut;
        public int corePoolSize;
        public int keepAliveTime;
        public int maximumPoolSize;

        /**
         * Takes the core size, maximum size and core-timeout flag; keep-alive is fixed at 30000,
         * which createExecutor passes as milliseconds.
         */
        public PoolConfig(int i, int i2, boolean z) {
            this.corePoolSize = i;
            this.maximumPoolSize = i2;
            this.keepAliveTime = 30000;
            this.allowCoreThreadTimeOut = z;
        }
    }
}
