/*
 * Holds the selected shop filters as typed lists plus flags, and flattens them into request
 * values. Each list getter joins one field of every entry with $, the price getters read the first
 * and last price entries, sort_by maps to an order string, and getDiscountFrom takes the first
 * discount. clone copies the scalar settings but shares the list objects with the original.
 */
package com.calteno.app.models;

import android.text.TextUtils;

import com.calteno.app.models.APIModel.CaltenoFilterColorList;
import com.calteno.app.models.APIModel.CaltenoFilterDesignerList;
import com.calteno.app.models.APIModel.CaltenoFilterDiscountList;
import com.calteno.app.models.APIModel.CaltenoFilterGenderList;
import com.calteno.app.models.APIModel.CaltenoFilterPriceList;
import com.calteno.app.models.APIModel.CaltenoFilterStoreList;
import com.calteno.app.models.APIModel.CaltenoShopCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CaltenoFilterModel {
	public boolean withCatFilter = false;
	public boolean isShopProfile = false;
	public boolean withGender = false;
	/**
	 * Designer filtering starts enabled, while the category, shop profile and gender flags start
	 * disabled.
	 */
	public boolean withDesigner = true;
	public String mCategory = "";
	public String keywords;
	public String mVSData = "";
	/**
	 * -1 until a sort is chosen; getOrderBy maps 0 and 1 to order strings.
	 */
	public int sort_by = -1;

	public ArrayList<CaltenoFilterGenderList>     mGenderList     = new ArrayList<>();
	public ArrayList<CaltenoFilterDiscountList>   mDiscountList   = new ArrayList<>();
	public ArrayList<CaltenoFilterColorList>      mColorList      = new ArrayList<>();
	public ArrayList<CaltenoFilterPriceList>      mPriceList      = new ArrayList<>();
	public ArrayList<CaltenoFilterStoreList>      mStoreList      = new ArrayList<>();
	public ArrayList<CaltenoFilterDesignerList>   mDesignerList   = new ArrayList<>();
	public ArrayList<CaltenoShopCategoryItem>     mCaltenoCategoryList = new ArrayList<>();

	public interface SortingEnumName {
		public static final String NONE = "";
		public static final String LOW_TO_HIGH = "price_asc";
		public static final String HIGH_TO_LOW = "price_desc";
	}

	public CaltenoFilterModel() {
		mCategory = "";
		keywords = "";
		sort_by = -1;
	}

	public int getSorting() {
		return sort_by;
	}

	/**
	 * 0 gives price_asc, 1 gives price_desc, and -1 or any other value gives NONE.
	 */
	public String getOrderBy() {
		if (getSorting() == 0)
			return SortingEnumName.LOW_TO_HIGH;
		else if (getSorting() == 1)
			return SortingEnumName.HIGH_TO_LOW;
		else return SortingEnumName.NONE;
	}
	/**
	 * Joins each gender query with $; queries men and women give men$women, and an empty list
	 * gives an empty string.
	 */
	public String getGender() {
		List<String> queries = new ArrayList<>();
		for(CaltenoFilterGenderList item : mGenderList) {
			queries.add(item.query);
		}
		return TextUtils.join("$", queries);
	}

	/**
	 * Joins the inherited name of each colour entry, not its query.
	 */
	public String getColor() {
		List<String> queries = new ArrayList<>();
		for(CaltenoFilterColorList item : mColorList) {
			queries.add(item.name);
		}
		return TextUtils.join("$", queries);
	}

	/**
	 * -1 when no price range is set, otherwise the first entry's min; with ranges {0,100} then
	 * {200,500} this gives 0 and getMaxPrice gives 500, so list order matters.
	 */
	public int getMinPrice() {
		int price = -1;
		if(mPriceList.size() > 0) price = mPriceList.get(0).min;
		return price;
	}

	public int getMaxPrice() {
		int price = -1;
		if(mPriceList.size() > 0) price = mPriceList.get(mPriceList.size() - 1).max;
		return price;
	}

	/**
	 * Joins store names with $, in list order.
	 */
	public String getStore() {
		List<String> queries = new ArrayList<>();
		for(CaltenoFilterStoreList item : mStoreList) {
			queries.add(item.storename);
		}
		return TextUtils.join("$", queries);
	}

	public String getDesigners() {
		List<String> queries = new ArrayList<>();
		for(CaltenoFilterDesignerList item : mDesignerList) {
			queries.add(item.brandname);
		}
		return TextUtils.join("$", queries);
	}

	/**
	 * Returns the first discount entry's query, or "-1" when the list is empty; later entries are
	 * ignored.
	 */
	public String getDiscountFrom() {
		String discount = "-1";
		for(CaltenoFilterDiscountList item : mDiscountList) {
			discount = item.query;
			break;
		}
		return discount;
	}

	/**
	 * Joins each category's custom_type_id with $.
	 */
	public String getCaltenoCategory() {
		List<String> queries = new ArrayList<>();
		for(CaltenoShopCategoryItem item : mCaltenoCategoryList) {
			queries.add(item.custom_type_id);
		}
		return TextUtils.join("$", queries);
	}

	/**
	 * Only the joined filters and price bounds appear; category, keywords, sort and category list
	 * are left out.
	 */
	@Override
	public String toString() {
		return "Gender :" + getGender()
				+ ", getColor : " + getColor()
				+ ", getMinPrice : " + getMinPrice()
				+ ", getMaxPrice : " + getMaxPrice()
				+ ", getStore : " + getStore()
				+ ", getDesigners : " + getDesigners()
				+ ", pDiscountFrom : " + getDiscountFrom();
	}

	/**
	 * Builds a new model and copies each field by assignment.
	 */
	@Override
	public CaltenoFilterModel clone() {
		CaltenoFilterModel newInstance 			= new CaltenoFilterModel();
		newInstance.withCatFilter 				= withCatFilter;
		newInstance.isShopProfile 				= isShopProfile;
		newInstance.withGender 					= withGender;
		newInstance.withDesigner 				= withDesigner;
		newInstance.mCategory 					= mCategory;
		newInstance.keywords 					= keywords;
		newInstance.mVSData 					= mVSData;
		// Same list instances from here down: adding or removing an entry through the clone also
		// changes this model's lists.
		newInstance.mGenderList 				= mGenderList;
		newInstance.mDiscountList 				= mDiscountList;
		newInstance.mColorList 					= mColorList;
		newInstance.mPriceList 					= mPriceList;
		newInstance.mStoreList 					= mStoreList;
		newInstance.mDesignerList 				= mDesignerList;
		newInstance.mCaltenoCategoryList 			= mCaltenoCategoryList;
		newInstance.sort_by 					= sort_by;

		return newInstance;
	}
}
