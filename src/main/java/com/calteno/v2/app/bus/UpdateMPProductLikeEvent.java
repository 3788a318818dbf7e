/*
 * Carries a product id and its new saved state in public fields.
 */
package com.calteno.v2.app.bus;

public class UpdateMPProductLikeEvent {
    public Long id;
    public boolean saved;

    public UpdateMPProductLikeEvent(Long id, boolean saved) {
        this.id = id;
        this.saved = saved;
    }
}
