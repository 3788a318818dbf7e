/*
 * A reward with id, name, slug, gender and its list of options, each option with its own point
 * cost.
 */
package com.calteno.v3.app.model;

import java.util.ArrayList;

public class HomeMePointRewardResponse extends BaseModel {
    public int id;
    public String name;
    public String slug;
    public String gender;
    public ArrayList<HomeMePointOptionResponse> options;

    public HomeMePointRewardResponse() {

    }
}
