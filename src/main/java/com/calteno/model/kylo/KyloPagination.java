/*
 * Gson-mapped paging data from a list response: whether another page follows, the total number of
 * pages, the current page and the page size.
 */
package com.calteno.model.kylo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KyloPagination implements Serializable {

    @SerializedName("has_next")
    public boolean hasNextPage = false;

    @SerializedName("total_pages")
    public int totalPages = 0;

    @SerializedName("current_page")
    public int currentPage = 0;

    @SerializedName("size")
    public int pageSize = 0;

}
