/*
 * Field-less marker object; only its type is meaningful, and the constructor does nothing.
 */
package com.calteno.v2.app.bus;

public class CloseRegistraterEvent {
    public CloseRegistraterEvent() {
    }
}
