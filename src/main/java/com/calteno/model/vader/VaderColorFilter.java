/*
 * Gson-mapped color filter option: a name, a slug, the swatch hex and a separate hex for the tick
 * mark drawn on it.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderColorFilter implements Serializable {

    @SerializedName("name")
    public String name = "";

    @SerializedName("slug")
    public String slug = "";

    @SerializedName("hex")
    public String hex = "";

    @SerializedName("tick_hex")
    public String tickHex = "";

}
