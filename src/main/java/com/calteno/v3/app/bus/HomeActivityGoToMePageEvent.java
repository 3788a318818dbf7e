/*
 * No-data bus event; subscribers match on this type and nothing else.
 */
package com.calteno.v3.app.bus;

public class HomeActivityGoToMePageEvent {

    public HomeActivityGoToMePageEvent(){

    }
}
