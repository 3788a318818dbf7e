package com.calteno.v3.app.bus;

/**
 * Event to interactive between Bus
 */
public class CloseEvent {

    /**
     * No fields, so every instance means the same thing to subscribers.
     */
    public CloseEvent(){

    }
}
