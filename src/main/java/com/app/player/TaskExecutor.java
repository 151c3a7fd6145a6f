/*
 * Process-wide pool for short background jobs, so that the screens never do network I/O on the UI
 * thread (their TCP command sends, the firmware upload). Idle worker threads end by themselves.
 */
package com.app.player;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static TaskExecutor instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
