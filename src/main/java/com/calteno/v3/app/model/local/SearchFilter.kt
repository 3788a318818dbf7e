/*
 * Holds one row of the search sort-and-filter list: a title, its selected option strings and a
 * Type that tells sort rows from filter rows. The Type values fall into a sort group and a filter
 * group, each led by a header entry. The two checks leave out the headers, so a header row returns
 * false from both.
 */
package com.calteno.v3.app.model.local

class SearchFilter(var title: String, var selectedOptions: ArrayList<String>, var type: Type) {
    enum class Type {
        SORT_HEADER,
        SORT_BY_POPULAR,
        SORT_BY_NEWEST,
        SORT_BY_PRICE_ASCENDING,
        SORT_BY_PRICE_DESCENDING,

        FILTER_HEADER,
        FILTER_BY_GENDER,
        FILTER_BY_CATEGORY,
        FILTER_BY_BRAND,
        FILTER_BY_STORE,
        FILTER_BY_DISCOUNT,
        FILTER_BY_PRICE_RANGE,
        FILTER_BY_COLOR,
        FILTER_BY_SHIPPING,
        FILTER_BY_AFTERSALES
    }

    var isSelected: Boolean = false
    /**
     * Starts empty and is not a constructor parameter, so callers set it after construction.
     */
    var query: String = ""

    fun isTypeOfSortBy(): Boolean {
        return type == Type.SORT_BY_POPULAR ||
                type == Type.SORT_BY_NEWEST ||
                type == Type.SORT_BY_PRICE_ASCENDING ||
                type == Type.SORT_BY_PRICE_DESCENDING
    }

    fun isTypeOfFilterBy(): Boolean {
        return type == Type.FILTER_BY_GENDER ||
                type == Type.FILTER_BY_CATEGORY ||
                type == Type.FILTER_BY_BRAND ||
                type == Type.FILTER_BY_STORE ||
                type == Type.FILTER_BY_DISCOUNT ||
                type == Type.FILTER_BY_PRICE_RANGE ||
                type == Type.FILTER_BY_COLOR ||
                type == Type.FILTER_BY_SHIPPING ||
                type == Type.FILTER_BY_AFTERSALES
    }

}
