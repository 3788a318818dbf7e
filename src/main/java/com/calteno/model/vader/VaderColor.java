/*
 * Gson-mapped product color: its title and its hex value, kept as a string.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderColor implements Serializable {

    @SerializedName("title")
    public String title = "";

    @SerializedName("hex_value")
    public String hexValue = "";

}
