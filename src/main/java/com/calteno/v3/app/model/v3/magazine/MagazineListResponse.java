/*
 * Holds a page of magazine banners with its pagination; the list starts empty, but pagination
 * starts null and needs a check before use.
 */
package com.calteno.v3.app.model.v3.magazine;

import com.calteno.app.models.APIModel;
import com.calteno.model.app.BannerCollectionMagazine;

import java.util.ArrayList;

public class MagazineListResponse {
  public APIModel.PaginationMode pagination = null;
  public ArrayList<BannerCollectionMagazine> magazines =
      new ArrayList<BannerCollectionMagazine>();

  public MagazineListResponse() {
  }
}
