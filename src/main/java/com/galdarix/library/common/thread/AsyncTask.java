/** Runs doInBackground on the shared pool; tasks run in parallel, since they may wait on each other. */
package com.galdarix.library.common.thread;

/**
 * Subclasses supply doInBackground, and may override onPostExecute to receive its result.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The result is handed over on the same pool thread, not the main thread, so
                // onPostExecute must not touch views directly.
                onPostExecute(doInBackground(params));
            }
        });
        // Returns at once, before the task has run.
        return this;
    }
}
