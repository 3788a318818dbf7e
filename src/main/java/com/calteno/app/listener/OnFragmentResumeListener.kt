/*
 * Two hooks an implementer must provide: one for resume, one for stop.
 */
package com.calteno.app.listener

interface OnFragmentResumeListener {
    fun onResume()
    fun onStop()
}
