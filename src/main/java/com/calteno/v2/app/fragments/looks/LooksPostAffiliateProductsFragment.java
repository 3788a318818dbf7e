/*
 * Loads the user's affiliate products into the selectable grid inherited from the collections
 * fragment. It reuses that fragment's views, adapter and selection listener and replaces only the
 * two fetch methods. getMemberFashion clears the grid and requests page 0 with 10 items through
 * MPDM, using the user's member id, affiliate id and platform plus the filter's ordering. It then
 * flags items that are already selected, shows or hides the empty warning and installs an endless
 * scroll listener, which calls getNextFashion to fetch and append later pages. Unlike the parent,
 * neither request is passed to addRequestToList.
 */
package com.calteno.v2.app.fragments.looks;

import android.view.View;

import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.MPDM;
import com.calteno.app.models.APIModel.CaltenoShopItem;
import com.calteno.app.models.CaltenoFilterModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.v2.app.model.SelectedImgModel;

import java.util.ArrayList;
import java.util.HashMap;

public class LooksPostAffiliateProductsFragment extends LooksPostMyCollectionsFragment
{

    /**
     * Sent with every request together with its getOrderBy value; it is created once per fragment
     * and no method in this class changes it, so every page uses the same filter and order.
     */
    CaltenoFilterModel mCaltenoFilterModel = new CaltenoFilterModel();

    public static LooksPostAffiliateProductsFragment newInstance()
    {
        LooksPostAffiliateProductsFragment fragment = new LooksPostAffiliateProductsFragment();
        return fragment;
    }


    @Override
    protected void getMemberFashion()
    {

        // Empties the grid at once so that old items are not shown while the first page loads.
        mGridShoppingListAdapter.clear();

        MPDM.getAffiliateProductList(String.valueOf(AppManager.sUserData.mid), mCaltenoFilterModel,
                String.valueOf(AppManager.sUserData.affiliate_id),
                AppManager.sUserData.affiliate_platform,
                0, 10, mCaltenoFilterModel.getOrderBy(),
                new BaseDataManager.ApiCallback<ArrayList<CaltenoShopItem>>()
                {
                    @Override
                    public void onSuccess(ArrayList<CaltenoShopItem> caltenoShopItems)
                    {
                        // Both null checks make a response that arrives after the view bindings
                        // were cleared do nothing, instead of touching released views.
                        if (mSwipeRefreshLayout != null && mGridShoppingListAdapter != null)
                        {
                            mGridShoppingListAdapter.clear();


                            HashMap<Integer, SelectedImgModel> hmTemp = new HashMap<>();
                            // Builds a map from the listener's current selection, keyed by shop
                            // id, and flags each incoming item whose shopid is in it, so a reload
                            // shows the selection again. For example, with selected ids 5 and 9
                            // and incoming items 3, 5 and 7, only item 5 is flagged. Duplicate ids
                            // just overwrite one map entry, and with no listener or an empty
                            // selection nothing is flagged.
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

                            mGridShoppingListAdapter.addAll(caltenoShopItems);
                            mSwipeRefreshLayout.setRefreshing(false);

                            // Counts after addAll, so an empty first page shows the warning that
                            // asks the user to save products first.
                            if (mGridShoppingListAdapter.getCount() == 0)
                            {
                                mMessageTextView.setText(R.string.WARNING__YOU_NEED_TO_SAVE_SOME_PRODUCT_BEFORE_YOU_POST);
                                mMessageTextView.setVisibility(View.VISIBLE);
                            } else
                            {
                                mMessageTextView.setVisibility(View.GONE);
                            }

                            // A GridView keeps only one scroll listener, so this replaces the
                            // forwarding listener set in the parent's init; from then on scroll
                            // events drive paging and no longer reach the fragment scroll
                            // listener.
                            mGridView.setOnScrollListener(new EndlessScrollListener()
                            {

                                @Override
                                public void onLoadMore(int currentPage, int PAGESIZE)
                                {
                                    // Keeps the page size at 10 to match the first request; a
                                    // reported page of 2 becomes a request for page 1 here.
                                    getNextFashion(currentPage - 1, 10);
                                }
                            });
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onFail(String error)
                    {
                        // On failure only the spinner stops; the grid keeps what it had, which
                        // after the clear above is nothing.
                        if (mSwipeRefreshLayout != null)
                        {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });


    }

    /**
     * Appends one page without clearing; on success it neither updates the empty warning nor stops
     * the spinner, and page and PAGESIZE go into the request unchanged.
     */
    @Override
    protected void getNextFashion(final int page, int PAGESIZE)
    {

        MPDM.getAffiliateProductList(String.valueOf(AppManager.sUserData.mid), mCaltenoFilterModel,
                String.valueOf(AppManager.sUserData.affiliate_id),
                AppManager.sUserData.affiliate_platform,
                page, PAGESIZE, mCaltenoFilterModel.getOrderBy(),
                new BaseDataManager.ApiCallback<ArrayList<CaltenoShopItem>>()
                {
                    @Override
                    public void onSuccess(ArrayList<CaltenoShopItem> caltenoShopItems)
                    {
                        if (mSwipeRefreshLayout != null && mGridShoppingListAdapter != null)
                        {
                            HashMap<Integer, SelectedImgModel> hmTemp = new HashMap<>();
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

                            mGridShoppingListAdapter.addAll(caltenoShopItems);
                        }
                    }

                    @Override
                    public void onFail(String error)
                    {
                        if (mSwipeRefreshLayout != null)
                        {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


}
