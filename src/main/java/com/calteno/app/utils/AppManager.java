/*
 * Holds the app's session state (user data, device id, home point info and two circle pop-up
 * flags) in public static fields, and exposes static accessors for the rest of the app. Each
 * setter writes its value twice: once to the local static field and once to
 * AppManagerFuture.Companion. Every getter, and setAppConfig, goes only to the companion. So reads
 * return the companion's copy, and a field assigned directly without its setter can differ from
 * what the getters report.
 */
package com.calteno.app.utils;

import com.calteno.app.models.APIModel;
import com.calteno.app.models.AppVoucher;
import com.calteno.model.app.AppConfig;
import com.calteno.model.app.GenderFilterOption;
import com.calteno.model.app.HomeTab;
import com.calteno.v3.app.model.HomeMePointInfo;

import java.util.ArrayList;

public class AppManager {
    /**
     * Starts as an empty MemberResult rather than null, so code that reads this field before
     * setUserData is called gets an object. The companion is only updated once setUserData runs.
     */
    public static APIModel.MemberResult sUserData = new APIModel.MemberResult();
    public static String sDeviceId;
    public static HomeMePointInfo sHomeMePointInfo;
    public static boolean sIsDeferCaltenoCirclePopUp = false;
    public static boolean sIsJustJoinedCaltenoCircle = false;

    public AppManager() {
        super();
    }

    /**
     * Use this setter instead of assigning sDeviceId, because getDeviceId reads the companion's
     * copy and not this field.
     */
    public static void setDeviceId(String sDeviceId) {
        AppManager.sDeviceId = sDeviceId;
        AppManagerFuture.Companion.setSDeviceId(sDeviceId);
    }

    public static void setUserData(APIModel.MemberResult sUserData) {
        AppManager.sUserData = sUserData;
        AppManagerFuture.Companion.setSUserData(sUserData);
    }

    public static void setHomeMePointInfo(HomeMePointInfo sHomeMePointInfo) {
        AppManager.sHomeMePointInfo = sHomeMePointInfo;
        AppManagerFuture.Companion.setSHomeMePointInfo(sHomeMePointInfo);
    }

    /**
     * Like the other setters, this keeps the static field and the companion flag equal. A direct
     * write to the public field updates only this class.
     */
    public static void setIsDeferCaltenoCirclePopUp(boolean sIsDeferCaltenoCirclePopUp) {
        AppManager.sIsDeferCaltenoCirclePopUp = sIsDeferCaltenoCirclePopUp;
        AppManagerFuture.Companion.setSIsDeferCaltenoCirclePopUp(sIsDeferCaltenoCirclePopUp);
    }

    public static void setIsJustJoinedCaltenoCircle(boolean sIsJustJoinedCaltenoCircle) {
        AppManager.sIsJustJoinedCaltenoCircle = sIsJustJoinedCaltenoCircle;
        AppManagerFuture.Companion.setSIsJustJoinedCaltenoCircle(sIsJustJoinedCaltenoCircle);
    }

    /**
     * From here down, every getter reads only from AppManagerFuture.Companion, not from the static
     * fields above, so their results follow whatever was last pushed through the setters.
     */
    public static boolean isDebug() {
        return AppManagerFuture.Companion.isDebug();
    }

    public static boolean hasAdvanceFilters() {
        return AppManagerFuture.Companion.getHasAdvanceFilters();
    }

    public static int getMemberMid() {
        return AppManagerFuture.Companion.getMemberMid();
    }

    public static String getDeviceId() {
        return AppManagerFuture.Companion.getDeviceId();
    }

    public static boolean hasAppConfig() {
        return AppManagerFuture.Companion.hasAppConfig();
    }

    public static String getStripePublishableKey() {
        return AppManagerFuture.Companion.getStripePublishableKey();
    }

    public static String getVisenzeAppKey() {
        return AppManagerFuture.Companion.getVisenzeAppKey();
    }

    public static String getWebDomain() {
        return AppManagerFuture.Companion.getWebDomain();
    }

    public static int getCartItemMaxQuantity() {
        return AppManagerFuture.Companion.getCartItemMaxQuantity();
    }

    public static int getTotalCartItems() {
        return AppManagerFuture.Companion.getTotalCartItems();
    }

    /**
     * The reset happens entirely in the companion, so the next getTotalCartItems call reflects it.
     */
    public static void resetTotalCartItems() {
        AppManagerFuture.Companion.resetTotalCartItems();
    }

    public static int defaultPaymentMethod() {
        return AppManagerFuture.Companion.defaultPaymentMethod();
    }

    public static boolean isSupportGooglePay() {
        return AppManagerFuture.Companion.isSupportGooglePay();
    }

    public static boolean isSupportSamsungPay() {
        return AppManagerFuture.Companion.isSupportSamsungPay();
    }

    public static boolean isSupportTreePay() {
        return AppManagerFuture.Companion.isSupportTreePay();
    }

    public static ArrayList<GenderFilterOption> getGenderFilterOptions() {
        return AppManagerFuture.Companion.getGenderFilterOptions();
    }

    public static ArrayList<HomeTab> getHomeTabs() {
        return AppManagerFuture.Companion.getHomeTabs();
    }

    public static AppVoucher getAppFirstPurchaseVoucher() {
        return AppManagerFuture.Companion.getAppFirstPurchaseVoucher();
    }

    /**
     * AppConfig has no static field in this class and is stored only on the companion side, so
     * hasAppConfig is the way to check whether one has been set.
     */
    public static void setAppConfig(AppConfig appConfig) {
        AppManagerFuture.Companion.setAppConfig(appConfig);
    }

    public static boolean isCurrentCountrySupportCaltenoCircle() {
        return AppManagerFuture.Companion.isCurrentCountrySupportCaltenoCircle();
    }
}
