/*
 * Pairs a gender with its top categories; unlike sibling models these fields have no defaults, so
 * absent keys leave them null.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;
import com.calteno.v3.app.model.BaseModel;

import java.util.ArrayList;

public class GenderTopCategory extends BaseModel {
    @SerializedName("gender")
    public String gender;

    @SerializedName("top_categories")
    public ArrayList<TopCategoryItem> topCategories;
}
