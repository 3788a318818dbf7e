/*
 * Fetches one promotion popup from the server and turns a tap on it into an app-wide event.
 * getPromotion sends the session token and a platform tag to the promotion endpoint. It parses the
 * reply through the inherited doParse into a CaltenoPromotion and passes that to the caller's
 * OnPromotionCallBack. perform_click on that object logs an analytics event, then posts a
 * MessageEvent or an OpenUrlEvent on the default EventBus, chosen by action_name.
 */
package com.calteno.app.datamanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

public class PromotionDM extends BaseDataManager {

    /**
     * Plain data holder with public fields. action_name decides what a click does; target_id is
     * the payload for the two MessageEvent actions and action_info the URL for go_url.
     */
    public static class CaltenoPromotion {
        public  int      id;
        public int       status;
        public String    title;
        public String    type;
        public String    action_name;
        public String    action_info;
        public int       location;
        public String    main_img;
        public String    txt_1;
        public String    txt_2;
        public String    button;
        public String    target_id;

        /**
         * True only for the three action names perform_click dispatches, compared
         * case-insensitively, so "GO_URL" also matches; a null action_name throws
         * NullPointerException here.
         */
        public boolean isOneKindOfType() {
            return action_name.equalsIgnoreCase("go_member") || action_name.equalsIgnoreCase("go_url") || action_name.equalsIgnoreCase("go_discover_banner");
        }

        public void perform_click() {
            // The analytics event is sent before dispatch, so a click is tracked even when
            // action_name matches none of the branches below and nothing is posted.
            AnalyticsHelper.trackEvent("Click Popup", new AnalyticsHelper.EventMapBuilder().add("action", action_name));

            if(action_name.equalsIgnoreCase("go_discover_banner")) {
                EventBus.getDefault().post(new MessageEvent("TIPS_POPUP_DISCOVER_BANNER", target_id));
            } else if (action_name.equalsIgnoreCase("go_member")) {
                EventBus.getDefault().post(new MessageEvent("TIPS_POPUP_MEMBER", target_id));
            } else if(action_name.equalsIgnoreCase("go_url")){
                // go_url takes its URL from action_info, not target_id.
                EventBus.getDefault().post(new OpenUrlEvent(action_info));
            }
        }
    }

    public interface OnPromotionCallBack {
        void onGetPromotion(CaltenoPromotion apiPromotion);
        void onError(int code, String message);
    }

    /**
     * Returns the Volley Request so the caller can keep a handle on it, for example to cancel it.
     */
    public static Request getPromotion(final OnPromotionCallBack cb) {

        NetworkApi.Api api = CaltenoApi.Apis.CALTENO_PROMOTION;
        // Positional array: session token first, then the literal platform tag.
        String[] params = new String[] {AppPref.getToken(), "android"};

        return CaltenoApi.get().wsRequest("getPromotion", CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {

                Type listType = new TypeToken<CaltenoPromotion>() {}.getType();

                doParse(listType, result, new BaseDataManager.ParserCallback<CaltenoPromotion>() {
                    @Override
                    public void onSuccess(CaltenoPromotion promotion) {
                        // A null parse result or a null cb drops the response silently, and the
                        // caller gets neither onGetPromotion nor onError.
                        if(promotion != null && cb != null) {
                            cb.onGetPromotion(promotion);
                        }
                    }
                });
            }

            @Override
            public void onFail(String message, VolleyError err) {
                // The error goes out with code 0 and only when the message is non-empty; a null or
                // empty message ends the request with no callback.
                if(!StringUtils.isNullOrEmpty(message)) {
                    if (cb != null) {
                        cb.onError(0, message);
                    }
                }
            }

        });
    }

}
