/*
 * Gson-mapped integer price range with min and max, both 0 when absent.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderPrice implements Serializable {

    @SerializedName("min")
    public int min = 0;

    @SerializedName("max")
    public int max = 0;

}
