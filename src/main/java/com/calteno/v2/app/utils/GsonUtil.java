package com.calteno.v2.app.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * This is a wrapper for GSON library. A utility method to convert an object "To" and "From"
 * JSON string.
 *
 */
public class GsonUtil {

    /** The date format for this project is yyyy-MM-dd HH:mm:ss */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Converting a JSON string into an object. The date format of the JSON string follows
     * the default project setting.
     *
     * @param jsonString	JSON string to be converted.
     * @param clazz			The target class of the mapped object.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        // Uses DATE_FORMAT, and for bad JSON returns a new instance rather than null.
        return fromJson(jsonString, clazz, false);
    }

    /**
     * Converting a JSON string into an object. The date format of the JSON string follows
     * the default project setting.
     *
     * @param jsonString	JSON string to be converted.
     * @param clazz			The target class of the mapped object.
     * @param returnNullOnError	A flag used to return null when error occurs.
     * 		The default behavior is to instantiate an empty object.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz, boolean returnNullOnError) {
        return fromJsonWithDateFormat(DATE_FORMAT, jsonString, clazz, returnNullOnError);
    }

    /**
     * Converting a JSON string into an object. The date format of the JSON string follows
     * the given date format.
     *
     * @param dateFormat	The date format (i.e., yyyy-MM-dd HH:mm:ss) of the JSON string.
     * @param jsonString	JSON string to be converted.
     * @param clazz			The target class of the mapped object.
     */
    public static <T> T fromJsonWithDateFormat(String dateFormat, String jsonString,
                                               Class<T> clazz, boolean returnNullOnError) {
        // A null dateFormat keeps Gson's default date handling. Otherwise a new configured Gson is
        // built on each call.
        Gson gson = new Gson();
        if (dateFormat != null) {
            gson = new GsonBuilder().setDateFormat(dateFormat).create();
        }
        try {
            // Only JsonSyntaxException is caught. Any other exception from Gson reaches the
            // caller.
            return gson.fromJson(jsonString, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

            if (returnNullOnError) {
                return null;
            }
            // This fallback needs an accessible no-arg constructor. If instantiation fails, null
            // is returned anyway.
            T obj = null;
            try {
                obj = clazz.newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Converting a JSON string into an object. The date format of the JSON string follows
     * the default project setting.
     *
     * @param jsonString	JSON string to be converted.
     * @param typeOfT		Type object of the mapped object.
     */
    public static <T> T fromJson(String jsonString, Type typeOfT) {
        return fromJsonWithDateFormat(DATE_FORMAT, jsonString, typeOfT);
    }

    /**
     * Converting a JSON string into an object. The date format of the JSON string follows
     * the given date format.
     *
     * @param dateFormat	The date format (i.e., yyyy-MM-dd HH:mm:ss) of the JSON string.
     * @param jsonString	JSON string to be converted.
     * @param typeOfT		Type object of the mapped object.
     */
    public static <T> T fromJsonWithDateFormat(String dateFormat, String jsonString, Type typeOfT) {
        // Unlike the Class overload, a parse error here reaches the caller.
        Gson gson = new Gson();
        if (dateFormat != null) {
            gson = new GsonBuilder().setDateFormat(dateFormat).create();
        }
        return gson.fromJson(jsonString, typeOfT);
    }

    /**
     * Converting an object into a JSON string. The output JSON string follows the default
     * project setting.
     *
     * @param obj	The object to be converted.
     */
    public static String toJson(Object obj) {
        // Output is pretty-printed with dates in DATE_FORMAT, so fromJson reads it back with the
        // same pattern.
        Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat(DATE_FORMAT)
                .create();
        return gson.toJson(obj);
    }

}
