/*
 * Wraps the member-related web service calls as static helpers that keep no state, so each call is
 * independent. Most methods build a positional String[] of parameters, usually led by the session
 * token from AppPref.getToken(). They pass it with an endpoint from CaltenoApi.Apis to
 * CaltenoApi.get().wsRequest and receive the raw response string. On success the string goes to
 * doParse with a Gson TypeToken, and the parsed object is forwarded to the caller's ApiCallback.
 * On failure the error body is logged and handed to ApiCallback.onFail as a plain string. login
 * and register instead go through wsReq, which is given the result class rather than a callback.
 */
package com.calteno.app.datamanager;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.app.utils.common.SimpleCrypto;
import com.calteno.app.utils.common.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * wsReq and doParse are called unqualified and nothing is statically imported, so they come from
 * BaseDataManager.
 */
public class MemberDM extends BaseDataManager {

    /**
     * Takes no callback, so any result reaches the app through wsReq with MemberResult as the
     * target class. The email is sent as given, while the password goes through SimpleCrypto.md5
     * first.
     */
    public static void login(String email, String password) {
        wsReq(CaltenoApi.Apis.MEMBERS_LOGIN, new String[]{email, SimpleCrypto.md5(password)}, APIModel.MemberResult.class);
    }

    /**
     * Returns nothing and uses the wsRequest overload that starts with the host, with no leading
     * null argument. The caller cannot keep or cancel this request.
     */
    public static void forgetpassword(String email, final ApiCallback<String> cb) {

        NetworkApi.Api api = CaltenoApi.Apis.MEMBERS_FORGETPWD;

        String[] params = new String[]{email};
        CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null)
                    cb.onSuccess(response);
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse))
                    AppLog.e(errorResponse);

                // An ErrorDM is posted on every failure callback, including the branch below that
                // is reported to cb as success, so EventBus subscribers see an ErrorDM even then.
                ErrorDM errorDM = new ErrorDM(errorResponse);
                EventBus.getDefault().post(errorDM);

                // TextUtils.isEmpty is true for both null and "". So with errorResponse null and
                // error null, cb.onSuccess(null) runs; with a non-empty body or a non-null
                // VolleyError, cb.onFail runs.
                if (TextUtils.isEmpty(errorResponse) && error == null) {
                    // success
                    if (cb != null)
                        cb.onSuccess(errorResponse);

                } else {

                    if (cb != null)
                        cb.onFail(errorResponse);
                }
            }
        });


    }

    /**
     * All twelve values travel positionally, so their order in the array must match what the
     * endpoint expects. birthday is sent alongside the separate year, month, date, hour and minute
     * strings, and none of them is checked here.
     */
    @Deprecated
    public static void register(String username,
                                String email,
                                String password,
                                String firstName,
                                String lastName,
                                String gender,
                                String birthday,
                                String birthYear,
                                String birthMonth,
                                String birthDate,
                                String birthHour,
                                String birthMinute) {

        NetworkApi.Api api = CaltenoApi.Apis.MEMBERS_REGISTER;

        // As in login, only the password is transformed, through SimpleCrypto.md5; every other
        // field is passed through as received.
        String[] params = new String[]{username, email, SimpleCrypto.md5(password), firstName, lastName, gender, birthday, birthYear, birthMonth, birthDate, birthHour, birthMinute};
        wsReq(api, params, APIModel.MemberResult.class);
    }

    /**
     * Unlike most methods here, no session token from AppPref is sent. The first parameter is the
     * fixed literal "v2", followed by the token argument.
     */
    @Deprecated
    public static void refreshToken(String token, final ApiCallback<APIModel.MemberResult> cb) {

        NetworkApi.Api api = CaltenoApi.Apis.MEMBERS_REFRESHTOKEN;
        String[] params = new String[]{"v2", token};

        CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // A null response makes the callback silent: neither onSuccess nor onFail is
                // called. The same holds for a null cb.
                if (cb != null && response != null) {
                    // The anonymous TypeToken subclass keeps the generic type at runtime, which
                    // doParse needs to build a MemberResult from the JSON string.
                    doParse(new TypeToken<APIModel.MemberResult>() {
                    }.getType(), response, new ParserCallback<APIModel.MemberResult>() {
                        @Override
                        public void onSuccess(APIModel.MemberResult result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                // This path calls cb without the null check that onSuccess makes, so callers must
                // pass a non-null callback.
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * Sends two tokens: the session token from AppPref first, then the caller's token argument.
     * The Request from wsRequest is returned, so a caller can keep it, for example to cancel it
     * through Volley.
     */
    public static Request getFashions(String token, String numOfPage, final ApiCallback<ArrayList<APIModel.CaltenoShopItem>> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_GET_GET_FASHIONS;
        // numOfPage is passed as a string exactly as given; no number parsing or range check
        // happens here.
        String[] params = new String[]{AppPref.getToken(), token, numOfPage};
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<ArrayList<APIModel.CaltenoShopItem>>() {
                    }.getType(), response, new ParserCallback<ArrayList<APIModel.CaltenoShopItem>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoShopItem> result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * Loads a further page for cropId. offset, limit and numOfPage are strings sent unchanged
     * after the session token; for example, "20", "10" and "2" go out in that order.
     */
    public static Request getFashionsNext(String cropId, String offset, String limit, String numOfPage, final ApiCallback<ArrayList<APIModel.CaltenoShopItem>> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_GET_GET_FASHIONS_NEXT;
        String[] params = new String[]{AppPref.getToken(), cropId, offset, limit, numOfPage};
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<ArrayList<APIModel.CaltenoShopItem>>() {
                    }.getType(), response, new ParserCallback<ArrayList<APIModel.CaltenoShopItem>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoShopItem> result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * Uses the host-first wsRequest overload like forgetpassword, and the response is parsed as a
     * single Boolean.
     */
    public static Request delStories(String storyId, String cropID, final ApiCallback<Boolean> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_DEL_STORIES;
        String[] params = new String[]{AppPref.getToken(), storyId, cropID};
        return CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The response is logged before the null check, so even a null response reaches
                // AppLog.d.
                AppLog.d(response);
                if (cb != null && response != null) {
                    doParse(new TypeToken<Boolean>() {
                    }.getType(), response, new ParserCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {

                            if (cb != null) {
                                cb.onSuccess(result);
                            }

                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * The session token goes first, then the token argument, collectionID and collectionName. The
     * response is parsed as a list of CaltenoCollection rather than a single item.
     */
    public static Request updateCollection(String token, String collectionID, String collectionName, final ApiCallback<ArrayList<APIModel.CaltenoCollection>> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_UPDATE_COLLECTION;

        String[] params = new String[]{AppPref.getToken(), token, collectionID, collectionName};

        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<ArrayList<APIModel.CaltenoCollection>>() {
                    }.getType(), response, new ParserCallback<ArrayList<APIModel.CaltenoCollection>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoCollection> result) {
                            if (cb != null)
                                cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * This has the same shape as updateCollection without the name field. A successful call also
     * yields a list of CaltenoCollection parsed from the response.
     */
    public static Request delCollection(String token, String collectionID, final ApiCallback<ArrayList<APIModel.CaltenoCollection>> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_DEL_COLLECTION;

        String[] params = new String[]{AppPref.getToken(), token, collectionID};

        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<ArrayList<APIModel.CaltenoCollection>>() {
                    }.getType(), response, new ParserCallback<ArrayList<APIModel.CaltenoCollection>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoCollection> result) {
                            if (cb != null)
                                cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /***
     * This method is to get collections by collectionID
     */
    public static Request getCollectionsById(String token, String collectionID, String offset, String limit, String numOfPages, final ApiCallback<APIModel.CaltenoCollectionsItem> cb) {
        // The result is a single CaltenoCollectionsItem, not a list. Paging is driven by offset,
        // limit and numOfPages, all passed as strings.
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_GET_COLLECTIONS_BY_ID;

        String[] params = new String[]{AppPref.getToken(), token, collectionID, offset, limit, numOfPages};

        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<APIModel.CaltenoCollectionsItem>() {
                    }.getType(), response, new ParserCallback<APIModel.CaltenoCollectionsItem>() {
                        @Override
                        public void onSuccess(APIModel.CaltenoCollectionsItem result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * There is no limit parameter, only an int offset that is turned into text. For example, 40
     * becomes "40" through offset + "".
     */
    public static Request getMemberFollowingList(String memberID, int offset, final ApiCallback<ArrayList<APIModel.CaltenoUser>> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_GET_FOLLOWING;
        String[] params = new String[]{AppPref.getToken(), memberID, offset + ""};
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<ArrayList<APIModel.CaltenoUser>>() {
                    }.getType(), response, new ParserCallback<ArrayList<APIModel.CaltenoUser>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoUser> result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * The parameters are laid out exactly as in getMemberFollowingList; only the endpoint differs.
     */
    public static Request getMemberFollowersList(String memberID, int offset, final ApiCallback<ArrayList<APIModel.CaltenoUser>> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_GET_FOLLOWERS;
        String[] params = new String[]{AppPref.getToken(), memberID, offset + ""};
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<ArrayList<APIModel.CaltenoUser>>() {
                    }.getType(), response, new ParserCallback<ArrayList<APIModel.CaltenoUser>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoUser> result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * Only sends the logout request and forwards its Boolean result. Nothing local, such as the
     * stored token, is cleared in this method.
     */
    public static Request logout(final ApiCallback<Boolean> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.MEMBER_LOGOUT;
        // Reads the stored FCM_ID, or null when it was never saved; a null then sits in the params
        // array as the second value.
        String fcmID = AppStorage.getStringPref("FCM_ID", null);
        // The fixed "android" marks the platform as the third positional value.
        String[] params = new String[]{AppPref.getToken(), fcmID, "android"};

        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    Type type = new TypeToken<Boolean>() {
                    }.getType();
                    AppLog.d(response);
                    doParse(type, response, new ParserCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * Both ints are turned into text, for example 0 and 20 into "0" and "20". keyword is passed
     * unchanged, including when it is empty or null.
     */
    public static Request searchFriendList(int offset, int limit, String keyword, final ApiCallback<ArrayList<APIModel.CaltenoUser>> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.GET_SEARCH_FRIEND;
        String[] params = new String[]{AppPref.getToken(), offset + "", limit + "", keyword};

        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    Type type = new TypeToken<ArrayList<APIModel.CaltenoUser>>() {
                    }.getType();
                    AppLog.d(response);
                    doParse(type, response, new ParserCallback<ArrayList<APIModel.CaltenoUser>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoUser> result) {
                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * Only the session token is sent, so the result depends on the logged-in member alone.
     */
    public static Request getSuggestedFriend(final ApiCallback<ArrayList<APIModel.CaltenoUser>> cb) {

        NetworkApi.Api api = CaltenoApi.Apis.GET_SUGGESTED_FRIEND;
        String[] params = new String[]{AppPref.getToken()};

        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    Type type = new TypeToken<ArrayList<APIModel.CaltenoUser>>() {
                    }.getType();
                    AppLog.d(response);
                    doParse(type, response, new ParserCallback<ArrayList<APIModel.CaltenoUser>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoUser> result) {

                            cb.onSuccess(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                cb.onFail(errorResponse);
            }
        });
    }

    /**
     * Fire-and-forget: there is no caller callback. The outcome is only logged, with success
     * bodies prefixed by "## " and failures by their error body when it is not empty.
     */
    public static Request updateLocation(String currentAddress) {
        NetworkApi.Api api = CaltenoApi.Apis.UPDATE_MEMBER_LOCATION;
        String[] params = new String[]{AppPref.getToken(), currentAddress};
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                AppLog.d("## " + response);

            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse))
                    AppLog.e(errorResponse);
            }
        });
    }

    /**
     * Sends the session token along with the email and parses a Boolean.
     */
    @Deprecated
    public static Request checkEmailExist(String email, final ApiCallback<Boolean> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.CHECK_EMAIL_EXIST;
        String[] params = new String[]{AppPref.getToken(), email};
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<Boolean>() {
                    }.getType(), response, new ParserCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            cb.onSuccess(result);

                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                // Unlike most methods in this class, the failure path checks cb for null, so a
                // null callback is tolerated both ways.
                if (cb != null) {
                    cb.onFail(errorResponse);
                }
            }
        });
    }

    /**
     * This mirrors checkEmailExist with the user name in place of the email, including the
     * null-checked failure path.
     */
    @Deprecated
    public static Request checkUserNameExist(String userName, final ApiCallback<Boolean> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.CHECK_USERNAME_EXIST;
        String[] params = new String[]{AppPref.getToken(), userName};
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<Boolean>() {
                    }.getType(), response, new ParserCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            cb.onSuccess(result);

                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                if (cb != null) {
                    cb.onFail(errorResponse);
                }
            }
        });
    }
}
