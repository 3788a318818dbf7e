/*
 * Builds a multipart/form-data body in memory for Volley. getBodyContentType announces the
 * boundary, and getBody writes one part per parameter, then the optional file, then the closing
 * delimiter, all with CRLF line ends. The boundary is set once when the class loads, so every
 * request in the process shares it. The reply body is decoded with the charset named in its
 * Content-Type header.
 */
package com.calteno.app.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Volley POST of a multipart form: each pair as a text field and the file as the part "file".
 * The reply is handed back as text.
 */
public class MultipartRequest extends Request<String> {
    private static final String BOUNDARY = "----CaltenoFormBoundary" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final File mFile;
    private final List<NameValuePair> mParams;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            File file, List<NameValuePair> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFile = file;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            for (NameValuePair pair : mParams) {
                // Example: the pair caption=hi becomes a delimiter line, a Content-Disposition
                // line naming caption, a blank line, and then hi followed by CRLF.
                write(bos, "--" + BOUNDARY + LINE_END);
                write(bos, "Content-Disposition: form-data; name=\"" + pair.getName() + "\"" + LINE_END + LINE_END);
                write(bos, pair.getValue() + LINE_END);
            }
            // With a null file, only the text fields and the closing delimiter are sent.
            if (mFile != null) {
                write(bos, "--" + BOUNDARY + LINE_END);
                write(bos, "Content-Disposition: form-data; name=\"file\"; filename=\"" + mFile.getName() + "\"" + LINE_END);
                write(bos, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // The file is copied in 8 KB chunks into bos, so the whole file sits in memory as
                // part of the body.
                try (FileInputStream in = new FileInputStream(mFile)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, read);
                    }
                }
                write(bos, LINE_END);
            }
            write(bos, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // After a read failure the error is only logged, and getBody still returns the bytes
            // written before it, without the closing delimiter.
            VolleyLog.e("MultipartRequest: cannot build the body: " + e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset falls back to ISO-8859-1 when the header names no charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // A charset name the runtime does not support falls back to the platform default
            // charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
