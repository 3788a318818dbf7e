package com.calteno.app.api;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

/**
 * An HTTP stack based on {@link HttpURLConnection} whose connections are opened
 * through an {@link OkHttpClient}.
 */
public class OkHttpStack extends HurlStack {

    /**
     * Every connection Volley opens goes through this factory, so it shares the client's pool and
     * settings.
     */
    private final OkUrlFactory mFactory;

    /**
     * Create a URL factory for Volley from the given client.
     */
    public static OkUrlFactory get(final OkHttpClient client) {
        // Fails early here rather than on the first request.
        Objects.requireNonNull(client, "Client must not be null.");
        return new OkUrlFactory(client);
    }

    /**
     * useCache is accepted and not used: the parent stack takes no such flag.
     */
    public OkHttpStack(boolean useCache, OkUrlFactory factory) {
        super();
        mFactory = factory;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return mFactory.open(url);
    }
}
