/*
 * Empty bus event; its class is the only information a subscriber receives.
 */
package com.calteno.v3.app.bus;

public class ChangeCaltenoFilterTitleEvent {

    public ChangeCaltenoFilterTitleEvent() {
    }

}
