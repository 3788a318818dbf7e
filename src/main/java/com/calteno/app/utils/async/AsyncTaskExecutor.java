/*
 * Runs the given task with its parameters on the platform's shared thread pool executor rather
 * than the default serial one.
 */
package com.calteno.app.utils.async;

/**
 * Starts tasks on the thread pool, so several run side by side instead of one after another.
 */
public class AsyncTaskExecutor {

    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
