/*
 * Logging entry points for verbose, debug, error, info, warning and JSON messages, whose bodies
 * are all empty, so every call is discarded.
 */
package com.calteno.app.utils.common;

public class AppLog {

    public static void v(String msg) {
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(String msg) {
    }

    public static void json(String msg) {
    }
}
