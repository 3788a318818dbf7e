/*
 * Holds a category's fields, carrying both a string catid and an int id.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

public class Category extends BaseModel {
    public String catid;
    public String img;
    public int id;
    public String slug;
    public String text;
    public String gender;
}
