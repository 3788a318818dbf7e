/*
 * Serializable set of shop query parameters whose defaults are page 0, size 24, and -1 for both
 * prices and the discount. Equality compares toString output ignoring case, so slug, brandIds and
 * hmSelectedGender, which toString leaves out, never affect equals.
 */
package com.calteno.app.models;

import com.calteno.v3.app.model.v3.ShopGenderItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CaltenoFilterParam implements Serializable {

	public static final String TAG = "CaltenoFilterParam";

	public String gender = "";
	public String categories;
	public String colors = "";
	public String keywords = "";
	public String slug;
	public String platformId;
	public String platformType;
	public int page = 0;
	public int size = 24;
	public int minPrice = -1;
	public int maxPrice = -1;
	public List<String> storeNames;
	public List<String> brandNames;
	public String searchBrand;
	public double discountFrom = -1;
	public String orderBy = "";
	public String specialLocation;

	public List<Long> brandIds;

	/**
	 * Starts as an empty map keyed by string.
	 */
	public HashMap<String, ShopGenderItem> hmSelectedGender = new HashMap<>();

	public CaltenoFilterParam() {}

	@Override
	public String toString() {
		return "CaltenoFilterParam{" +
				" gender='" + gender + '\'' +
				", categories=" + categories +
				", keywords='" + keywords + '\'' +
				", page=" + page +
				", size=" + size +
				", minPrice=" + minPrice +
				", maxPrice=" + maxPrice +
				", storeNames=" + storeNames +
				", brandNames=" + brandNames +
				", searchBrand='" + searchBrand + '\'' +
				", discountFrom=" + discountFrom +
				", orderBy='" + orderBy + '\'' +
				", specialLocation='" + specialLocation + '\'' +
				", platformId='" + platformId + '\'' +
				", platformType='" + platformType + '\'' +
				", color='" + colors + '\'' +
				'}';
	}

	/**
	 * Requires the exact same class, then compares text, so a gender of Women equals one of women
	 * when all other printed fields match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		CaltenoFilterParam that = (CaltenoFilterParam) o;
		return toString().equalsIgnoreCase(that.toString());
	}
}
