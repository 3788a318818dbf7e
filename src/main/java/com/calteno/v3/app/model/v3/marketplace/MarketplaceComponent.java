/*
 * Describes one marketplace section by type and title, holding brand, store or affiliate store
 * lists and keeping one adapter for each list.
 */
package com.calteno.v3.app.model.v3.marketplace;

import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.AffiliateStore;
import com.calteno.v3.app.model.BaseModel;

import java.util.ArrayList;

public class MarketplaceComponent extends BaseModel {
  public String type;
  public ArrayList<BrandStore> brands;
  public ArrayList<BrandStore> stores;
  public ArrayList<AffiliateStore> affiliateStores;
  public String title;

  /**
   * Defaults to 5 unless assigned.
   */
  public int duration = 5;
  /**
   * Starts as an empty string, not null.
   */
  public String caltenoCircleClubPartnerType = "";

  /**
   * These adapters are transient, so they stay out of Java serialization.
   */
  public transient BaseRecycleViewAdapter<BrandStore> mBrandAdapter;
  public transient BaseRecycleViewAdapter<BrandStore> mStoreAdapter;
  public transient
      BaseRecycleViewAdapter<AffiliateStore> mAffiliateStoreAdapter;

  public MarketplaceComponent() {
  }
}
