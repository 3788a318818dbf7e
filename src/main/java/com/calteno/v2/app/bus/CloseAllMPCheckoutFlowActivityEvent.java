/*
 * Field-less marker object whose type alone tells a receiver anything; the constructor does
 * nothing.
 */
package com.calteno.v2.app.bus;

public class CloseAllMPCheckoutFlowActivityEvent {

    public CloseAllMPCheckoutFlowActivityEvent() {
    }
}
