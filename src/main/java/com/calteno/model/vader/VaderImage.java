/*
 * Gson-mapped product image, given as two URLs for the standard and the full size.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderImage implements Serializable {

    @SerializedName("standard")
    public String standard = "";

    @SerializedName("full")
    public String full = "";

}
