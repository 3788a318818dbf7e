/*
 * Bus event carrying one boolean, show, set at construction.
 */
package com.calteno.v3.app.bus;

public class ShowOrHideSigninLoginFragmentEvent {
    public boolean show;

    public ShowOrHideSigninLoginFragmentEvent(boolean show){
        this.show = show;
    }
}
