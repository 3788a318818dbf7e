/*
 * One reward option: id, name, currency, face value and the points needed to claim it.
 */
package com.calteno.v3.app.model;

public class HomeMePointOptionResponse extends BaseModel {
    public String currency;
    public int id;
    public int point_required;

    public String name;
    public double value;

    public HomeMePointOptionResponse() {

    }
}
