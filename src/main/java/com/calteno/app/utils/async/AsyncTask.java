package com.calteno.app.utils.async;

/**
 * The app's background task: the platform task, kept under the app's own name so that
 * AsyncTaskExecutor can start it on the shared thread pool.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
