/*
 * Empty marker bus event; it carries no state for the receiver.
 */
package com.calteno.v3.app.bus;

public class MPCheckoutVisiblePayButtonEvent {

    public MPCheckoutVisiblePayButtonEvent(){

    }
}
