/*
 * Generic envelope for a JSON reply, read by Gson: a numeric code, a success flag, paging details
 * and a payload of type T.
 */
package com.calteno.model;

import com.google.gson.annotations.SerializedName;
import com.calteno.model.kylo.KyloPagination;

import java.io.Serializable;

public class V4BaseResponse<T> implements Serializable {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("success")
    public boolean success;

    @SerializedName("pagination")
    public KyloPagination pagination;

    @SerializedName("data")
    public T data;
}
