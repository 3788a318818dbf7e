/*
 * Bus event carrying a single hash string set at construction.
 */
package com.calteno.v3.app.bus;

public class RequestSearchMPHashEvent {

    public String hash;

    public RequestSearchMPHashEvent(String hash){
        this.hash = hash;
    }

}
