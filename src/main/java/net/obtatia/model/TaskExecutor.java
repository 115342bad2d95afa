/*
 * Holds one process-wide executor, created when the class loads.
 */
package net.obtatia.model;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The shared executor for background work, so callers never wait on it.
 */
public final class TaskExecutor {
    /**
     * A cached pool adds threads on demand, so tasks never wait in a queue.
     */
    private static final Executor executor = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return executor;
    }
}
