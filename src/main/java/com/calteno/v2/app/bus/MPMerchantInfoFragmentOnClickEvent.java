/*
 * Carries a click type string; FOLLOW is the one predefined value offered for it.
 */
package com.calteno.v2.app.bus;

public class MPMerchantInfoFragmentOnClickEvent {
    public static final String FOLLOW = "FOLLOW";
    public String type;

    public MPMerchantInfoFragmentOnClickEvent(String type) {
        this.type = type;
    }
}
