/*
 * Runs onRun on a background thread and passes its result to onSuccess on the main thread, holding
 * the starting activity only weakly. execute starts the task on the shared thread pool where the
 * platform allows, so several tasks can run in parallel.
 */
package com.calteno.app.utils.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.ref.WeakReference;

public abstract class SimpleBackgroundTask<T> extends AsyncTask<Object, Void, T> {

    private WeakReference<Activity> weakActivity;

    public SimpleBackgroundTask(Activity activity) {
        this.weakActivity = new WeakReference<Activity>(activity);
    }

    @Override
    protected final T doInBackground(Object... objects) {
        return onRun(objects);
    }

    protected abstract T onRun(Object... params);

    // Override this method if background task requires the activity is valid
    protected boolean canContinue() {
        Activity activity = weakActivity.get();
        return activity != null && !activity.isFinishing();
    }

    public Activity getActivity() {
        return weakActivity.get();
    }

    @Override
    protected void onPostExecute(T t) {
        // Every branch calls onSuccess, so the result arrives even after the activity is gone;
        // onSuccess should check getActivity for null before using it.
        if (weakActivity != null) {
            if (canContinue()) {
                onSuccess(t);
            } else {
                onSuccess(t);
            }
        } else {
            onSuccess(t);
        }
    }

    protected abstract void onSuccess(T result);

    public SimpleBackgroundTask execute() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, plain execute runs tasks one after another, so the thread pool
            // executor is named to let tasks run at the same time.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return this;
        }
        return (SimpleBackgroundTask) super.execute();
    }
}
