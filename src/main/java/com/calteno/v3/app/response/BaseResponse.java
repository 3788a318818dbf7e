/*
 * Generic response envelope holding a result string, a reason and a typed data payload.
 */
package com.calteno.v3.app.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public String result;
    public String reason;

    public T data;
}
