/*
 * Runs three lambdas around a background task: preTask before the work, doInBackgroundTask for the
 * result, and postTask with that result on success.
 */
package com.calteno.app.utils.common

import android.app.Activity

class CustomAsyncTask(activity: Activity, var doInBackgroundTask: () -> Any?, var postTask: (Any?) -> Unit, var preTask: () -> Unit) : SimpleBackgroundTask<Any>(activity) {
    override fun onRun(vararg voids: Any?): Any? {
        return if (canContinue()) {
            doInBackgroundTask()
        } else {
            cancel(true)
            null
        }
    }

    override fun onSuccess(result: Any?) {
        postTask(result)
    }

    override fun onPreExecute() {
        super.onPreExecute()
        preTask()
    }

    /**
     * Both cancel callbacks also call postTask, with the given result or null.
     */
    override fun onCancelled(result: Any?) {
        super.onCancelled(result)
        postTask(result)
    }

    override fun onCancelled() {
        super.onCancelled()
        postTask(null)
    }
}
