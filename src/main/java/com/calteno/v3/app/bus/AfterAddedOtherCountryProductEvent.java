/*
 * Field-less marker event; receivers react to its type alone, since it carries no data.
 */
package com.calteno.v3.app.bus;

public class AfterAddedOtherCountryProductEvent {
    public AfterAddedOtherCountryProductEvent(){

    }
}
