/*
 * Carries one reference id string in a public field for a receiver.
 */
package com.calteno.v2.app.bus;

public class ShowReportDialogEvent {
    public String refId;

    public ShowReportDialogEvent(String refId) {
        this.refId = refId;
    }
}
