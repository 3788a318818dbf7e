/*
 * Outcome of TreePay authentication: true success, false failure, null when backed out.
 */
package com.calteno.v3.app.ui.checkout;

public class TreePayWebEvent {
    public Boolean isSuccess;

    public TreePayWebEvent(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
