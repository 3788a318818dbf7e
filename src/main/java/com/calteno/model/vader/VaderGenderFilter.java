/*
 * Gson-mapped gender filter option: a display name paired with a code string.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderGenderFilter implements Serializable {

    @SerializedName("name")
    public String name = "";

    @SerializedName("code")
    public String code = "";

}
