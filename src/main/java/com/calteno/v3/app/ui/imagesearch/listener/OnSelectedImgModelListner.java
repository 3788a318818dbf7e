/*
 * Contract for a host that receives product taps and supplies the list of selected image models.
 */
package com.calteno.v3.app.ui.imagesearch.listener;

import com.calteno.app.models.APIModel;
import com.calteno.v2.app.model.SelectedImgModel;

import java.util.ArrayList;

public interface OnSelectedImgModelListner {

  void onProductClick(APIModel.CaltenoShopItem product);

  ArrayList<SelectedImgModel> getSelectImgModelList();
}
