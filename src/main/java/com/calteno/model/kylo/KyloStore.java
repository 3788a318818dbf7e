/*
 * Gson-mapped store record used by affiliate and marketplace members. KyloFullMember copies these
 * fields into the app's member and user models, and the template flag and email go only to the
 * user conversions.
 */
package com.calteno.model.kylo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KyloStore implements Serializable {

    @SerializedName("id")
    public long id = 0;

    @SerializedName("name")
    public String name = "";

    @SerializedName("slug")
    public String slug = "";

    @SerializedName("email")
    public String email = "";

    @SerializedName("bio")
    public String bio = "";

    @SerializedName("location")
    public String location = "";

    @SerializedName("link")
    public String link = "";

    /**
     * -1 stays when total_product is absent; convertToCaltenoUser copies it unchanged into
     * total_products.
     */
    @SerializedName("total_product")
    public int totalProduct = -1;

    @SerializedName("image")
    public String image = "";

    /**
     * When true, convertToCaltenoUser sets official_account to 1 for the member.
     */
    @SerializedName("is_official_account")
    public boolean isOfficial = false;

    @SerializedName("has_collections")
    public boolean hasCollections = false;

    @SerializedName("has_web_template")
    public boolean hasWebTemplate = false;

    @SerializedName("has_mobile_template")
    public boolean hasMobileTemplate = false;

}
