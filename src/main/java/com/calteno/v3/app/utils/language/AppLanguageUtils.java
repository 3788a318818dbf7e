/*
 * Switches the app's display language and converts between language codes, Locale objects and the
 * device configuration. changeCurrentContextLocaleAndLanguage saves the chosen code and applies
 * its Locale to the given context and to the app context. It then starts three independent
 * requests: the location list, the user's location and the app config. A shared
 * LanguageChangeApiStatus marks each request finished whether it succeeds or fails, and the
 * callback that completes last calls the listener. Reading goes the other way: getLocale reduces
 * the configuration's language tag to one supported Locale, which getLocaleStr and
 * getLocaleKeyForWebLink map to code strings.
 */
package com.calteno.v3.app.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.calteno.app.FWApp;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.CommonDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.repository.DataRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AppLanguageUtils {
    private static final Locale LOCALE_THAI = new Locale("th", "TH");
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    /**
     * Maps each supported code to its Locale. TRADITIONAL_CHINESE and TAIWAN_CHINESE both map to
     * Locale.TRADITIONAL_CHINESE, so a Locale alone cannot tell them apart; getLocaleStr separates
     * them using the stored user location.
     */
    public static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(7) {
        {
            put(ConstantLanguages.ENGLISH, Locale.ENGLISH);
            put(ConstantLanguages.THAI, LOCALE_THAI);
            put(ConstantLanguages.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(ConstantLanguages.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
            put(ConstantLanguages.TAIWAN_CHINESE, Locale.TRADITIONAL_CHINESE);
        }
    };

    //region Call Location API and Change Language
    public static void changeCurrentContextLocaleAndLanguage(Context context, final String newLanguage, final LanguageChangeAPIListener languageAPIListener) {
        // An empty or unsupported code returns before anything is saved or requested, so the
        // listener is not called at all in that case.
        if (TextUtils.isEmpty(newLanguage) || mAllLanguages == null || mAllLanguages.get(newLanguage) == null) return;

        saveLocale(context, newLanguage);
        // The activity and the application hold separate Resources objects, so each is updated;
        // otherwise strings loaded through the app context would stay in the old language.
        setCurrentContextLanguage(context, newLanguage);
        setCurrentContextLanguage(FWApp.getFWAppContext(), newLanguage);

        // One status object is shared by all three callbacks, and the requests are started
        // together without waiting on each other.
        final LanguageChangeApiStatus getApiStatus = new LanguageChangeApiStatus();
        doGetLocationList(getApiStatus, languageAPIListener);
        getYourDefaultLocation(getApiStatus, languageAPIListener);
        getAppConfigure(getApiStatus, languageAPIListener);
    }

    private static void getAppConfigure(LanguageChangeApiStatus getApiStatus, LanguageChangeAPIListener languageAPIListener) {
        new NetworkModule().getRestService().getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // A response with null data stores no config but still counts as finished,
                    // so the listener is fired for this change.
                    if ((baseResponse != null) && (baseResponse.data != null)) {
                        AppManager.setAppConfig(baseResponse.data);
                    }
                    getApiStatus.isGetAppConfig = true;
                    //update  call on complete
                    if ((languageAPIListener != null) && getApiStatus.isDone()) {
                        languageAPIListener.onCalled();
                    }
                }, throwable -> {
                    // A failure is still marked finished, so one failed request cannot keep the
                    // listener from being called.
                    getApiStatus.isGetAppConfig = true;
                    //update  call on complete
                    if ((languageAPIListener != null) && getApiStatus.isDone()) {
                        languageAPIListener.onCalled();
                    }
                });
    }

    private static void getYourDefaultLocation(LanguageChangeApiStatus getApiStatus, LanguageChangeAPIListener languageAPIListener) {
        CurrencyUtils.getYourLocation(new BaseDataManager.ApiCallback<APIModel.CurrencyModel>() {
            @Override
            public void onSuccess(APIModel.CurrencyModel currencyModel) {
                // The returned model is not read here; this request only has to finish.
                getApiStatus.isGetYourDefaultLocation = true;
                //update  call on complete
                if ((languageAPIListener != null) && getApiStatus.isDone()) {
                    languageAPIListener.onCalled();
                }
            }

            @Override
            public void onFail(String message) {
                getApiStatus.isGetYourDefaultLocation = true;
                //update  call on complete
                if ((languageAPIListener != null) && getApiStatus.isDone()) {
                    languageAPIListener.onCalled();
                }
            }
        });
    }

    private static void doGetLocationList(LanguageChangeApiStatus getApiStatus, LanguageChangeAPIListener languageAPIListener) {
        CommonDM.getLocationList(new BaseDataManager.ApiCallback<ArrayList<APIModel.CurrencyModel>>() {
            @Override
            public void onSuccess(ArrayList<APIModel.CurrencyModel> alCurrencyModel) {
                // The flag is set before the list is processed. A null list still counts as
                // finished and leaves DataRepository.alCurrencyModel as it was.
                getApiStatus.isGetLocationList = true;
                if (alCurrencyModel != null) {
                    DataRepository.alCurrencyModel = alCurrencyModel;
                    for (APIModel.CurrencyModel m : DataRepository.alCurrencyModel) {
                        for (int j = 0; j < DataRepository.alCurrencyModel.size(); j++) {
                            // Matches currency to CurrencyUtils.sCurrencyName ignoring case, then
                            // marks that entry selected and stores it as the current location;
                            // break stops at the first match.
                            if (DataRepository.alCurrencyModel.get(j).currency.equalsIgnoreCase(CurrencyUtils.sCurrencyName)) {
                                DataRepository.alCurrencyModel.get(j).isSelected = true;
                                CurrencyUtils.mCurrentLocation = DataRepository.alCurrencyModel.get(j);
                                break;
                            }
                        }
                    }
                }
                //update  call on complete
                if ((languageAPIListener != null) && getApiStatus.isDone()) {
                    languageAPIListener.onCalled();
                }

            }

            @Override
            public void onFail(String message) {
                getApiStatus.isGetLocationList = true;
                //update  call on complete
                if ((languageAPIListener != null) && getApiStatus.isDone()) {
                    languageAPIListener.onCalled();
                }
            }
        });
    }
    //endregion

    //region Global
    public static void setCurrentContextLanguage(Context context, String newLanguage) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Unknown codes fall back through getLocaleByLanguage rather than failing.
        Locale locale = AppLanguageUtils.getLocaleByLanguage(newLanguage);

        //region Languages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // The Resources are changed in place, so later lookups through this context use the new
        // locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        //endregion
    }

    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    /**
     * For example, "fr" returns "en" and "zh-TW" returns "zh-TW".
     */
    public static String getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return language;
        } else {
            return ConstantLanguages.ENGLISH;
        }
    }

    /**
     * A supported code maps straight through, so "zh-TW" gives Locale.TRADITIONAL_CHINESE.
     * Otherwise the system default is returned as is when its language equals that of any
     * supported Locale. For example, "fr" with a system locale of en_US gives en_US and not
     * Locale.ENGLISH. If nothing matches, the result is English.
     */
    public static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mAllLanguages.get(language);
        }
        Locale systemLocale = Locale.getDefault();
        for (String key : mAllLanguages.keySet()) {
            if (TextUtils.equals(mAllLanguages.get(key).getLanguage(), systemLocale.getLanguage())) {
                return systemLocale;
            }
        }
        return Locale.ENGLISH;

    }

    public static Context attachBaseContext(Context c, String newLanguage) {
        // From API 24 a new context is built on the locale; below that the context is returned
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(c, newLanguage);
        } else {
            return c;
        }

    }

    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale newLocale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(newLocale);
        // Both the single locale and the LocaleList are set, because getLocale reads the first
        // entry of getLocales() on API 24 and up.
        configuration.setLocales(new LocaleList(newLocale));
        return context.createConfigurationContext(configuration);
    }

    //endregion

    //region Language

    public static String getLocaleStr() {
        return getLocaleStr(FWApp.getFWAppContext());
    }

    public static String getLocaleStr(Context context) {
        Locale locale = getLocale(context);
        if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            // Traditional Chinese becomes "zh-TW" only when the stored user location is "TW" and
            // "zh-HK" otherwise.
            return "TW".equals(AppPref.getUserLocation()) ? ConstantLanguages.TAIWAN_CHINESE : ConstantLanguages.TRADITIONAL_CHINESE;
        } else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            return ConstantLanguages.SIMPLIFIED_CHINESE;
        } else if (locale.equals(LOCALE_THAI)) {
            return ConstantLanguages.THAI;
        } else {
            return ConstantLanguages.ENGLISH;
        }
    }

    /**
     * These keys differ from the language codes; for example, Simplified Chinese gives "cn", not
     * "zh-CN".
     */
    public static String getLocaleKeyForWebLink() {
        Locale locale = getLocale();
        if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            return "zh";
        } else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            return "cn";
        } else if (locale.equals(LOCALE_THAI)) {
            return "th";
        } else {
            return "en";
        }
    }

    public static Locale getLocale() {
        return getLocale(FWApp.getFWAppContext());
    }

    public static Locale getLocale(Context context) {
        try {
            // Only the first locale of the list is considered on API 24 and up.
            String languageTag = toBcp47Language(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale);
            // matches() must cover the whole tag and (.*) allows a script in between, so
            // "zh-Hant-TW" and "zh-HK" give Traditional Chinese. A bare "zh" or "th" has no region
            // and falls to English.
            if (languageTag.matches("zh(.*)HK") || languageTag.matches("zh(.*)TW")) {
                return Locale.TRADITIONAL_CHINESE;
            } else if (languageTag.matches("zh(.*)CN")) {
                return Locale.SIMPLIFIED_CHINESE;
            } else if (languageTag.matches("th(.*)TH")) {
                return LOCALE_THAI;
            } else {
                return Locale.ENGLISH;
            }
        } catch (Exception ex) {
            // Any failure while reading the configuration results in English.
            ex.printStackTrace();
        }
        return Locale.ENGLISH;
    }

    public static String getAppLanguage(Context context) {
        // A saved choice takes priority; only when none is stored is the code derived from the
        // current configuration.
        String lang = AppStorage.getStringPref(SELECTED_LANGUAGE, context);
        if (lang == null) {
            lang = getLocaleStr(context);
        }
        return lang;
    }

    public static void saveLocale(Context context, String lang) {
        AppStorage.setStringPref(SELECTED_LANGUAGE, lang, context);
    }

    /**
     * On the manual path, Locale("zh", "TW") gives "zh-TW" and Locale("iw", "IL") gives "he-IL".
     */
    public static String toBcp47Language(Locale locale) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return locale.toLanguageTag();
        }
        // Before API 21 there is no Locale#toLanguageTag(), so build the tag by hand
        final char SEP = '-';
        String language = locale.getLanguage();
        String region = locale.getCountry();
        String variant = locale.getVariant();

        // special case for Norwegian Nynorsk since "NY" cannot be a variant as per BCP47
        // this goes before the string matching since "NY" wont pass the variant checks
        if (language.equals("no") && region.equals("NO") && variant.equals("NY")) {
            language = "nn";
            region = "NO";
            variant = "";
        }
        // Language must be 2 to 8 letters, or it becomes "und".
        if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
            language = "und";       // Follow the Locale#toLanguageTag() implementation
        } else {
            // Locale keeps the old ISO 639 codes, so they are swapped for the current ones that
            // BCP 47 uses.
            if (language.equals("iw")) {
                language = "he";
            } else if (language.equals("in")) {
                language = "id";
            } else if (language.equals("ji")) {
                language = "yi";
            }
        }
        // The region is kept only if it is two letters or three digits, and the variant only if it
        // has 5 to 8 alphanumerics or a digit followed by 3 alphanumerics; anything else is
        // dropped.
        if (!region.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            region = "";
        }
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }

        StringBuilder bcp47Tag = new StringBuilder(language);
        if (!region.isEmpty()) {
            bcp47Tag.append(SEP).append(region);
        }
        if (!variant.isEmpty()) {
            bcp47Tag.append(SEP).append(variant);
        }

        return bcp47Tag.toString();
    }

    /**
     * True for Thai and both Chinese locales. Exact equality works because getLocale returns
     * Locale.ENGLISH for every unsupported configuration.
     */
    public static boolean shouldShowSelectLangOption() {
        return !getLocale().equals(Locale.ENGLISH);
    }
    //endregion

    //region Inner Class
    public interface LanguageChangeAPIListener {

        void onCalled();
    }

    /**
     * Completion flags for the three requests. All start false and are only ever set to true by
     * the request callbacks.
     */
    public static class LanguageChangeApiStatus {
        boolean isGetLocationList = false;
        boolean isGetYourDefaultLocation = false;
        boolean isGetAppConfig = false;

        boolean isDone() {
            return isGetLocationList && isGetYourDefaultLocation && isGetAppConfig;
        }
    }
    //endregion
}
