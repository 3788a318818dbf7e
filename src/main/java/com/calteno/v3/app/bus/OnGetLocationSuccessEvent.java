package com.calteno.v3.app.bus;

import com.calteno.app.models.APIModel;

/**
 * Event to notify we get the currency location
 */
public class OnGetLocationSuccessEvent {

    /**
     * Stored exactly as passed to the constructor, including null.
     */
    public APIModel.CurrencyModel currencyLocation;

    public OnGetLocationSuccessEvent(APIModel.CurrencyModel currencyLocation){
        this.currencyLocation = currencyLocation;
    }
}
