/*
 * Marker bus event with no fields; posting the instance itself is the whole message.
 */
package com.calteno.v3.app.bus;

public class AfterUsePointCompleted {
    public AfterUsePointCompleted(){

    }
}
