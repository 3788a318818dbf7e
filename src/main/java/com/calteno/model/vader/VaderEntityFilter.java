/*
 * Gson-mapped filter option identified by slug and name, used for the category, brand and store
 * lists.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderEntityFilter implements Serializable {

    @SerializedName("slug")
    public String slug = "";

    @SerializedName("name")
    public String name = "";
}
