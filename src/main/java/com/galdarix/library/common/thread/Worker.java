/** Runs work off the caller's thread. */
package com.galdarix.library.common.thread;

public class Worker {
    public void execute(Runnable r) {
        // Each call goes to ThreadPool's shared work pool, so tasks may run concurrently.
        ThreadPool.getInstance().execute(r);
    }
}
