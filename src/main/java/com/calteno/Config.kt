package com.calteno

/**
 * Server endpoints and payment identifiers used by the app.
 */
class Config {

    companion object {

        // Production
        const val BASE_URL = "https://app.shop.example/"
        const val WEB_URL = "https://www.shop.example"
        const val VADER_BASE_URL = "https://vader.shop.example/api"
        const val KYLO_BASE_URL = "https://kylo.shop.example/api"
        const val LEGACY_BASE_URL = "${BASE_URL}api"
        /**
         * Const vals are inlined at compile time, so this resolves to the app base URL plus "api".
         */
        const val ANALYTICS_BASE_URL = LEGACY_BASE_URL
        const val SAMSUNG_PAY_SERVICE_ID = "SAMSUNG_PAY_SERVICE_ID_PLACEHOLDER"
        const val SAMSUNG_PAY_MERCHANT_ID = "SAMSUNG_PAY_MERCHANT_ID_PLACEHOLDER"
        const val isProductionServer : Boolean = true
    }
}
