/*
 * Subscription lifecycle callbacks like CallBackInterface, plus a response handler taking any
 * nullable value.
 */
package com.calteno.app.listener

import io.reactivex.disposables.Disposable

interface LogCallBackInterface {
    fun handleOnLogComplete()
    fun handleOnLogSubscribe(d : Disposable)
    fun handleOnLogError(e : Throwable)
    fun handleOnLogResponse(response: Any?)
}
