/*
 * Conversion rate between points and an amount, both whole numbers.
 */
package com.calteno.v3.app.model;

public class HomeMePointPointConversionResponse extends BaseModel {

    public int amount;
    public int point;

    public HomeMePointPointConversionResponse() {

    }
}
