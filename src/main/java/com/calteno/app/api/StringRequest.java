/*
 * A Volley request that decodes the response body to a String and hands it to the listener given
 * at construction; the two-argument constructor makes a GET request.
 */
package com.calteno.app.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {
	private final Response.Listener<String> mListener;

    private Map<String, String> mPostParams;

	public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this(Method.GET, url, listener, errorListener);
	}

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mPostParams;
    }

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// The charset comes from the Content-Type header; if it is unsupported, the bytes are
			// decoded with the platform default instead.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// Cache metadata is derived from the response headers.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
