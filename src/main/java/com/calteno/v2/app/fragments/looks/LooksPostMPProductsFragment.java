/*
 * Shows the merchant's products in the inherited selectable grid by overriding the collections
 * fragment's two fetch methods. Both fetches call MPDM.getMPMemberProducts with the user's
 * merchant id and a page number as a string. Each returned product's id, text, image and price
 * fields are copied into a new CaltenoShopItem, and products whose id does not parse are dropped.
 * Items that match the listener's current selection are flagged before they are added to the
 * adapter. The first load clears the grid, shows the empty warning when nothing was added and
 * installs endless scrolling, and getNextFashion then appends later pages.
 */
package com.calteno.v2.app.fragments.looks;

import android.view.View;

import com.android.volley.VolleyError;
import com.calteno.app.R;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.datamanager.MPDM;
import com.calteno.app.models.APIModel.CaltenoShopItem;
import com.calteno.app.models.APIModel.MPMemberProductsModel;
import com.calteno.app.models.APIModel.RelatedProductsModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.v2.app.model.SelectedImgModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of merchant products for a looks post; converts each RelatedProductsModel into a
 * CaltenoShopItem so the shared adapter can show it.
 */
public class LooksPostMPProductsFragment extends LooksPostMyCollectionsFragment
{

    /**
     * Selected shop ids mapped to their selection models. It is kept as a field so that
     * getNextFashion reuses what getMemberFashion built. getMemberFashion starts it empty, and the
     * next-page path only adds to it, so ids collected on any page stay until the next full load.
     */
    HashMap<Integer, SelectedImgModel> hmTemp = new HashMap<>();

    public static LooksPostMPProductsFragment newInstance()
    {
        LooksPostMPProductsFragment fragment = new LooksPostMPProductsFragment();
        return fragment;
    }


    @Override
    protected void getMemberFashion()
    {
        // Starts the shared map empty for this load, so ids from an earlier load no longer flag
        // items.
        hmTemp = new HashMap<>();

        mGridShoppingListAdapter.clear();
        // Asks for page 0 of the merchant's products, in the same page-as-string form that
        // getNextFashion uses.
        MPDM.getMPMemberProducts(String.valueOf(AppManager.sUserData.merchant_id), String.valueOf(0)
                , "", "", 0, 0, "", "", "", "", "", "", "", new NetworkApi.ApiCallBack<MPMemberProductsModel>()
                {

                    @Override
                    public void onSuccess(MPMemberProductsModel model)
                    {
                        if (mSwipeRefreshLayout != null && mGridShoppingListAdapter != null)
                        {

                            // Clears again when the data arrives, so anything appended since the
                            // first clear is dropped before page 0 is added.
                            mGridShoppingListAdapter.clear();
                            ArrayList<CaltenoShopItem> caltenoShopItems = new ArrayList<>();
                            for (RelatedProductsModel item : model.products)
                            {
                                CaltenoShopItem caltenoShopItem = new CaltenoShopItem();
                                // Products whose id is null or not a valid int are skipped.
                                try
                                {
                                    // shopid is the key that the selection map and the parent's
                                    // onEvent match on, so the product id must fit an int.
                                    caltenoShopItem.shopid = Integer.valueOf(String.valueOf(item.calteno_product_id));
                                } catch (NumberFormatException e)
                                {
                                    continue;
                                }
                                // Keeps the source product on the item next to the copied display
                                // fields.
                                caltenoShopItem.mpProduct = item;


                                caltenoShopItem.title = item.title;
                                caltenoShopItem.brand = item.brand;
                                caltenoShopItem.img = item.main_image;

                                caltenoShopItem.currency = item.currency;
                                caltenoShopItem.price = item.price;
                                caltenoShopItem.discounted_price = item.discounted_price;
                                caltenoShopItems.add(caltenoShopItem);
                            }


                            // Here the field map is replaced rather than filled, so after a full
                            // load it holds exactly the current selection; with an empty selection
                            // it stays as it was reset above.
                            if (onSelectedImgModelListner != null && onSelectedImgModelListner.getSelectImgModelList() != null && onSelectedImgModelListner.getSelectImgModelList().size() > 0)
                            {
                                hmTemp = new HashMap<>(onSelectedImgModelListner.getSelectImgModelList().size());
                                for (SelectedImgModel selectedModel : onSelectedImgModelListner.getSelectImgModelList())
                                {
                                    hmTemp.put(selectedModel.imgSelected.shopid, selectedModel);
                                }

                                //List Set selected flag
                                for (CaltenoShopItem _goxipshopitem : caltenoShopItems)
                                {
                                    if (hmTemp.containsKey(_goxipshopitem.shopid))
                                    {
                                        _goxipshopitem.isSelected = true;
                                    }
                                }
                            }

                            // If every product was skipped for a bad id, nothing is added, and the
                            // count check below shows the warning even though the server returned
                            // products.
                            mGridShoppingListAdapter.addAll(caltenoShopItems);
                            mSwipeRefreshLayout.setRefreshing(false);

                            if (mGridShoppingListAdapter.getCount() == 0)
                            {
                                mMessageTextView.setText(R.string.WARNING__YOU_NEED_TO_SAVE_SOME_PRODUCT_BEFORE_YOU_POST);
                                mMessageTextView.setVisibility(View.VISIBLE);
                            } else
                            {
                                mMessageTextView.setVisibility(View.GONE);
                            }

                            // Replaces the parent's forwarding scroll listener, because a GridView
                            // keeps only one.
                            mGridView.setOnScrollListener(new EndlessScrollListener()
                            {

                                @Override
                                public void onLoadMore(int currentPage, int PAGESIZE)
                                {
                                    // Subtracts 1 from the listener's page number, like the parent
                                    // and affiliate classes, and asks for 50 items.
                                    getNextFashion(currentPage - 1, 50);
                                }
                            });
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onFail(String message, VolleyError error)
                    {
                        if (mSwipeRefreshLayout != null)
                        {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });


    }

    /**
     * PAGESIZE is not used here; only page reaches the request, as a string, so the 50 passed by
     * the scroll listener has no effect on it.
     */
    @Override
    protected void getNextFashion(int page, int PAGESIZE)
    {
        MPDM.getMPMemberProducts(String.valueOf(AppManager.sUserData.merchant_id), String.valueOf(page)
                , "", "", 0, 0, "", "", "", "", "", "", "", new NetworkApi.ApiCallBack<MPMemberProductsModel>()
                {

                    @Override
                    public void onSuccess(MPMemberProductsModel model)
                    {
                        if (mSwipeRefreshLayout != null && mGridShoppingListAdapter != null)
                        {

                            // Products are converted the same way as on the first page, and those
                            // whose id does not parse are skipped.
                            ArrayList<CaltenoShopItem> caltenoShopItems = new ArrayList<>();
                            for (RelatedProductsModel item : model.products)
                            {
                                CaltenoShopItem caltenoShopItem = new CaltenoShopItem();
                                try
                                {
                                    caltenoShopItem.shopid = Integer.valueOf(String.valueOf(item.calteno_product_id));
                                } catch (NumberFormatException e)
                                {
                                    continue;
                                }
                                caltenoShopItem.mpProduct = item;

                                caltenoShopItem.title = item.title;
                                caltenoShopItem.brand = item.brand;
                                caltenoShopItem.img = item.main_image;
                                caltenoShopItem.discounted_price = item.discounted_price;
                                caltenoShopItem.price = item.price;
                                caltenoShopItem.currency = item.currency;
                                caltenoShopItems.add(caltenoShopItem);
                            }

                            // Adds the current selection to the field map without replacing it, so
                            // ids that getMemberFashion or earlier pages put there also flag items
                            // on this page.
                            if (onSelectedImgModelListner != null && onSelectedImgModelListner.getSelectImgModelList() != null && onSelectedImgModelListner.getSelectImgModelList().size() > 0)
                            {
                                for (SelectedImgModel selectedModel : onSelectedImgModelListner.getSelectImgModelList())
                                {
                                    hmTemp.put(selectedModel.imgSelected.shopid, selectedModel);
                                }

                                //List Set selected flag
                                for (CaltenoShopItem _goxipshopitem : caltenoShopItems)
                                {
                                    if (hmTemp.containsKey(_goxipshopitem.shopid))
                                    {
                                        _goxipshopitem.isSelected = true;
                                    }
                                }
                            }

                            mGridShoppingListAdapter.addAll(caltenoShopItems);
                            // Unlike the parent's next-page path, this one also stops the spinner
                            // after appending.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onFail(String message, VolleyError error)
                    {
                        // A failed page leaves the grid as it was and only stops the spinner.
                        if (mSwipeRefreshLayout != null)
                        {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });


    }


}
