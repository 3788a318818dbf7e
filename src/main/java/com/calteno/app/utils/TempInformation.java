/*
 * Global static holders for sharing, promotion, post, deep-link, payment-card and Google API
 * client values. Nothing here resets or synchronizes them, so each value stays until code
 * overwrites it or the process ends, and a reader sees whatever was last set.
 */
package com.calteno.app.utils;

import com.facebook.applinks.AppLinkData;
import com.facebook.share.model.SharePhotoContent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calteno.app.datamanager.PromotionDM;
import com.calteno.app.models.APIModel;
import com.calteno.model.app.CreditCard;

import java.util.ArrayList;

public class TempInformation {
    public static SharePhotoContent mSharePhotoContent;// for facebook share photo
    /**
     * Starts as "" rather than null, unlike the other object fields here, which stay null until
     * assigned.
     */
    public static String shareInstagramLink = "";

    public static APIModel.CaltenoEshopPostItem sTempCaltenoEshopPostItem;
    public static PromotionDM.CaltenoPromotion sTempCaltenoPromotion;

    public static boolean isCreatePostFinish = false;

    public static boolean isShareToFacebook;
    public static boolean isShareToInstagram = false;

    public static AppLinkData deferAppLinkData;
    /**
     * Null until some code assigns a list. Holding the list itself means changes made elsewhere to
     * that list show up here.
     */
    public static ArrayList<CreditCard> creditCards;

    public static boolean is_promotion;

    /**
     * Holding the client in a static field keeps it, and whatever it references, alive until the
     * field is cleared or replaced.
     */
    public static GoogleApiClient googleApiClient;
}
