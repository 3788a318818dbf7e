/*
 * Retrofit interface with a single form-encoded POST that registers UTM values; the request is
 * sent only when the caller subscribes to the returned Observable.
 */
package com.calteno.network.analytics;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AnalyticsAPIService {
    /**
     * This action logs UTM values.
     */
    @FormUrlEncoded
    @POST("analytics/registerutm")
    Observable<Object> logUTM(@Field("utm_campaign") String strUtmCampaign,
                                @Field("utm_content") String strUtmContent,
                                @Field("utm_medium") String strUtmMedium,
                                @Field("utm_salescode") String strUtmSalesCode,
                                @Field("utm_source") String strUtmSource,
                                @Field("token") String strBearerToken);
}
