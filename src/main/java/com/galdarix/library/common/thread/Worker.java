/** Runs work off the caller's thread. */
package com.galdarix.library.common.thread;

public abstract class Worker {
    public abstract void execute(Runnable r);
}
