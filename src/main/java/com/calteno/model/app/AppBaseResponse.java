/*
 * Generic Gson envelope that pairs a result string, empty by default, with a payload of type T.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppBaseResponse<T> implements Serializable {
    @SerializedName("result")
    public String result = "";

    @SerializedName("data")
    public T data;
}
