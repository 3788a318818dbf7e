// Stand-in for the image-search service's client: uploads the image to the service stand-in and reports its matches on the main thread.
package com.visenze.visearch.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.visenze.visearch.android.model.ImageResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ViSearch {
    static final String UPLOAD_URL = "https://visearch.example/uploadsearch";

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ResultListener mListener;
    private Call mCall;

    public void setListener(ResultListener listener) {
        mListener = listener;
    }

    public void uploadSearch(UploadSearchParams params) {
        BaseSearchParams base = params.getBaseSearchParams();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "image.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), params.getImage().getByteArray()));
        if (base != null) {
            if (base.getLimit() != null) body.addFormDataPart("limit", String.valueOf(base.getLimit()));
            if (base.getPage() != null) body.addFormDataPart("page", String.valueOf(base.getPage()));
            if (base.getFq() != null) {
                for (Map.Entry<String, String> entry : base.getFq().entrySet()) {
                    body.addFormDataPart("fq", entry.getKey() + ":" + entry.getValue());
                }
            }
        }
        final Call call = mClient.newCall(new Request.Builder().url(UPLOAD_URL).post(body.build()).build());
        mCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mMainHandler.post(() -> {
                    if (mListener == null) return;
                    if (c.isCanceled()) mListener.onSearchCanceled();
                    else mListener.onSearchError(e.getMessage());
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                String error = null;
                List<ImageResult> images = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if ("OK".equals(json.optString("status"))) {
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            images.add(new ImageResult(result.getJSONObject(i).getString("im_name")));
                        }
                    } else {
                        error = json.optString("error", "status " + json.optString("status"));
                    }
                } catch (Exception e) {
                    error = e.getMessage();
                } finally {
                    response.close();
                }
                final String message = error;
                mMainHandler.post(() -> {
                    if (mListener == null || c.isCanceled()) return;
                    if (message != null) mListener.onSearchError(message);
                    else mListener.onSearchResult(new ResultList(images));
                });
            }
        });
    }

    public void cancelSearch() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    public interface ResultListener {
        void onSearchResult(ResultList resultList);

        void onSearchError(String errorMessage);

        void onSearchCanceled();
    }

    public static class Builder {
        /**
         * The app key and context go unused here, while the ViSearch SDK's client sends the key
         * with its search requests.
         */
        public Builder(String appKey) {
        }

        public ViSearch build(Context context) {
            return new ViSearch();
        }
    }
}
