/*
 * Callbacks for an RxJava subscription's subscribe, error and completion events.
 */
package com.calteno.app.listener

import io.reactivex.disposables.Disposable

interface CallBackInterface {
    fun handleOnComplete()
    fun handleOnSubscribe(d : Disposable)
    fun handleOnError(e : Throwable)
}
