/*
 * Shows the home screen: a strip of home tabs built from AppManager.getHomeTabs() above a vertical
 * list of banner collections for the selected tab, loaded one page at a time. Selecting a tab,
 * pulling to refresh and scrolling near the end all call getCurrentTabContent. For a tab with a
 * content key it requests a page of collections; for a tab without one it opens the tab's deeplink
 * or external link instead. handleOnResponse drops collections that lack content for their type,
 * attaches nested adapters and click handlers, then appends the rest. mCurrentPage and
 * selectTabPosition are shared by the tab listener, the scroll listener, refresh and the response
 * handler; cell taps navigate through EventBus events or by starting activities.
 */
package com.calteno.v4.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calteno.app.R;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.UrlHelper;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerCollectionBanner;
import com.calteno.model.app.BannerCollectionLook;
import com.calteno.model.app.BannerCollectionMagazine;
import com.calteno.model.app.BannerTab;
import com.calteno.model.app.BannerTabItem;
import com.calteno.model.app.FestivalPromotion;
import com.calteno.model.app.HomeTab;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v2.app.utils.GsonUtil;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.bus.HomeFragmentUpdateUIAfterChangeLocation;
import com.calteno.v3.app.bus.NormalAddLogEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.decoration.MyDividerItemDecoration;
import com.calteno.v3.app.model.lang.ViewStringKey;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.choosepic.ChoosePictureActivity;
import com.calteno.v3.app.ui.home.adapter.Type3000SubBannerPageViewPagerAdapter;
import com.calteno.v3.app.ui.home.adapter.vh.ShortcutMenuGridItemViewHolder;
import com.calteno.v3.app.ui.home.adapter.vh.VaderProductViewHolder;
import com.calteno.v3.app.ui.keywordsearch.CategoryGridFragment;
import com.calteno.v3.app.ui.magazine.MagazineHomeActivity;
import com.calteno.v3.app.ui.marketplace.MarketplaceHomeActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;
import com.calteno.v4.app.ui.home.adapter.FullSliderPageViewPagerAdapter;
import com.calteno.v4.app.ui.home.adapter.HomeFragmentAdapter;
import com.calteno.v4.app.ui.home.adapter.vh.type.BaseBannerCollectionViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.FestivalPromotionViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.FullImageWithThreeProductsViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.FullSliderViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.HeaderViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.HottestLooksViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.MagazineContentViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.MagazineCoverViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.NewInViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.type.ShortcutMenuGridViewHolder;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mRecyclerView, mSwipeRefreshLayout, mRestService, mUtils and toolbar are not declared here, so
 * they come from the superclass chain.
 */
public class HomeFragment extends BaseToolBarWithRecycleViewFragment {

    /**
     * 1-based page of banner collections to request. Tab selection and refresh reset it to 1 and
     * the endless-scroll listener increments it; handleOnResponse clears the list only when it is
     * 1.
     */
    public int mCurrentPage = 1;
    /**
     * Index of the selected home tab; initTabLayout reselects this index after rebuilding the
     * tabs, and falls back to the first tab when the rebuilt list no longer holds it.
     */
    public int selectTabPosition = 0;
    /**
     * Created in bindEvents and shared by the recycler view and the endless-scroll listener, which
     * reads its positions to decide when to load more.
     */
    LinearLayoutManager llm;

    /**
     * Acts as a button rather than an input: a tap posts a GO_TO_SEARCH_TAB message instead of
     * taking text.
     */
    @BindView(R.id.search_field)
    FWTextView mET_SearchField;

    /**
     * Built only when still null, so a repeated bindEvents reuses the same adapter and the items
     * it already holds.
     */
    HomeFragmentAdapter mHomeFragmentAdapter;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.search_bar)
    LinearLayout mSearchBar;

    @BindView(R.id.takepic)
    ImageView takepic;

    /**
     * Rebuilding the tabs here also selects one, which can start a content load through
     * onTabSelected once bindEvents has set the listener.
     */
    @Override
    protected void updateUI() {
        super.updateUI();
        toolbar.setNavigationIcon(null);
        mToolBarLogo.setVisibility(View.VISIBLE);
        mUtils.hideSoftKeyboard(getActivity().getCurrentFocus());
        initTabLayout();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // The search field opens search by posting an EventBus message, which whoever subscribes
        // to it handles, rather than navigating directly.
        mET_SearchField.setOnClickListener(view -> EventBus.getDefault().post(new MessageEvent("GO_TO_SEARCH_TAB", null)));

        /* Handling tab interaction */
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new tab always starts again from page 1, so the next response clears the
                // previous tab's items before adding its own.
                mCurrentPage = 1;
                selectTabPosition = tabLayout.getSelectedTabPosition();
                // Indexes AppManager.getHomeTabs() by the selected tab position, which holds only
                // because initTabLayout adds one tab per list entry in the same order.
                AnalyticsHelper.trackEvent("Home : " + AppManager.getHomeTabs().get(selectTabPosition).title +
                        " Tab", new AnalyticsHelper.EventMapBuilder());

                // Reaches into TabLayout's internal views: child 0 is the strip holding one view
                // per tab, and the tab view's child at index 1 is cast to TextView.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                CustomFontHelper.setCustomFonts(tabTextView, "RobotoCondensed-Bold.ttf");

                // Passing false lets a tab without a content key open its deeplink or external
                // link.
                getCurrentTabContent(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same internal-view lookup as in onTabSelected, applied to the tab that is losing
                // selection.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                CustomFontHelper.setCustomFonts(tabTextView, "RobotoCondensed-Bold.ttf");
            }
        });

        /* Prepare the recycler view */
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);

        MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(getActivity(), llm.getOrientation());
        Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.v3_home_fragment_divider);
        dividerItemDecoration.setDrawable(dr);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Keyed by the layout id used by the festival promotion cell (type 3000). It lets the pool
        // keep up to 1000 recycled views of that kind instead of RecyclerView's default of 5.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(R.layout.v3_home_item_type_1001, 1000);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Skipped while a refresh is running. onRefresh has just reset the page to 1, and
                // an increment here would request page 2 into a list that is still waiting for
                // page 1.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    // The listener's own page argument is ignored; paging follows mCurrentPage, so
                    // a reset on tab change or refresh carries over to the next load-more.
                    mCurrentPage++;
                    getCurrentTabContent(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        /* Prepare the list adapter */
        if (mHomeFragmentAdapter == null) {
            // Each BaseBannerCollectionViewHolder maps a BannerCollection type number to a layout
            // and a view-holder factory. The numbers are the same ones handleOnResponse filters
            // on, so a new type needs an entry in both places or it never reaches the list.
            mHomeFragmentAdapter = new HomeFragmentAdapter(
                    getActivity(),
                    new ArrayList<>(),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            301,
                            R.layout.cell_home_new_in,
                            v -> new NewInViewHolder(this, v, this::onClickProduct)
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            401,
                            R.layout.cell_home_hottest_looks,
                            v -> new HottestLooksViewHolder(this, v, this::onClickLook)
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            14,
                            R.layout.v4_banner_collection_full_image_with_three_products,
                            v -> new FullImageWithThreeProductsViewHolder(v, this::onClickBanner)
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            1001,
                            R.layout.v4_banner_collection_full_slider,
                            v -> new FullSliderViewHolder(this, v, this::onClickBanner)
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            2001,
                            R.layout.v4_banner_collection_magazine_content,
                            v -> new MagazineContentViewHolder(v, this::onClickMagazine)
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            2002,
                            R.layout.v4_banner_collection_magazine_cover,
                            v -> new MagazineCoverViewHolder(v, this::onClickMagazine)
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            201,
                            R.layout.v4_banner_collection_header,
                            HeaderViewHolder::new
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            101,
                            R.layout.v3_home_item_type_101,
                            v -> new ShortcutMenuGridViewHolder(v, banner -> {
                                // Only category banners react to a tap. The gender comes from the
                                // first item, so a category banner is expected to carry at least
                                // one item.
                                if (banner.isCategory()) {
                                    String title = banner.title;
                                    String gender = banner.items.get(0).gender;
                                    String categorySlug = banner.slug;

                                    EventBus.getDefault().post(
                                            new HomeActivityFragmentAddFragmentEvent(
                                                    CategoryGridFragment.newInstance(
                                                            title,
                                                            gender,
                                                            categorySlug
                                                    ),
                                                    getChildFragmentManager(),
                                                    R.id.child_fragment_container
                                            )
                                    );
                                }
                            })
                    ),
                    new BaseBannerCollectionViewHolder(
                            BannerCollection.class,
                            3000,
                            R.layout.v3_home_item_type_1001,
                            v -> new FestivalPromotionViewHolder(v, this::onClickFestivalPromotion)
                    )
            );
        }
        mRecyclerView.setAdapter(mHomeFragmentAdapter);
    }

    @OnClick(R.id.takepic)
    public void onTakePicClick() {
        // Passing 0 for both animations makes the picture chooser appear without a transition.
        ChoosePictureActivity.start(getMyActivity());
        getMyActivity().overridePendingTransition(0, 0);
    }

    /**
     * Reads the tab from the TabLayout's current selection rather than from selectTabPosition. For
     * example, a tab with a key loads page mCurrentPage of its collections; a keyless tab with a
     * deeplink goes to handleLink; a keyless tab with only an external link opens a web view.
     */
    private void getCurrentTabContent(boolean isRefresh) {
        int currentTabIndex = tabLayout.getSelectedTabPosition();
        HomeTab currentTab = AppManager.getHomeTabs().get(currentTabIndex);
        if (!StringUtils.isNullOrEmpty(currentTab.tab)) {
            // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed. The
            // network call runs on the io scheduler and the result is delivered on the main
            // thread, where the adapter may be changed.
            addDisposable(mRestService.getBannerCollections(currentTab.tab, mCurrentPage)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
        } else if (!isRefresh) {
            if (!StringUtils.isNullOrEmpty(currentTab.deeplink)) {
                // The deeplink is a path appended to a fixed site origin, and the resulting URL is
                // routed through handleLink. A deeplink takes precedence over an external link.
                handleLink("https://www.shop.example" + currentTab.deeplink);
            } else if (!StringUtils.isNullOrEmpty(currentTab.externalLink)) {
                WebViewActivity.startWebViewActivity(getActivity(), currentTab.externalLink);
            }
        }
    }

    /**
     * A null response or null data changes nothing in the list, but loading is still hidden. Types
     * other than the nine handled here are dropped. For example, the list [301 with no products,
     * 1001, 999] adds only the 1001 collection.
     */
    private void handleOnResponse(BaseResponse<ArrayList<BannerCollection>> response) {
        if (response != null && response.data != null) {
            ArrayList<BannerCollection> bannerCollections = response.data;

            if (mCurrentPage == 1) {
                // Clearing here rather than on tab selection keeps the previous tab's items on
                // screen until the new tab's first page arrives.
                mHomeFragmentAdapter.clear();
            }

            ArrayList<BannerCollection> allowShowBannerCollections = new ArrayList<>();
            for (BannerCollection bannerCollection : bannerCollections) {
                if (bannerCollection.type == 301) {
                    // new in
                    if (bannerCollection.products != null && !bannerCollection.products.isEmpty()) {
                        allowShowBannerCollections.add(bannerCollection);
                    }
                } else if (bannerCollection.type == 401) {
                    // hottest looks
                    if (bannerCollection.looks != null && !bannerCollection.looks.isEmpty()) {
                        allowShowBannerCollections.add(bannerCollection);
                    }
                } else if (bannerCollection.type == 14) {
                    // full image with 3 products
                    if (bannerCollection.banners == null || bannerCollection.banners.isEmpty()) {
                        continue;
                    }
                    // Only the first banner's products feed this cell's product row; any further
                    // banners in the collection are not shown by it.
                    bannerCollection.productAdapter = new BaseRecycleViewAdapter<>(getMyActivity(), bannerCollection.banners.get(0).products,
                            new ClassViewHolderType(VaderProduct.class, R.layout.v4_banner_collection_product,
                                    v -> new VaderProductViewHolder(v)));
                    // Product taps in this row send their own analytics event before opening the
                    // product detail, unlike onClickProduct.
                    bannerCollection.productAdapter.setOnItemClick(product -> {
                        AnalyticsHelper.trackEvent("v4_home_banner_with_3_products_clk");
                        ProductDetailActivity.start(getActivity(), String.valueOf(product.id), null);
                    });

                    allowShowBannerCollections.add(bannerCollection);
                } else if (bannerCollection.type == 101) {
                    // shortcut
                    if (bannerCollection.tabs != null && bannerCollection.tabs.size() > 0) {
                        for (BannerTab bannerTab : bannerCollection.tabs) {
                            // Each shortcut tab gets its own item adapter. Tapping an item opens a
                            // search result fragment for that item's categorySlug inside the child
                            // container.
                            bannerTab.bannerTabItemAdapter = new BaseRecycleViewAdapter<>(getMyActivity(), bannerTab.items,
                                    new ClassViewHolderType(BannerTabItem.class, R.layout.v3_home_item_type_101_item,
                                            v -> new ShortcutMenuGridItemViewHolder(v)));
                            bannerTab.bannerTabItemAdapter.setOnItemClick(bannerTabItem -> EventBus.getDefault().post(
                                    new HomeActivityFragmentAddFragmentEvent(
                                            SearchResultFragment.newInstance(bannerTabItem.categorySlug, true),
                                            getChildFragmentManager(),
                                            R.id.child_fragment_container
                                    )
                            ));
                        }

                        allowShowBannerCollections.add(bannerCollection);
                    }
                } else if (bannerCollection.type == 201) {
                    // header
                    if (bannerCollection.image != null && !bannerCollection.title.isEmpty()) {
                        allowShowBannerCollections.add(bannerCollection);
                    }
                } else if (bannerCollection.type == 1001) {
                    // full slider
                    bannerCollection.fullSliderPageViewPagerAdapter = new FullSliderPageViewPagerAdapter(getContext(), bannerCollection.banners);
                    bannerCollection.fullSliderPageViewPagerAdapter.setOnItemClickListener((v, position) -> {
                        AnalyticsHelper.trackEvent("v4_home_carousel_clk");
                        // Looks up the tapped banner through the adapter stored on the collection,
                        // then applies the same 500 ms double-tap guard as every other banner tap.
                        onClickBanner(bannerCollection.fullSliderPageViewPagerAdapter.getItem(position));
                    });

                    allowShowBannerCollections.add(bannerCollection);
                } else if (bannerCollection.type == 2001 || bannerCollection.type == 2002) {
                    // magazine
                    if (bannerCollection.magazines != null && bannerCollection.magazines.size() > 0) {
                        allowShowBannerCollections.add(bannerCollection);
                    }
                } else if (bannerCollection.type == 3000) {
                    // festival promotions
                    if (bannerCollection.festivalPromotions != null && bannerCollection.festivalPromotions.size() > 0) {
                        // Built only when promotions exist. The collection's image ratio and the
                        // clipboard manager are passed on to the pager adapter.
                        bannerCollection.type3000SubBannerPageViewPagerAdapter = new Type3000SubBannerPageViewPagerAdapter(getContext(), bannerCollection.festivalPromotions, bannerCollection.imageRatio, mMyClipboardManager);
                        bannerCollection.type3000SubBannerPageViewPagerAdapter.setOnItemClickListener((v, position) -> onClickFestivalPromotion(bannerCollection.type3000SubBannerPageViewPagerAdapter.getItem(position)));

                        allowShowBannerCollections.add(bannerCollection);
                    }
                }
            }

            // Appends after any page-1 clear, so later pages extend the list in arrival order.
            mHomeFragmentAdapter.addAll(allowShowBannerCollections);
            // Set on every non-null response; SwipeRefreshLayout keeps a single listener, so
            // repeating the call just replaces it with the same one.
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        hideLoading();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mCurrentPage = 1;
        // Guarded because the adapter is created only in bindEvents.
        if (mHomeFragmentAdapter != null) {
            mHomeFragmentAdapter.clear();
        }
        getCurrentTabContent(true);
    }

    public void onClickProduct(VaderProduct product) {
        // Product ids are passed as strings, with null for the third argument.
        ProductDetailActivity.start(getActivity(), String.valueOf(product.id), null);
    }

    public void onClickLook(BannerCollectionLook look) {
        // Opens the look preview as a child fragment through an EventBus event, with a callback
        // that ignores its arguments.
        EventBus.getDefault().post(
                new HomeActivityFragmentAddFragmentEvent(
                        HomeLooksPreviewFragment.getInstance(
                                look.id, (adapterPosition, leftClick) -> {
                                }
                        ),
                        getChildFragmentManager(),
                        R.id.child_fragment_container
                )
        );
    }

    /**
     * Time of the last accepted banner tap, on the elapsedRealtime clock, which is unaffected by
     * changes to the wall clock.
     */
    private long mLastClickTime = 0;

    public void onClickBanner(BannerCollectionBanner banner) {
        // Double-tap guard. For example, an accepted tap at 10,000 ms means a tap at 10,300 is
        // ignored (300 < 500), while one at 10,600 passes. Only accepted taps move the mark.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        String bannerID = String.valueOf(banner.id);
        // Web-view banners open their URL through an OpenUrlEvent and log the URL. All other
        // banners open a product list for the banner id and log the title.
        if (banner.isOpenWebView()) {
            EventBus.getDefault().post(new OpenUrlEvent(banner.url));
            AnalyticsHelper.trackEvent("Click Banner",
                    new AnalyticsHelper.EventMapBuilder()
                            .add("banner_url", banner.url)
                            .add("banner_id", bannerID)
            );
        } else {
            AnalyticsHelper.trackEvent("Click Banner",
                    new AnalyticsHelper.EventMapBuilder()
                            .add("banner_title", banner.title)
                            .add("banner_id", bannerID)
            );
            EventBus.getDefault().post(
                    new HomeActivityFragmentAddFragmentEvent(
                            BannerProductListFragment.newInstance(bannerID),
                            getChildFragmentManager(),
                            R.id.child_fragment_container
                    )
            );
        }
    }

    public void onClickMagazine(BannerCollectionMagazine magazine) {
        WebViewActivity.startMagazineWebViewActivity(getActivity(), magazine.slug);
    }

    @NonNull
    @Override
    public ArrayList<ViewStringKey> getViewStringKeys() {
        ArrayList<ViewStringKey> viewStringKeys = new ArrayList<>();
        viewStringKeys.add(new ViewStringKey(mET_SearchField, R.string.SEARCH__SEARCH_FOR_PRODUCTS_BRANDS));
        return viewStringKeys;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeFragmentUpdateUIAfterChangeLocation event) {
        initTabLayout();
    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        // Null-checked because this can run before the views are bound.
        if (mET_SearchField != null) {
            mET_SearchField.setText(R.string.SEARCH__SEARCH_FOR_PRODUCTS_BRANDS);
        }
        initTabLayout();
        // Rebuilds the tabs, then reloads page 1 so that content matches the new language.
        onRefresh();
    }

    public void initTabLayout() {
        // 1. remember the tab position
        int selectedTabPosition = selectTabPosition;
        // 2. remove all the tabs
        // 3. re-create the tabs using the AppManager.getHomeTabs()
        AppManager.getHomeTabs();
        tabLayout.removeAllTabs();
        for (HomeTab homeTab : AppManager.getHomeTabs()) {
            tabLayout.addTab(tabLayout.newTab().setText(homeTab.title));
        }
        // 4. use the remembered tab position to keep the before tab selected
        tabLayout.getTabAt(selectedTabPosition < tabLayout.getTabCount() ? selectedTabPosition : 0).select();
        // 5. set the indicator by helper (styled tab font too)
        changeTabsFont();
        int indicatorPadding = getResources().getDimensionPixelSize(R.dimen.default_12);
        // Narrows the selection indicator to the tab title, with 12 dp of padding on each side.
        mUtils.wrapTabIndicatorToTitle(tabLayout, indicatorPadding, indicatorPadding);
    }

    /**
     * Walks every view of every tab and gives each TextView found an 18sp size (setTextSize
     * defaults to sp) and the bold condensed font.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(18);
                    CustomFontHelper.setCustomFonts((TextView) tabViewChild, "RobotoCondensed-Bold.ttf");
                }
            }
        }
    }

    /**
     * UrlHelper parses the URL and calls one handler method for the kind of link it finds. Only
     * the magazine home and marketplace home handlers start an activity; every other handler logs
     * an error message.
     */
    public void handleLink(String url) {
        // Captured once before parsing; the handlers that start activities use this instance.
        Activity activity = getActivity();
        UrlHelper.INSTANCE.parse(url, new UrlHelper.OnParseHandler() {
            @Override
            public void showProduct(int pid) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::showProduct()");
            }

            @Override
            public void showProductSearch(String query) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::showProductSearch()");
            }

            @Override
            public void showFindSimilarResult(int pid) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::showFindSimilarResult()");
            }

            @Override
            public void showBrandProfile(String slug, String gender) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::showBrandProfile()");
            }

            @Override
            public void showStoreProfile(String slug, String gender) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::showStoreProfile()");
            }

            @Override
            public void showBanner(String id) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::showBanner()");
            }

            @Override
            public void showMagazine(String slug) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::showMagazine()");
            }

            @Override
            public void showMagazineHome(String gender) {
                Intent intent = new Intent(activity, MagazineHomeActivity.class);
                // With CLEAR_TOP, an instance already in the task is brought forward and the
                // activities above it are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

            @Override
            public void showMarketplaceHome(String gender) {
                Intent intent = new Intent(activity, MarketplaceHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

            @Override
            public void openWebBrowser(String url) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::openWebBrowser()");
            }

            @Override
            public void sendEmail(String email, String subject, String body) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::sendEmail()");
            }

            @Override
            public void handleIntentUri(String uri) {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::handleIntentUri()");
            }

            @Override
            public void failure() {
                AppLog.e("UNHANDLED: com.calteno.v4.app.ui.home.HomeFragment::failure()");
            }
        });
    }

    public void onClickFestivalPromotion(FestivalPromotion festivalPromotion) {
        // Promotion taps post the promotion's URL for an event subscriber to open; unlike banner
        // taps, there is no double-tap guard.
        EventBus.getDefault().post(new OpenUrlEvent(festivalPromotion.url));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalAddLogEvent event) {
        // The single log entry is wrapped in a one-element list, so the body is serialized by Gson
        // as a JSON array.
        ArrayList logs = new ArrayList<>(1);
        logs.add(event.log);
        // Sends the log with the stored token. Like content requests, it is disposed on fragment
        // destroy, and its results go to the handleOnLog callbacks on the main thread.
        addDisposable(mRestService.addLog(
                "https://app.shop.example/api/analytics/log",
                PreferenceManager.getToken(),
                GsonUtil.toJson(logs)
        )
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnLogResponse, this::handleOnLogError, this::handleOnLogComplete, this::handleOnLogSubscribe));
    }

    @Override
    public int getLayout() {
        return R.layout.v4_home_fragment;
    }
}
