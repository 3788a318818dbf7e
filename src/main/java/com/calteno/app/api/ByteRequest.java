/*
 * Hands the raw response body to the listener unchanged. parseNetworkResponse wraps response.data
 * with cache metadata parsed from the headers, and Volley then passes that value to
 * deliverResponse. Error statuses and network failures go to the error listener given to the
 * superclass, never to mListener.
 */
package com.calteno.app.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Volley GET that returns the response body as raw bytes.
 */
public class ByteRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;

    public ByteRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
