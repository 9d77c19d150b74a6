/*
 * Sends every task to one single-thread executor owned by this instance, so tasks run in
 * submission order and never concurrently.
 */
package com.galdarix.library.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A worker that runs its tasks one after another. */
public class SerialExecutor extends Worker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable r) {
        executor.execute(r);
    }
}
