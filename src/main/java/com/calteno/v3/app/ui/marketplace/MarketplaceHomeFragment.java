/*
 * Builds the marketplace home list: a vertical RecyclerView of banner collections (full-width
 * sliders and featured brand stores) followed by one "All Products" section whose products load
 * page by page as the user reaches the bottom. getData fetches the collections; handleOnResponse
 * gives each supported type its own adapter, appends the product section and requests page 1.
 * fetchData and vaderGetProductsOnSuccess then fill mProductAdapter, sharing mNextPage and
 * mIsFetchingPage with the scroll listener. The filter dialog replaces mProductFilter and restarts
 * paging at page 1, while mBaseProductFilter keeps the fixed starting criteria the dialog is built
 * from.
 */
package com.calteno.v3.app.ui.marketplace;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerCollectionBanner;
import com.calteno.model.app.BannerCollectionBrandStore;
import com.calteno.model.vader.VaderProduct;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.decoration.MyDividerItemDecoration;
import com.calteno.v3.app.model.local.SearchFilter;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.common.adapter.CollectionAdapter;
import com.calteno.v3.app.ui.home.adapter.vh.type.HomeFragmentItemViewHolderType;
import com.calteno.v3.app.ui.me.adapter.ProductAdapter;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.productsearch.FilterListDialogFragment;
import com.calteno.v3.app.ui.productsearch.meproduct.MeProductSearchFragment;
import com.calteno.v3.app.ui.shared.VaderProductListItemViewHolder;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;
import com.calteno.v4.app.ui.home.adapter.FullSliderPageViewPagerAdapter;
import com.calteno.v4.app.ui.home.adapter.vh.type.FeaturedBrandStoreItemViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.FeaturedBrandStoreViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.FullSliderViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.MarketplaceProductViewHolder;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MarketplaceHomeFragment extends BaseToolBarWithRecycleViewFragment {

    /**
     * Elapsed-realtime of the last accepted banner click; starting at 0 lets the first click
     * through.
     */
    private long mLastClickTime = 0;
    private CollectionAdapter mCollectionAdapter;
    /**
     * List of the "All Products" section; handleOnResponse creates it before requesting page 1,
     * and every page result is written into it.
     */
    private ProductAdapter mProductAdapter;


    public static MarketplaceHomeFragment newInstance() {
        return new MarketplaceHomeFragment();
    }


    @Override
    public int getLayout() {
        return R.layout.v3_mp_list_with_toolbar;
    }

    /**
     * Current product query; applyFilter replaces it whole, and fetchData reads it at request
     * time.
     */
    private VaderProductFilter mProductFilter = null;
    /**
     * Next page to request; reset to 1 for a new collection load or a new filter, and advanced
     * only when a page returns products.
     */
    private int mNextPage = 1;
    /**
     * Starting filter with affiliate "mp" and gender "w"; it is never replaced, and
     * showFilterListDialog reads its brand and store lists to decide which tabs to offer.
     */
    private VaderProductFilter mBaseProductFilter = null;
    /**
     * True from a page request until its success or error callback; the delayed scroll runnable
     * reads it to skip a request while one is pending.
     */
    private volatile boolean mIsFetchingPage = false;

    /**
     * Sets up the filters, the collection adapter, two divider decorations and the bottom-reached
     * scroll listener, then starts the first load with getData.
     */
    protected void updateUI() {
        super.updateUI();

        final Context context = getContext();

        mProductFilter = new VaderProductFilter();
        ArrayList<String> affiliates = new ArrayList<String>() {{
            add("mp");
        }};

        ArrayList<String> genders = new ArrayList<String>() {{
            add("w");
        }};

        mProductFilter.setAffiliates(affiliates);
        mProductFilter.setGenders(genders);

        // The clone is taken after affiliates and genders are set, so the base filter carries
        // both, and applyFilter replacing mProductFilter leaves it unchanged.
        mBaseProductFilter = (VaderProductFilter) mProductFilter.clone();

        // Rows are matched on BannerCollection.type: 1001 is the banner slider, 4001 the featured
        // brand stores, and 9999 the product section that handleOnResponse appends itself.
        mCollectionAdapter = new CollectionAdapter(context, new ArrayList<>(),
                new HomeFragmentItemViewHolderType(BannerCollection.class, 1001, R.layout.v3_home_item_type_1001, view -> new FullSliderViewHolder(view, this::onClickBanner)),
                new HomeFragmentItemViewHolderType(BannerCollection.class, 4001, R.layout.v4_banner_collection_featured_brand_store, view -> new FeaturedBrandStoreViewHolder(view)),
                new HomeFragmentItemViewHolderType(BannerCollection.class, 9999, R.layout.v4_banner_collection_marketplace_product, view -> new MarketplaceProductViewHolder(view))
        );

        mRecyclerView.setLayoutManager(verticalLinearLayoutManager);

        // add divider between items
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, verticalLinearLayoutManager.getOrientation()));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);

        // Second divider, drawn with the home-fragment drawable, added on top of the default
        // DividerItemDecoration above.
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(context, verticalLinearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.v3_home_fragment_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setAdapter(mCollectionAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once the bottom is reached
                if (!mRecyclerView.canScrollVertically(1)) {
                    // Fires one second after the list settles at the bottom; it is skipped while
                    // a page request is still pending.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsFetchingPage) {
                                // mNextPage is read when the runnable runs, so it includes any
                                // increment from a page that finished during the delay.
                                fetchData(mNextPage);
                            }
                        }
                    }, 1000);
                }
            }
        });

        getData();
    }

    /**
     * Empties the collection rows first so the new response is not appended after the old rows;
     * handleOnResponse then builds a new product section and restarts paging.
     */
    public void onRefresh() {
        mCollectionAdapter.clear();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is null until updateUI has run, so a resume before that skips the refresh.
        if (mCollectionAdapter != null) {
            mCollectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The request ends with the fragment's DESTROY event, runs on the io scheduler and reports to
     * the handlers on the main thread.
     */
    public void getData() {
        showLoading();

        addDisposable(mRestService.getMarketplaceBannerCollections()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * Keeps only types 1001 and 4001 from the response and always appends the product section
     * last; for example, response types [1001, 3000, 4001] yield rows [1001, 4001, 9999]. A null
     * response or null data leaves the list as it was and only hides loading.
     */
    public void handleOnResponse(final BaseResponse<ArrayList<BannerCollection>> response) {

        if (response != null && response.data != null) {
            ArrayList<BannerCollection> items = new ArrayList<>();
            Context context = getContext();

            for (BannerCollection item : response.data) {

                if (item.type == 1001) {
                    item.fullSliderPageViewPagerAdapter = new FullSliderPageViewPagerAdapter(context, item.banners);
                    // The banner is looked up by position through the same slider adapter when
                    // clicked.
                    item.fullSliderPageViewPagerAdapter.setOnItemClickListener((view, position) -> {
                        onClickBanner(item.fullSliderPageViewPagerAdapter.getItem(position));
                    });
                    items.add(item);
                } else if (item.type == 4001) {
                    item.featuredBrandStoreAdapter = new BaseRecycleViewAdapter(context, item.brands, new ClassViewHolderType(BannerCollectionBrandStore.class, R.layout.v4_banner_collection_featured_brand_store_item, view -> new FeaturedBrandStoreItemViewHolder(view)));
                    items.add(item);
                }
            }

            BannerCollection item = new BannerCollection();
            item.type = 9999;
            item.title = "All Products";
            mProductAdapter = new ProductAdapter(context, this::showFilterListDialog, new ArrayList(), new ViewHolderType[]{
                    new ClassViewHolderType(VaderProduct.class, R.layout.view_product_list_item, view -> new VaderProductListItemViewHolder(view, this::didLikeProduct, this::didTapTerms)),
            });

            // Keeps the empty view hidden until the first page has loaded.
            mProductAdapter.setShowEmptyView(false);

            mProductAdapter.setOnItemClick(new Consumer<VaderProduct>() {
                @Override
                public void accept(VaderProduct vaderProduct) throws Exception {
                    ProductDetailActivity.start(context, String.valueOf(vaderProduct.id), null);
                }
            });

            item.productAdapter = mProductAdapter;
            items.add(item);

            // The page counter restarts before the request so vaderGetProductsOnSuccess treats the
            // result as page 1 and clears the product list.
            mNextPage = 1;
            fetchData(1);

            // Collections are added after fetchData(1) is issued; product rows appear whenever
            // that request returns.
            mCollectionAdapter.addAll(items);
        }

        hideLoading();
    }

    /**
     * Shows loading and marks a request pending; both callbacks clear the flag and hide loading,
     * and only the success callback passes products on, before the flag is cleared. The callbacks
     * return null because their callback type expects a return value.
     */
    protected void fetchData(int page) {
        showLoading();
        mIsFetchingPage = true;
        VaderAPIService.Companion.getInstance().getProducts(mProductFilter, page,
                products -> {
                    vaderGetProductsOnSuccess(products);
                    mIsFetchingPage = false;
                    hideLoading();
                    return null;
                },
                error -> {
                    mIsFetchingPage = false;
                    hideLoading();
                    return null;
                });
    }

    /**
     * Restarts at page 1, where vaderGetProductsOnSuccess clears the current products before
     * adding new ones, or shows the empty view if none come back.
     */
    protected void clearDataAndReload() {
        mNextPage = 1;

        fetchData(mNextPage);
    }

    /**
     * Drops results once the host activity is gone or finishing. A non-empty page is appended and
     * advances mNextPage: page 1 with 20 products clears the list, adds 20 and moves mNextPage to
     * 2. An empty page after page 1 changes nothing, so the counter stays put; an empty page 1
     * shows the empty view with no rows.
     */
    protected void vaderGetProductsOnSuccess(final ArrayList<VaderProduct> products) {
        // check if current fragment is still live
        if (getMyActivity() == null || getMyActivity().isFinishing()) {
            return;
        }

        // check if current fragment has returned any product
        if (products.size() > 0) {
            if (mNextPage == 1) {
                // show empty view
                mProductAdapter.setShowEmptyView(true);

                // clear all current products
                mProductAdapter.clear();
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // add returned products
                    mProductAdapter.addAll(products);
                    mProductAdapter.notifyDataSetChanged();
                }
            });

            // increase products page counter
            mNextPage++;
        } else if (mNextPage == 1) {
            getActivity().runOnUiThread(() -> {
                mProductAdapter.setShowEmptyView(true);
                mProductAdapter.clear();
                mProductAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Takes the dialog's filter as the new query and reloads from page 1.
     */
    private void applyFilter(VaderProductFilter filter) {
        mProductFilter = filter;

        clearDataAndReload();
    }

    /**
     * Lists filter tabs in display order: brand and store tabs appear only when the base filter
     * has no fixed brands or stores, and shipping and after-sales only when AppManager reports
     * advanced filters.
     */
    public void showFilterListDialog(final String searchKey) {
        ArrayList<SearchFilter.Type> searchFilterTypes = new ArrayList<>();
        searchFilterTypes.add(SearchFilter.Type.FILTER_BY_GENDER);
        searchFilterTypes.add(SearchFilter.Type.FILTER_BY_CATEGORY);
        if (mBaseProductFilter.getBrands().size() == 0) {
            searchFilterTypes.add(SearchFilter.Type.FILTER_BY_BRAND);
        }
        searchFilterTypes.add(SearchFilter.Type.FILTER_BY_PRICE_RANGE);
        if (mBaseProductFilter.getStores().size() == 0) {
            searchFilterTypes.add(SearchFilter.Type.FILTER_BY_STORE);
        }
        searchFilterTypes.add(SearchFilter.Type.FILTER_BY_COLOR);
        if (AppManager.hasAdvanceFilters()) {
            searchFilterTypes.add(SearchFilter.Type.FILTER_BY_SHIPPING);
            searchFilterTypes.add(SearchFilter.Type.FILTER_BY_AFTERSALES);
        }

        // The dialog gets a clone of the current filter plus the base filter, and its result comes
        // back only through applyFilter.
        FilterListDialogFragment dlg = FilterListDialogFragment.newInstance((VaderProductFilter) mProductFilter.clone(), mBaseProductFilter, searchFilterTypes);
        dlg.setApplyFilterConsumer(filter -> {
            applyFilter((VaderProductFilter) filter);
        });
        dlg.show(getChildFragmentManager(), FilterListDialogFragment.class.toString());
    }

    /**
     * Clicks within 500 ms of the last accepted one are dropped without moving mLastClickTime; for
     * example, a click at 10,000 ms after one accepted at 9,700 ms is ignored. Web-view banners
     * post an OpenUrlEvent and track the URL; other banners track the title and open their product
     * list.
     */
    public void onClickBanner(BannerCollectionBanner banner) {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        String bannerId = String.valueOf(banner.id);

        if (banner.isOpenWebView()) {
            EventBus.getDefault().post(new OpenUrlEvent(banner.url));

            AnalyticsHelper.trackEvent("Click Banner", new AnalyticsHelper.EventMapBuilder().add("banner_url", banner.url).add("banner_id", bannerId));
            return;
        }

        // Tracking
        AnalyticsHelper.trackEvent("Click Banner", new AnalyticsHelper.EventMapBuilder().add("banner_title", banner.title).add("banner_id", bannerId));

        // go to product list
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(BannerProductListFragment.newInstance(bannerId), getChildFragmentManager(), R.id.fragmentContainer));
    }

    @OnClick({R.id.searchEditText, R.id.searchIconImageView})
    public void onClickSearchBar() {
        // Both the search field and its icon open the product search with gender "w" and a
        // within-store hint, placed into fragmentContainer through the event bus like the banner
        // product list.
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(MeProductSearchFragment.newInstance("w", R.string.SEARCH__SEARCH_WITHIN_THIS_STORE), getChildFragmentManager(), R.id.fragmentContainer));
    }

}
