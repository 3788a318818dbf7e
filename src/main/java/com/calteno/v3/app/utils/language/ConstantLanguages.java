/*
 * Language codes used as keys of AppLanguageUtils.mAllLanguages, saved as the chosen language and
 * returned by getLocaleStr.
 */
package com.calteno.v3.app.utils.language;

public class ConstantLanguages {
    //region Constant
    public static final String ENGLISH = "en";
    public static final String TRADITIONAL_CHINESE = "zh-HK";
    public static final String SIMPLIFIED_CHINESE = "zh-CN";
    public static final String TAIWAN_CHINESE = "zh-TW";

    public static final String THAI = "th-TH";
    //endregion
}
