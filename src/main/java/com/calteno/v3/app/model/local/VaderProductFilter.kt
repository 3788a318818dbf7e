/*
 * Holds a product search filter as typed fields and converts it to and from string form. The map
 * constructor first applies the default price bounds and discount. It then passes each entry to
 * setValue, which splits comma-separated lists and parses numbers, falling back to defaults when
 * parsing fails. getFlattenFilter goes the other way: it emits only values that differ from the
 * defaults, with lists joined by commas. The companion's defaults are shared by both directions
 * and by isSelectedPriceFilter.
 */
package com.calteno.v3.app.model.local

import com.calteno.app.utils.common.StringUtils
import java.io.Serializable
import java.util.Locale

class VaderProductFilter : Serializable, Cloneable {
    /**
     * super.clone copies field references, so a clone shares its list instances with the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    constructor(filters: HashMap<String, String>?) {
        // Defaults are applied before the entries, so keys missing from the map keep the default
        // price range and discount.
        this.setDefaultValues()

        if (filters != null) {
            for ((key, value) in filters) {
                // setValue takes the value first and the key second.
                this.setValue(value, key)
            }
        }
    }

    constructor() {
        this.setDefaultValues()
    }

    enum class SortType(val key: String) {
        POPULAR(""),
        NEWEST("newest"),
        PRICE_ASCENDING("price_asc"),
        PRICE_DESCENDING("price_desc")
    }

    var keywords = ""
    var genders = arrayListOf<String>()
    var categories = arrayListOf<String>()
    var brands = arrayListOf<String>()
    var stores = arrayListOf<String>()
    var minPrice = 0
    var maxPrice = 0
    var discountFrom = 0
    var colors = arrayListOf<String>()
    var shipping = 0
    var aftersales = 0
    var productIds = arrayListOf<String>()
    var priorityProductIds = arrayListOf<String>()
    var affiliates = arrayListOf<String>()
    var sortBy: SortType = SortType.POPULAR

    /**
     * Resets only the price range; discount, lists and other fields keep their current values.
     */
    fun setDefaultPriceValues() {
        minPrice = defaultMinPrice
        maxPrice = defaultMaxPrice
    }

    private fun setDefaultValues() {
        minPrice = defaultMinPrice
        maxPrice = defaultMaxPrice
        discountFrom = defaultDiscountFrom
    }

    private fun setValue(value: String, key: String) {
        // A null or empty value leaves the field unchanged, and unknown keys fall through the when
        // without effect. For example, "brands" with "a,b" becomes ["a", "b"], while "genders" is
        // uppercased with the default locale before it is split.
        if (!StringUtils.isNullOrEmpty(value)) {
            var valueArr = ArrayList(value.split(","))
            when (key) {
                "keywords" -> keywords = value
                "genders" -> genders = ArrayList(value.uppercase(Locale.getDefault()).split(","))
                "categories" -> categories = valueArr
                "product_ids" -> productIds = valueArr
                "priority_product_ids" -> priorityProductIds = valueArr
                "brands" -> brands = valueArr
                "stores" -> stores = valueArr
                "min_price" -> try {
                    // A non-numeric value such as "abc" throws, and minPrice falls back to 0.
                    minPrice = value.toInt()
                } catch (ignored: Exception) {
                    minPrice = defaultMinPrice
                }

                "max_price" -> try {
                    maxPrice = value.toInt()
                } catch (ignored: Exception) {
                    maxPrice = defaultMaxPrice
                }

                "discount_from" -> try {
                    discountFrom = value.toInt()
                } catch (ignored: Exception) {
                    discountFrom = defaultDiscountFrom
                }

                "colors" -> colors = valueArr
                "shipping" -> try {
                    // On a parse failure this resets to 0, not to the earlier value.
                    shipping = value.toInt()
                } catch (ignored: Exception) {
                    shipping = 0
                }

                "aftersales" -> try {
                    aftersales = value.toInt()
                } catch (ignored: Exception) {
                    aftersales = 0
                }
                "affiliates" -> affiliates = valueArr
            }
        }
    }

    /**
     * Empty lists and default numbers are skipped, so their flattened fields stay as empty
     * strings.
     */
    fun getFlattenFilter(): FlattenVaderProductFilter {
        val flattenFilter = FlattenVaderProductFilter()

        if (!StringUtils.isNullOrEmpty(keywords))
            flattenFilter.keywords = keywords

        if (genders.size > 0)
            flattenFilter.genders = genders.joinToString(",")

        if (categories.size > 0)
            flattenFilter.categories = categories.joinToString(",")

        if (brands.size > 0)
            flattenFilter.brands = brands.joinToString(",")

        if (stores.size > 0)
            flattenFilter.stores = stores.joinToString(",")

        // Both bounds are emitted together once either one is narrowed. For example, min 0 and max
        // 500 yields "0" and "500".
        if (isSelectedPriceFilter(minPrice, maxPrice)) {
            flattenFilter.minPrice = minPrice.toString()
            flattenFilter.maxPrice = maxPrice.toString()
        }

        if (discountFrom > defaultDiscountFrom)
            flattenFilter.discountFrom = discountFrom.toString()

        if (colors.size > 0)
            flattenFilter.colors = colors.joinToString(",")

        // The threshold here is defaultDiscountFrom, which is 0, so only positive shipping and
        // aftersales values are emitted.
        if (shipping > defaultDiscountFrom)
            flattenFilter.shipping = shipping.toString()

        if (aftersales > defaultDiscountFrom)
            flattenFilter.aftersales = aftersales.toString()

        if (productIds.size > 0)
            flattenFilter.productIds = productIds.joinToString(",")

        if (priorityProductIds.size > 0)
            flattenFilter.priorityProductIds = priorityProductIds.joinToString(",")

        if (affiliates.size > 0)
            flattenFilter.affiliates = affiliates.joinToString(",")

        // sortBy is set unconditionally, unlike every other field.
        flattenFilter.sortBy = sortBy.key

        return flattenFilter
    }

    /**
     * Flatten VaderProductFilter
     * Don't serialize this object
     */
    class FlattenVaderProductFilter {
        /**
         * An empty string in any field means that filter was not set.
         */
        var keywords = ""
        var genders = ""
        var categories = ""
        var brands = ""
        var stores = ""
        var minPrice = ""
        var maxPrice = ""
        var discountFrom = ""
        var colors = ""
        var shipping = ""
        var aftersales = ""
        var productIds = ""
        var priorityProductIds = ""
        var affiliates = ""
        var sortBy = ""
    }

    companion object {
        private val defaultMinPrice = 0
        private val defaultMaxPrice = 999999
        private val defaultDiscountFrom = 0

        @JvmStatic
        fun isSelectedPriceFilter(minPrice: Int, maxPrice: Int): Boolean {
            // Returns true when either bound is narrower than the defaults. For example, (0,
            // 999999) gives false and (10, 999999) gives true.
            return minPrice > defaultMinPrice || maxPrice < defaultMaxPrice
        }
    }
}
