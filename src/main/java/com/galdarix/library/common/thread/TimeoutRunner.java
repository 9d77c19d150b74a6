/** Runs a task and waits for the result it reports, up to a timeout; on timeout the default stands. */
package com.galdarix.library.common.thread;

public class TimeoutRunner<T> {
    private final Object lock = new Object();
    private boolean done;
    private T result;

    /**
     * The task must call setResult or complete on this runner. The first value reported ends the
     * wait and is returned.
     */
    public T runAndWait(Runnable task, T defaultResult, long timeoutMs) {
        synchronized (lock) {
            done = false;
            // Resetting under the lock lets one runner be reused for another call.
            result = defaultResult;
        }
        ThreadPool.getInstance().execute(task);
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (!done) {
                // The deadline is fixed before waiting, so an early wakeup only shortens what
                // remains. With a 500ms timeout and a wakeup at 200ms, the wait resumes for 300ms.
                long left = end - System.currentTimeMillis();
                if (left <= 0) break;
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early and returns the held result, which is the
                    // default if nothing was reported.
                    break;
                }
            }
            return result;
        }
    }

    public T runWithTimeout(Runnable task, T defaultResult, long timeoutMs) {
        return runAndWait(task, defaultResult, timeoutMs);
    }

    public void setResult(T value) {
        synchronized (lock) {
            // Once a result is in, later reports are ignored.
            if (done) return;
            result = value;
            done = true;
            lock.notifyAll();
        }
    }

    public void complete(T value) {
        setResult(value);
    }
}
