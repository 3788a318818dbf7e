/*
 * Bus event wrapping one CaltenoAnalyticsLog entry for a receiver to handle.
 */
package com.calteno.v3.app.bus;

import com.calteno.v3.app.model.v3.log.CaltenoAnalyticsLog;

public class NormalAddLogEvent {
    public CaltenoAnalyticsLog log;

    public NormalAddLogEvent(CaltenoAnalyticsLog log){
        this.log = log;
    }
}
