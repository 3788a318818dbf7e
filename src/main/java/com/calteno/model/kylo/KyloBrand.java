/*
 * Gson-mapped brand record: each field is filled from the JSON key in its annotation, and a key
 * missing from the response leaves the field's initializer in place.
 */
package com.calteno.model.kylo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KyloBrand implements Serializable {

    @SerializedName("id")
    public long id = 0;

    @SerializedName("name")
    public String name = "";

    @SerializedName("slug")
    public String slug = "";

    @SerializedName("bio")
    public String bio = "";

    @SerializedName("image")
    public String image = "";

    @SerializedName("location")
    public String location = "";

    @SerializedName("link")
    public String link = "";

    /**
     * -1 stays when total_product is absent, so it can be told apart from a real count of zero.
     */
    @SerializedName("total_product")
    public int totalProduct = -1;

    @SerializedName("is_official_account")
    public boolean isOfficial = false;
}
