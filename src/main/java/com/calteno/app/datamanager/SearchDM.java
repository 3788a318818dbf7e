/*
 * Fetches keyword autocomplete suggestions for a country. getSearchAutoComplete sends the session
 * token, keyword and country, parses the reply through doParse into an AutoCompleteModel, and
 * reports either that model or an error message through OnSearchDMListener. The Volley Request is
 * returned to the caller.
 */
package com.calteno.app.datamanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v3.app.model.AutoCompleteModel;

import java.lang.reflect.Type;

public class SearchDM extends BaseDataManager {

    public interface OnSearchDMListener {
        void searchResult(AutoCompleteModel apiAutocompleteResult);
        void onError(String errorMessage);
    }

    public static Request getSearchAutoComplete(String keyword, String country, final OnSearchDMListener cb) {

        NetworkApi.Api api = CaltenoApi.Apis.AUTO_COMPLETE_KEYWORD;
        // Positional array: token, then the keyword as typed, then the country.
        String[] params = new String[] {AppPref.getToken(), keyword, country};

        return CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A null response body skips parsing, and in that case neither searchResult nor
                // onError is called.
                if(cb != null && result != null) {

                    Type listType = new TypeToken<AutoCompleteModel>() {}.getType();

                    doParse(listType, result, new BaseDataManager.ParserCallback<AutoCompleteModel>() {
                        @Override
                        public void onSuccess(AutoCompleteModel apiAutocompleteResult) {
                            if(cb != null) {
                                cb.searchResult(apiAutocompleteResult);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String message, VolleyError err) {
                // Only a non-empty message reaches onError; a failure with a null or empty message
                // produces no callback, and the VolleyError is not passed on.
                if(!StringUtils.isNullOrEmpty(message)) {
                    if(cb != null) {
                        cb.onError(message);
                    }
                }
            }

        });
    }

}
