/*
 * Shows the user's saved fashion items in a two-column selectable grid for building a looks post.
 * It is also the base class whose getMemberFashion and getNextFashion subclasses override to
 * change the data source. init creates the adapter, turns the spinner on and starts the first
 * load. That load clears the grid, flags items already in the selection listener's list, adds
 * them, shows or hides the empty warning and swaps in an endless scroll listener that fetches
 * later pages. Taps go to the selection listener, and an event bus message with the looks-selected
 * tag applies a new selection to the adapter; without a listener nothing is flagged and taps are
 * ignored.
 */
package com.calteno.v2.app.fragments.looks;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.MemberDM;
import com.calteno.app.models.APIModel.CaltenoShopItem;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.v2.app.adapter.GridProductItemListAdapter;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.base.BaseFragmentWithButterknife;
import com.calteno.v2.app.listener.OnFragmentScrollListener;
import com.calteno.v2.app.model.SelectedImgModel;
import com.calteno.v3.app.ui.imagesearch.listener.OnSelectedImgModelListner;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class LooksPostMyCollectionsFragment extends BaseFragmentWithButterknife implements SwipeRefreshLayout.OnRefreshListener
{
    @BindView(R.id.messageTextView)
    FWTextView mMessageTextView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.gridview)
    GridView mGridView;


    /**
     * Optional; while it is null, scroll events are simply not forwarded.
     */
    private OnFragmentScrollListener mOnFragmentScrollListener;

    public void setOnFragmentScrollListener(OnFragmentScrollListener scrollListener)
    {
        this.mOnFragmentScrollListener = scrollListener;
    }

    public void setOnSelectedImageModelListener(OnSelectedImgModelListner onSelectedImgModelListner)
    {
        this.onSelectedImgModelListner = onSelectedImgModelListner;
    }

    /**
     * Created in init; the fetch methods call clear and addAll on it, so getMemberFashion must not
     * run before init.
     */
    GridProductItemListAdapter mGridShoppingListAdapter;

    public static LooksPostMyCollectionsFragment getInstance()
    {
        LooksPostMyCollectionsFragment fragment = new LooksPostMyCollectionsFragment();
        return fragment;
    }

    @Override
    public void onRefresh()
    {
        // Pulling to refresh only stops the spinner and reloads no data.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void init()
    {
        super.init();

        getView().setBackgroundResource(R.color.white);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mGridShoppingListAdapter = new GridProductItemListAdapter(getActivity());
        mGridView.setAdapter(mGridShoppingListAdapter);
        mGridShoppingListAdapter.setListView(mGridView);

        //==Control model selected
        mGridShoppingListAdapter.setSelectable(true);
        mGridView.setAdapter(mGridShoppingListAdapter);
        mGridView.setNumColumns(2);
        // The spinner turns on before the request so that the callbacks can turn it off when the
        // first page arrives or fails.
        mSwipeRefreshLayout.setRefreshing(true);
        // Runs after the adapter exists, because every fetch path clears or fills it.
        getMemberFashion();

        // Passes scroll positions to the outside listener until a successful load installs the
        // endless listener in place of this one.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                if (mOnFragmentScrollListener != null)
                {
                    mOnFragmentScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        //==Control show select
        mGridView.setOnItemClickListener((AdapterView<?> adapterView, View view, int pos, long time) ->
        {
            if (onSelectedImgModelListner != null)
            {
                // Hands the tapped adapter item to the listener; without a listener, taps do
                // nothing.
                onSelectedImgModelListner.onProductClick(mGridShoppingListAdapter.getItem(pos));
            }
        });

    }

    protected void getMemberFashion()
    {
        mGridShoppingListAdapter.clear();

        // Requests the member's saved items, and the returned request is registered with
        // addRequestToList.
        addRequestToList(MemberDM.getFashions(AppManager.sUserData.mid + "", "0", new BaseDataManager.ApiCallback<ArrayList<CaltenoShopItem>>()
        {
            @Override
            public void onSuccess(ArrayList<CaltenoShopItem> caltenoShopItems)
            {
                if (mSwipeRefreshLayout != null && mGridShoppingListAdapter != null)
                {
                    // Clears again when the data arrives, so anything appended since the first
                    // clear is dropped before the new page is added.
                    mGridShoppingListAdapter.clear();


                    HashMap<Integer, SelectedImgModel> hmTemp = new HashMap<>();
                    // Flags each incoming item whose shopid appears in the listener's selection,
                    // so a reload keeps the selection visible. For example, selected ids 5 and 9
                    // against incoming items 3, 5 and 7 flag only item 5. With no listener or an
                    // empty selection, nothing is flagged.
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

                    // Checked after addAll, so an empty result shows the warning that asks the
                    // user to save products first.
                    if (mGridShoppingListAdapter.getCount() == 0)
                    {
                        mMessageTextView.setText(R.string.WARNING__YOU_NEED_TO_SAVE_SOME_PRODUCT_BEFORE_YOU_POST);
                        mMessageTextView.setVisibility(View.VISIBLE);
                    } else
                    {
                        mMessageTextView.setVisibility(View.GONE);
                    }

                    mGridView.setOnScrollListener(new EndlessScrollListener()
                    {

                        @Override
                        public void onLoadMore(int currentPage, int PAGESIZE)
                        {
                            // Later pages use 50 items and one less than the listener's page
                            // number; a reported page of 2 requests page 1.
                            getNextFashion(currentPage - 1, 50);
                        }
                    });
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFail(String error)
            {
                // On failure only the spinner stops, and the grid keeps what it had.
                if (mSwipeRefreshLayout != null)
                {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }));
    }

    /**
     * Appends one page of the member's items, with page and PAGESIZE sent as decimal strings; for
     * example, page 1 and size 50 become "1" and "50". Success only appends and leaves the empty
     * warning and the spinner as they were.
     */
    protected void getNextFashion(final int page, int PAGESIZE)
    {
        Request request = MemberDM.getFashionsNext(AppManager.sUserData.mid + "", "0", Integer.toString(page), Integer.toString(PAGESIZE), new BaseDataManager.ApiCallback<ArrayList<CaltenoShopItem>>()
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

        // Only a non-null request is registered with addRequestToList.
        if (request != null)
        {
            addRequestToList(request);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event)
    {
        // Reacts only to the looks-selected tag, compared ignoring case, and treats event.object
        // as a list of selection models.
        if (event != null && event.tag.equalsIgnoreCase("POST_LOOKS_SELECTED_UPDATE_GRIDLIST"))
        {
            ArrayList<SelectedImgModel> le = (ArrayList<SelectedImgModel>) event.object;
            ArrayList<Integer> ids = new ArrayList<>();

            for (SelectedImgModel _goxipshopitem : le)
            {
                // Collects the shop id of each selected model; for example, selections for shops 4
                // and 8 give [4, 8], which is handed to reSelected.
                ids.add(_goxipshopitem.imgSelected.shopid);
            }

            if (mGridShoppingListAdapter != null)
            {
                mGridShoppingListAdapter.reSelected(ids);
            }

            // Redraws the grid so that the changed flags show.
            mGridShoppingListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set through setOnSelectedImageModelListener; every fetch callback reads it to flag selected
     * items, and the tap handler reads it too.
     */
    public OnSelectedImgModelListner onSelectedImgModelListner;

    @Override
    public int getLayout()
    {
        // The layout must contain the three ids bound above.
        return R.layout.fragment_lookspost_mycollection;
    }
}
