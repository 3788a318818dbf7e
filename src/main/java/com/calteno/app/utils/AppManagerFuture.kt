/*
 * Holds process-wide app state in companion fields: device id, user data, login and Calteno Circle
 * flags, and the AppConfig stored by setAppConfig. Config getters fall back to an empty string,
 * zero, false or an empty list while no config is set, so callers can read them before it arrives.
 * hasAppConfig tells whether it has been set.
 */
package com.calteno.app.utils

import com.calteno.app.models.APIModel
import com.calteno.app.models.AppVoucher
import com.calteno.app.utils.common.StringUtils
import com.calteno.model.app.AppConfig
import com.calteno.model.app.GenderFilterOption
import com.calteno.model.app.HomeTab
import com.calteno.v3.app.model.HomeMePointInfo

class AppManagerFuture {

    companion object {

        var sHomeMePointInfo: HomeMePointInfo? = null

        var sDeviceId: String? = null
        var sUserData: APIModel.MemberResult? = APIModel.MemberResult()
        private var sAppConfig: AppConfig? = null

        var sIsLoggedInIM: Boolean = false

        var sIsDeferCaltenoCirclePopUp: Boolean = false
        var sIsJustJoinedCaltenoCircle: Boolean = false

        // Calteno Circle is not offered to users located in any of these countries
        val isCurrentCountrySupportCaltenoCircle: Boolean get() {
            // The location is lowercased before the check, so "TH" matches as well.
            val roamingBlackList = arrayListOf("th")
            return AppPref.getUserLocation().toLowerCase() !in roamingBlackList
        }

        val memberMid: Int get () {
            // sUserData starts as a fresh MemberResult, so the fallback of 10 applies only once it
            // has been set to null.
            return if (sUserData!=null) sUserData!!.mid else 10
        }

        fun hasAppConfig(): Boolean = sAppConfig != null

        val deviceId: String get() = sDeviceId ?: ""

        val stripePublishableKey: String get() = sAppConfig?.stripePublishableKey ?: ""

        val visenzeAppKey: String get() = sAppConfig?.visenzeAppKey ?: ""

        /**
         * Fixed values that do not depend on the config.
         */
        val hasAdvanceFilters: Boolean get() = true

        val webDomain: String get() = sAppConfig?.webDomain ?: ""

        val cartItemMaxQuantity: Int get() = sAppConfig?.cartItemMaxQuantity ?: 0

        val totalCartItems: Int get() = sAppConfig?.totalCartItems ?: 0

        val isSupportGooglePay: Boolean get() = sAppConfig?.isSupportGooglePay() ?: false

        val isSupportSamsungPay: Boolean get() = sAppConfig?.isSupportSamsungPay() ?: false

        val isSupportTreePay: Boolean get() = sAppConfig?.isSupportTreePay() ?: false

        val isDebug: Boolean get() = false

        val genderFilterOptions: ArrayList<GenderFilterOption> get() = sAppConfig?.genders ?: arrayListOf()

        val homeTabs: ArrayList<HomeTab> get() = sAppConfig?.homeTabs ?: arrayListOf()

        val appFirstPurchaseVoucher: AppVoucher? get() {
            // The return inside apply exits the whole getter, so the voucher is returned only when
            // its bottom banner's general title is non-empty. A null or empty title, or a null
            // anywhere in the chain, gives null.
            return sAppConfig?.voucherCampaigns?.firstPurchaseVoucher?.items?.voucherApp?.apply {
                contents?.bottomBanner?.general?.title.apply {
                    if (StringUtils.isNullOrEmpty(this)) {
                        return null
                    }
                }
            }
        }

        fun defaultPaymentMethod(): Int = sAppConfig?.defaultPaymentMethod() ?: 0

        fun setAppConfig(appConfig: AppConfig) {
            sAppConfig = appConfig
        }

        fun resetTotalCartItems() {
            sAppConfig?.resetTotalCartItems()
        }
    }
}
