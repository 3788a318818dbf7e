/*
 * Turns a link string into a navigation call on an OnParseHandler. parse first splits off the
 * scheme and sends mail and intent links to their own callbacks. It then cuts the rest into a
 * query string and slash-separated path pieces, taking the first piece as the host. Short-link
 * hosts go to the browser. On the two store domain sets a leading locale segment is dropped, and
 * the piece after the host picks a handler method. A link that no branch returns from ends in
 * failure(), and logMemberCenter runs as a side step for member-center links.
 */
package com.calteno.app.utils

import android.app.Activity
import android.net.MailTo

import com.calteno.app.utils.common.AppLog
import com.calteno.v2.app.activity.HomeActivity
import com.calteno.v2.app.utils.AnalyticsHelper

import java.util.Locale

object UrlHelper {

    /**
     * Hosts are matched by exact, case-sensitive equality against the first path piece, so a host
     * with a port or different casing matches none of these lists.
     */
    private val sCaltenoHongKongDomains = arrayOf("www.fashionmall.example", "development.fashionmall.example")
    private val sCaltenoThailandDomains = arrayOf("www.fashionmall-th.example", "development.fashionmall-th.example")
    /**
     * A link to any of these hosts is handed unchanged, scheme included, to openWebBrowser before
     * any locale or path handling.
     */
    private val sOutlinkDomains = arrayOf("short.example", "bit.ly", "love.fashionmall.example", "love.fashionmall-th.example")

    /**
     * Locale segments in "/country/language" form. A Hong Kong domain link is checked against the
     * whole list, while a Thailand domain link can only match entries starting with "/th/".
     */
    private val sLocationLocales = arrayOf("", "/au/en", "/gb/en", "/hk/en", "/hk/zh", "/hk/cn", "/id/en", "/my/en", "/ph/en", "/sg/en", "/sg/zh", "/th/th", "/th/en", "/us/en", "/tw/en", "/tw/zh")

    // calls this function to parse URL
    fun parse(link: String, handler: OnParseHandler, activity: Activity?=null) {
        var fullUri = link

        // get scheme if any
        var scheme: String = ""
        // Only the text before the first "://" is taken as the scheme. With no "://", the scheme
        // stays empty and the link is treated as host/path, unless it starts with "mailto:".
        val split = if (fullUri.contains("://")) StringHelper.split(link, "://") else arrayOf()
        if (fullUri.contains("://") && split.isNotEmpty()) {
            scheme = split[0]
            fullUri = Regex("$scheme://").replaceFirst(link, "")
        }

        if (scheme.equals("mailto", ignoreCase = true) ||
            (scheme.isEmpty() && link.startsWith("mailto:", ignoreCase = true))) {
            // handle mailto URL
            val mailto = MailTo.parse("mailto:" + if (scheme.isEmpty()) link.substring("mailto:".length) else fullUri)
            // MailTo.parse gets the address behind a lowercase "mailto:" prefix, while the intent
            // branch is given the untouched link.
            handler.sendEmail(mailto.to, mailto.subject, mailto.body)
        } else if (scheme.equals("intent", ignoreCase = true)) {
            // handle intent URL
            handler.handleIntentUri(link)
        } else {
            // handle http:// https:// etc
            var query: String? = null
            var path = fullUri

            // has "?" means has queryString
            if (path.contains("?")) {
                // The query is kept only when the split gives exactly two parts. Otherwise path
                // keeps the full text, "?" included, and query stays null.
                val split2 = StringHelper.split(path, "\\?")
                if (split2.size == 2) {
                    path = split2[0]
                    query = split2[1]
                }
            }

            val pathComponents = StringHelper.split(path, "/").toMutableList()
            if (pathComponents.size > 0) {
                val host = pathComponents[0]
                val hasCaltenoHongKongDomain = sCaltenoHongKongDomains.contains(host)
                val hasCaltenoThailandDomain = sCaltenoThailandDomains.contains(host)
                val hasOutlinkDomain = sOutlinkDomains.contains(host)

                if (hasOutlinkDomain) {
                    handler.openWebBrowser(link)
                    return
                }
                if (hasCaltenoHongKongDomain || hasCaltenoThailandDomain) {
                    // remove store location
                    if (hasCaltenoHongKongDomain && pathComponents.size >= 3) {
                        // Lowercasing lets "/HK/EN" match too. In the example, "/hk/en" is listed,
                        // so both locale pieces are removed, leaving [host, product, 42]. The
                        // branches below then see the same layout as a link without a locale.
                        val locale = "/${pathComponents[1]}/${pathComponents[2]}".lowercase(Locale.getDefault())
                        if (sLocationLocales.contains(locale)) {
                            pathComponents.removeAt(1)
                            pathComponents.removeAt(1)
                        }
                    } else if (hasCaltenoThailandDomain && pathComponents.size >= 2) {
                        val locale = "/th/${pathComponents[1]}".lowercase(Locale.getDefault())
                        if (sLocationLocales.contains(locale)) {
                            pathComponents.removeAt(1)
                        }
                    }
                }

                // From here pathComponents[1] is the section name, and a link holding only a host
                // goes straight to failure().
                if (pathComponents.size > 1) {
                    val pathComponents2nd = pathComponents[1]

                    when (pathComponents2nd) {
                        "product" -> {
                            // product
                            if (pathComponents.size > 2) {
                                try {
                                    // A non-numeric id such as "abc" is logged and the branch ends
                                    // without returning, so failure() is called.
                                    val productId = pathComponents[2].toInt()
                                    handler.showProduct(productId)
                                    return
                                } catch (e: NumberFormatException) {
                                    AppLog.e(e.toString())
                                } catch (e: Exception) {
                                    AppLog.e(e.toString())
                                }
                            }
                        }
                        "designers" -> {
                            // With four or more pieces, the last hyphen-separated part of piece 3
                            // is tried as a product id, so "/designers/acme/red-dress-987" shows
                            // product 987. If that part is not a number, the link falls back to
                            // the brand profile for piece 2.
                            if (pathComponents.size > 3) {
                                val pathComponents3rd = pathComponents[3]
                                val split3 = StringHelper.split(pathComponents3rd, "-")
                                if (split3.isNotEmpty()) {
                                    try {
                                        val productId = split3[split3.size - 1].toInt()
                                        handler.showProduct(productId)
                                        return
                                    } catch (e: NumberFormatException) {
                                        AppLog.e(e.toString())
                                    } catch (e: Exception) {
                                        AppLog.e(e.toString())
                                    }
                                }
                            }
                            if (pathComponents.size > 2) {
                                // brand profile
                                handler.showBrandProfile(pathComponents[2], query)
                                return
                            }
                        }
                        "stores" -> {
                            // Editorial and collection pages under a store, which need at least
                            // five pieces, are not opened as store profiles and end in failure().
                            if (!(pathComponents.size >= 5 && pathComponents[3].equals("editorials", true)) &&
                                !(pathComponents.size >= 5 && pathComponents[3].equals("collections", true))) {
                                if (pathComponents.size > 2) {
                                    // store profile
                                    handler.showStoreProfile(pathComponents[2], query)
                                    return
                                }
                            }
                        }
                        "magazine" -> {
                            if (pathComponents.size > 2) {
                                // magazines
                                var magazineSlug = pathComponents[2]
                                // For "/magazine/mobile/spring-look" the slug after "mobile" is
                                // used, giving "spring-look", while "/magazine/mobile" alone opens
                                // the slug "mobile".
                                if (pathComponents.size > 3 && magazineSlug.equals("mobile", true)) {
                                    magazineSlug = pathComponents[3]
                                }
                                handler.showMagazine(magazineSlug)
                                return
                            } else {
                                handler.showMagazineHome(null)
                                return
                            }
                        }
                        "search" -> {
                            if (pathComponents.size > 2) {
                                val pathComponents2 = pathComponents[2]
                                // Unlike the designers branch, the id comes from the second
                                // hyphen-separated part: "/search/similar/item-55" gives 55. Any
                                // other third piece ends in failure().
                                if (pathComponents2 == "similar" && pathComponents.size > 3) {
                                    // similar
                                    val pathComponents3 = pathComponents[3]
                                    val split = StringHelper.split(pathComponents3, "-")
                                    if (split.size > 1) {
                                        try {
                                            handler.showFindSimilarResult(split[1].toInt())
                                            return
                                        } catch (e: NumberFormatException) {
                                            AppLog.e(e.toString())
                                        } catch (e: Exception) {
                                            AppLog.e(e.toString())
                                        }
                                    }
                                }
                            } else if (pathComponents.size == 2) {
                                // base search
                                handler.showProductSearch(query)
                                return
                            }
                        }
                        "members" -> {
                            if (pathComponents.size > 2) {
                                val pathComponents2 = pathComponents[2]
                                if (pathComponents2 == "center") {
                                    // Member Center, then falls through to handler.failure()
                                    this.logMemberCenter(activity)
                                }
                            }
                        }
                        "banner" -> {
                            if (pathComponents.size > 2) {
                                val bannerKey = pathComponents[2]
                                handler.showBanner(bannerKey)
                                return
                            } else {
                                // With no key in the path, the banner id is read from the "id"
                                // query parameter, as in "/banner?id=summer". Without that
                                // parameter the link fails.
                                val queryMap = StringHelper.getUrlQueryHashMap(query)
                                if (queryMap["id"] != null) {
                                    handler.showBanner(queryMap["id"]!!)
                                    return
                                }
                            }
                        }
                        "shop" -> {
                            if (pathComponents.size > 2) {
                                val shop = pathComponents[2]
                                if (shop == "marketplace") {
                                    // falls through to handler.failure()
                                    handler.showMarketplaceHome(null)
                                }
                            }
                        }
                    }
                }
            }
            // Reached by every path that did not return, including unknown sections and unparsable
            // ids.
            handler.failure()
        }
    }

    /**
     * A two-argument call resolves to this overload rather than to the default parameter. Activity
     * is therefore null here, and member-center tracking is skipped.
     */
    fun parse(link: String, handler: OnParseHandler) {
        parse(link, handler, null)
    }

    private fun logMemberCenter(activity: Activity?) {
        // only log if Activity type is HomeActivity
        if (activity is HomeActivity) {
            AnalyticsHelper.trackEvent("v4_app_landing_member_centre")
        }
    }

    /**
     * Callbacks the parser drives. Member-center and marketplace links run their action and then
     * call failure() as well.
     */
    interface OnParseHandler {
        fun showProduct(productId: Int)
        fun showProductSearch(queryString: String?)
        fun showFindSimilarResult(productId: Int)
        fun showBrandProfile(brandSlug: String, queryString: String?)
        fun showStoreProfile(storeSlug: String, queryString: String?)
        fun showMagazineHome(transition: String?)
        fun showMarketplaceHome(transition: String?)
        fun showMagazine(magazineSlug: String)
        fun showBanner(bannerKey: String)

        // A mail link may lack its address, subject or body.
        fun sendEmail(emailAddress: String?, subject: String?, body: String?)
        fun openWebBrowser(uri: String)
        fun handleIntentUri(uri: String)
        fun failure()
    }
}
