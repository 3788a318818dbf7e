/*
 * Gson-mapped discount filter option: a label paired with the int value that identifies the
 * option.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderDiscountFilter implements Serializable {

    @SerializedName("name")
    public String name = "";

    @SerializedName("value")
    public int value = 0;

}
