/*
 * Shows the store-style profile of a merchant, affiliate or brand account, or the signed-in user's
 * own, as a tabbed page with a header that collapses as the content scrolls. A factory puts the
 * account ids and flags into the arguments, and updateUI reads them back into fields and builds
 * the page list before calling the parent's updateUI. bindEvents records each view's first
 * laid-out position once, and scrollAnimation later moves the profile image and search bar between
 * those positions and the placeholder views. getGender either makes a local one-item gender result
 * or asks the REST service, and both paths end in handleOnGetGenderResponse, which stores two
 * filter copies.
 */
package com.calteno.v3.app.ui.me;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.app.models.CaltenoFilterParam;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.GenderFilterOption;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v2.app.bus.ShowMPMerchantInfoFragmentEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.fragments.home.HomeLooksPreviewFragment;
import com.calteno.v2.app.fragments.home.HomeSettingFragment;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.GsonUtil;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.v3.Category;
import com.calteno.v3.app.model.v3.MemberHomeComponentImage;
import com.calteno.v3.app.model.v3.ShopGenderItem;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v3.app.ui.productsearch.meproduct.MeProductSearchFragment;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HomeOtherMemberProfileFragment extends HomeNormalMemberProfileFragment {

    /**
     * Bundle keys written by the newInstance factories and read back in updateUI and getGender;
     * these are not final, unlike the two keys below.
     */
    public static String AFFILIATE_ID = "AFFILIATE_ID";
    public static String AFFILIATE_PLATFORM = "AFFILIATE_PLATFORM";
    public static String BRAND_ID = "BRAND_ID";
    public static String BRAND_SLUG = "BRAND_SLUG";
    public static String HAS_HOME_TAB = "HAS_HOME_TAB";
    public static String MERCHANT_ID = "MERCHANT_ID";
    public static String STORE_SLUG = "STORE_SLUG";

    /**
     * Key for a serialized CaltenoFilterParam handed to the product page; neither factory here
     * sets it, so it reaches the product page as null unless a caller adds it.
     */
    public static final String DEFAULT_PAYLOAD = "DEFAULT_PAYLOAD";

    /**
     * When this key is present, getGender builds the gender list from it locally instead of making
     * a network request.
     */
    public static final String DEFAULT_GENDER = "DEFAULT_GENDER";

    /**
     * The fake views are placeholders; their measured positions give the collapsed targets that
     * scrollAnimation moves the real views toward.
     */
    @BindView(R.id.mSearchBar_fakeView)
    View mSearchBar_fakeView;
    @BindView(R.id.top_overview_container_fakeView)
    View top_overview_container_fakeView;
    @BindView(com.facebook.R.id.search_bar)
    LinearLayout mSearchBar;
    @BindView(R.id.search_field)
    public FWTextView mSearchView;
    @BindView(R.id.test_fake_over)
    View test_fake_over;
    @BindView(R.id.vStone)
    public View vStone;
    @BindView(R.id.link)
    FWTextView link;
    @BindView(R.id.ivOfficalStore)
    ImageView ivOfficalStore;
    @BindView(R.id.tvOfficalStore)
    FWTextView tvOfficalStore;
    @BindView(R.id.desc)
    FWTextView mDesc;
    @BindView(R.id.tvProduct)
    FWTextView tvProduct;
    @BindView(R.id.tvProductValue)
    FWTextView tvProductValue;
    @BindView(R.id.memuSetting)
    View memuSetting;

    /**
     * Pages for the view pager, in the same order as getTitles; updateUI appends to it on each
     * call and getFragments returns this same list object.
     */
    public ArrayList<Fragment> alFragment = new ArrayList<>();

    @BindView(R.id.titleAndSubTitle)
    FWTextView mTitleAndSubTitle;

    @BindView(R.id.vSpace)
    Space vSpace;

    /**
     * Search bar width and x before any scrolling, taken once on first layout; scrollAnimation
     * keeps x plus width equal to these two summed.
     */
    protected int mSearchBarOrgWidth;
    protected float mSearchBarOrgX;
    float orgProfileImageX = 0;

    protected int memuSettingWidth;
    protected float memuSettingX;
    /**
     * The fake container's y stays 0 until its first layout, and scrollAnimation moves nothing but
     * translations until it is above 0.
     */
    protected float top_overview_container_fakeViewX, top_overview_container_fakeViewY, top_overview_container_fakeViewWidth;
    protected float mSearchBar_fakeViewX;

    /**
     * Filled from the arguments in updateUI; an id of 0 means the profile is not that kind of
     * account.
     */
    public String mid = "";
    public long merchantId = 0L;
    public long affiliateId = 0L;
    public long brandId = 0L;
    public String affiliatePlatform;

    /**
     * Builds arguments from the signed-in user in DataRepository.sUserData; null boxed ids are
     * stored as 0, which updateUI treats as no account of that kind.
     */
    public static HomeOtherMemberProfileFragment newInstance() {
        HomeOtherMemberProfileFragment fragment = new HomeOtherMemberProfileFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, String.valueOf(DataRepository.sUserData.mid));
        args.putLong(MERCHANT_ID, DataRepository.sUserData.merchant_id == null ? 0 : DataRepository.sUserData.merchant_id);
        args.putLong(AFFILIATE_ID, DataRepository.sUserData.affiliate_id == null ? 0 : DataRepository.sUserData.affiliate_id);
        args.putLong(BRAND_ID, DataRepository.sUserData.brand_id == null ? 0 : DataRepository.sUserData.brand_id);
        args.putString(STORE_SLUG, DataRepository.sUserData.store_slug);
        args.putString(BRAND_SLUG, DataRepository.sUserData.brand_slug);
        args.putString(AFFILIATE_PLATFORM, DataRepository.sUserData.affiliate_platform);
        args.putBoolean(HAS_HOME_TAB, DataRepository.sUserData.has_mobile_template);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Long ids are unboxed by putLong, so callers must pass non-null values or a
     * NullPointerException is thrown. No slugs are stored here, so the product page gets the
     * loaded user's store slug and a null brand slug.
     */
    public static HomeOtherMemberProfileFragment newInstance(String mid, Long merchantId, Long affiliateId, Long brandId, String affiliatePlatform, boolean hasHomeTab) {
        HomeOtherMemberProfileFragment fragment = new HomeOtherMemberProfileFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, mid);
        args.putLong(MERCHANT_ID, merchantId);
        args.putLong(AFFILIATE_ID, affiliateId);
        args.putLong(BRAND_ID, brandId);
        args.putString(AFFILIATE_PLATFORM, affiliatePlatform);
        args.putBoolean(HAS_HOME_TAB, hasHomeTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each listener removes itself on its first call, so every position is taken once from the
     * unscrolled layout; the null checks cover views no longer bound when the callback runs.
     */
    @Override
    protected void bindEvents() {
        super.bindEvents();

        mProfileImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mProfileImage != null) {
                    mProfileImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    orgProfileImageX = mProfileImage.getX();
                    orgProfileImageY = mProfileImage.getY();
                }
            }
        });

        top_overview_container_fakeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (top_overview_container_fakeView != null) {
                    top_overview_container_fakeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    top_overview_container_fakeViewX = top_overview_container_fakeView.getX();
                    top_overview_container_fakeViewY = top_overview_container_fakeView.getY();
                    top_overview_container_fakeViewWidth = top_overview_container_fakeView.getWidth();
                }
            }
        });

        mSearchBar_fakeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mSearchBar_fakeView != null) {
                    mSearchBar_fakeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    mSearchBar_fakeViewX = mSearchBar_fakeView.getX();
                }
            }
        });

        test_fake_over.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (toolbar != null) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // This height is the farthest calScrollAnimation lets the header move up, as a
                    // negative translation.
                    collapsedToolBarHeight = test_fake_over.getHeight();
                }
            }
        });

        mSearchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mSearchBar != null) {
                    mSearchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    mSearchBarOrgWidth = mSearchBar.getWidth();
                    mSearchBarOrgX = mSearchBar.getX();
                }
            }
        });

        memuSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (memuSetting != null) {
                    memuSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    memuSettingX = memuSetting.getX();
                    memuSettingWidth = memuSetting.getWidth();
                }
            }
        });

    }

    /**
     * Reads the arguments into fields, then fills alFragment before calling the parent; the page
     * order is optional home, products, then optional looks, matching getTitles.
     */
    @Override
    protected void updateUI() {
        String storeSlug = null;
        Bundle args = getArguments();
        if (args != null) {
            mid = args.getString(TARGET_ID);
            merchantId = args.getLong(MERCHANT_ID);
            affiliateId = args.getLong(AFFILIATE_ID);
            brandId = args.getLong(BRAND_ID);
            affiliatePlatform = args.getString(AFFILIATE_PLATFORM);
            mHasHomeTab = args.getBoolean(HAS_HOME_TAB);
            mPreferredGender = args.getString(DEFAULT_GENDER);
            // The looks tab only appears for plain members: a merchant id of 12 with the other ids
            // 0 gives no looks tab.
            mHasLooksTab = merchantId == 0 && affiliateId == 0 && brandId == 0;
            if (merchantId > 0) {
                // A store slug from the arguments is used first for merchants. Otherwise, or if
                // none was passed, the loaded user's slug is used, or the arguments' one before
                // the profile has loaded.
                storeSlug = args.getString(STORE_SLUG);
            }
        }

        // After the profile has loaded, mUser's store slug is taken over the argument whenever the
        // merchant path gave none.
        if (storeSlug == null) storeSlug = mUser != null ? mUser.store_slug : args.getString(STORE_SLUG);

        if (mHasHomeTab) {
            // alFragment.size() before each add is the page's index, so products gets index 0
            // without a home tab and 1 with one.
            alFragment.add(HomeMeHomeFragment.newInstance(alFragment.size(), mid, this::onMemberHomeComponentImageClick, new HomeNormalMemberProfileFragment.MyScrollListener()));
        }
        alFragment.add(HomeMeProductFragment.newInstance(alFragment.size(),
                storeSlug,
                args.getString(BRAND_SLUG),
                mPreferredGender,
                (CaltenoFilterParam) args.getSerializable(DEFAULT_PAYLOAD),
                new HomeNormalMemberProfileFragment.MyScrollListener()));
        if (mHasLooksTab)
            alFragment.add(HomeMeLooksFragment.newInstance(alFragment.size(), String.valueOf(mid),
                    isShowPostALookButton(),
                    isLookShowDeletePostButton(),
                    new HomeNormalMemberProfileFragment.MyScrollListener(),
                    this::onPostALookClick,
                    this::onUserDeletePostClicked,
                    this::onGoToPostDetail));

        super.updateUI();

        // Store profiles replace the follow button with the chat entry; the message label is only
        // set when the profile belongs to someone other than the signed-in member.
        btnFollow.setVisibility(View.GONE);
        vStone.setVisibility(View.VISIBLE);
        vChat.setVisibility(View.VISIBLE);

        if (!mid.equalsIgnoreCase(String.valueOf(DataRepository.getMemberMid()))) {
            vChat.setText(R.string.BUTTON__MESSAGE);
        }
        // With at most three pages, a limit of 4 keeps every page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        getGender();

    }

    int homeTabPosition = -1;
    int collectionTabPosition = -1;
    int productPosition = -1;
    public int lookPosition = -1;

    /**
     * Page 0 is the home tab when present, otherwise the products tab.
     */
    @Override
    public int getDefaultTabPosition() {
        return 0;
    }

    /**
     * Titles are added in the same order as the pages in updateUI, and each position field records
     * the list size right after its title is added.
     */
    @Override
    public ArrayList<String> getTitles() {
        ArrayList<String> alTitle = new ArrayList<>();
        if (mHasHomeTab) {
            alTitle.add(getActivity().getString(R.string.TAB__HOME));
            homeTabPosition = alTitle.size();
        }
        alTitle.add(getActivity().getString(R.string.TAB__PRODUCTS));
        productPosition = alTitle.size();
        if (mHasLooksTab) {
            alTitle.add(getActivity().getString(R.string.TAB__LOOKS));
            lookPosition = alTitle.size();
        }
        return alTitle;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        return alFragment;
    }

    /**
     * Tab position fields default to -1, so the analytics branch for a tab that was not added
     * never matches a real page.
     */
    @Override
    public ViewPager.OnPageChangeListener getViewPagerListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The tab indicator helper is told about every selection before any analytics call
                // is made.
                fragmentContainerHelper.handlePageSelected(position);

                if (position == homeTabPosition) {
                    AnalyticsHelper.trackEvent("User Feed", new AnalyticsHelper.EventMapBuilder().add("type", "home"));
                    AnalyticsHelper.screenTrack("My Profile Home List");
                } else if (position == collectionTabPosition) {
                    AnalyticsHelper.trackEvent("User Feed", new AnalyticsHelper.EventMapBuilder().add("type", "wishlist"));
                    AnalyticsHelper.screenTrack("My Profile WishList");
                } else if (position == productPosition) {
                    AnalyticsHelper.trackEvent("User Feed", new AnalyticsHelper.EventMapBuilder().add("type", "products"));
                    AnalyticsHelper.screenTrack("My Profile Products");
                } else if (position == lookPosition) {
                    AnalyticsHelper.trackEvent("User Feed", new AnalyticsHelper.EventMapBuilder().add("type", "looks"));
                    AnalyticsHelper.screenTrack("My Profile Looks");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    /**
     * Refreshes the header from mUser after the parent's update; loading is shown and hidden
     * around synchronous view changes only, and every field is left as it was while mUser is null.
     */
    @Override
    public void updatePostFollowerFollowing() {
        super.updatePostFollowerFollowing();
        showLoading();
        updateProduct();
        mSearchView.setText(getString(R.string.SEARCH__SEARCH_WITHIN_THIS_STORE).toUpperCase());
        if (mUser != null) {
            if (TextUtils.isEmpty(mUser.store_link)) {
                link.setVisibility(View.GONE);
            } else {
                link.setVisibility(View.VISIBLE);
                link.setText(mUser.store_link);
            }
            // Title markup puts a bold name, when one exists, before the handle: name Shop and
            // username shop1 give <b>Shop</b> @shop1; without a name only @shop1 is shown.
            StringBuilder builder = new StringBuilder();
            if (!StringUtils.isNullOrEmpty(mUser.name)) {
                builder.append("<b>");
                builder.append(mUser.name);
                builder.append("</b> ");
            }
            builder.append("@");
            builder.append(mUser.username);
            mTitleAndSubTitle.setText(Html.fromHtml(builder.toString()));
            builder.setLength(0);

            // The official store badge and label show only when official_account is set and above
            // 0.
            if (mUser.official_account != null && mUser.official_account > 0) {
                tvOfficalStore.setVisibility(View.VISIBLE);
                ivOfficalStore.setVisibility(View.VISIBLE);
            } else {
                tvOfficalStore.setVisibility(View.GONE);
                ivOfficalStore.setVisibility(View.GONE);
            }
            // The bio is only replaced when store_info exists; otherwise the earlier text stays.
            if (mUser.store_info != null) {
                mDesc.setText(mUser.store_info.store_bio);
            }
        }
        hideLoading();
    }

    @Override
    public boolean isShowPersonalPoint() {
        return false;
    }

    /**
     * Opens the in-store search in the child container, scoped to the profile's store and brand
     * slugs and the preferred gender; it reads mUser, so the profile must have loaded.
     */
    @OnClick({R.id.search_field})
    public void onSearchFieldClick() {
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(
                MeProductSearchFragment.newInstance(mUser.store_slug, mUser.brand_slug, mPreferredGender, R.string.SEARCH__SEARCH_WITHIN_THIS_STORE),
                getChildFragmentManager(),
                R.id.child_fragment_container));
    }

    /**
     * Copies the store link to the clipboard, then confirms with a dialog; nothing happens when
     * the link is null.
     */
    @OnClick({R.id.link})
    public void onLinkViewClick() {
        if (mUser.store_link != null) {
            mMyClipboardManager.copyToClipboard(mUser.store_link);
            CaltenoMsgBoxDialog.newInstance(getActivity().getSupportFragmentManager(), getString(R.string.ALERT__STORE_LINK_COPIED), getString(R.string.ALERT__YOU_MAY_NOW_SHARE_YOUR_STORE_WITH_YOUR_FRIENDS), getString(R.string.ALERT__OK), "");
        }
    }

    /**
     * Optional lets the binder skip any of these ids the layout lacks; the event carries the
     * profile's mid and store info.
     */
    @Optional
    @OnClick({R.id.desc, R.id.titleAndSubTitle, R.id.mProfileImage})
    public void showMemberInfo() {
        EventBus.getDefault().post(new ShowMPMerchantInfoFragmentEvent(mUser.mid, mUser.store_info, true));
    }

    /**
     * Product count label: 0 or 1 products use the singular word and 2 or more the plural; with no
     * store_info the count shows 0 in the singular.
     */
    public void updateProduct() {

        if (mUser != null) {
            if (mUser.store_info != null) {
                tvProductValue.setText(String.valueOf(mUser.store_info.total_products));
                if (mUser.store_info.total_products > 1) {
                    tvProduct.setText(getString(R.string.PRODUCT__PRODUCTS));
                } else {
                    tvProduct.setText(getString(R.string.PRODUCT__PRODUCT));
                }
            } else {
                tvProductValue.setText("0");
                tvProduct.setText(getString(R.string.PRODUCT__PRODUCT));
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v3_me_mp_fragment_profile;
    }

    /**
     * Two separate copies of the same filter made by a JSON round trip, so changing the filtered
     * copy leaves the original untouched.
     */
    public CaltenoFilterParam mCaltenoFilterParamOrg, mCaltenoFilterParamWithFiltered;

    /**
     * Taken from the DEFAULT_GENDER argument in updateUI; null when the caller gave none.
     */
    protected String mPreferredGender;

    private boolean mHasHomeTab;
    private boolean mHasLooksTab;

    /**
     * With DEFAULT_GENDER set, the code is lowercased and given the name of the first option whose
     * code matches ignoring case, or an empty name if none does, then wrapped in a one-item
     * response passed to the same handler as the network path.
     */
    protected void getGender() {
        if (getArguments().containsKey(DEFAULT_GENDER)) {
            String gender = getArguments().getString(DEFAULT_GENDER).toLowerCase();
            String name = "";
            ArrayList<GenderFilterOption> als = AppManager.getGenderFilterOptions();
            for (GenderFilterOption filterOption : als) {
                if (filterOption.code.equalsIgnoreCase(gender)) {
                    name = filterOption.name;
                    break;
                }
            }
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.data = new ArrayList<>();
            ((ArrayList<ShopGenderItem>) baseResponse.data).add(new ShopGenderItem(gender, name, true));
            handleOnGetGenderResponse(baseResponse);
            return;
        }
        // A non-null alShopGenderItem means genders were already handled, so no second request is
        // made.
        if (alShopGenderItem == null) {
            CaltenoFilterParam caltenoFilterParam = new CaltenoFilterParam();

            if (brandId > 0) {
                caltenoFilterParam.brandIds = new ArrayList<>();
                caltenoFilterParam.brandIds.add(brandId);
            }

            // Merchants are sent as platform type mp with their merchant id; everyone else sends
            // the affiliate id and platform, which can be 0 and null.
            if (merchantId > 0) {
                caltenoFilterParam.platformId = String.valueOf(merchantId);
                caltenoFilterParam.platformType = "mp";
            } else {
                caltenoFilterParam.platformId = String.valueOf(affiliateId);
                caltenoFilterParam.platformType = affiliatePlatform;
            }

            // The request runs on the io scheduler, is delivered on the main thread and is cut off
            // when the fragment is destroyed.
            addDisposable(mRestService.getShopGender(PreferenceManager.getToken(), GsonUtil.toJson(caltenoFilterParam))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleOnGetGenderResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
        }
    }

    /**
     * Null until the first gender result arrives, after which getGender makes no further request.
     */
    public ArrayList<ShopGenderItem> alShopGenderItem;

    /**
     * Keeps only items whose exist flag is set and rebuilds the platform filter with the same
     * rules as getGender, so both places must change together.
     */
    public void handleOnGetGenderResponse(BaseResponse<ArrayList<ShopGenderItem>> response) {
        alShopGenderItem = new ArrayList<>();
        for (ShopGenderItem i : response.data) {
            if (i.exist) {
                alShopGenderItem.add(i);
            }
        }

        CaltenoFilterParam caltenoFilterParam = new CaltenoFilterParam();

        if (brandId > 0) {
            caltenoFilterParam.brandIds = new ArrayList<>();
            caltenoFilterParam.brandIds.add(brandId);
        }

        if (merchantId > 0) {
            caltenoFilterParam.platformId = String.valueOf(merchantId);
            caltenoFilterParam.platformType = "mp";
        } else {
            caltenoFilterParam.platformId = String.valueOf(affiliateId);
            caltenoFilterParam.platformType = affiliatePlatform;
        }

        // The first kept gender becomes the default and the only selected entry; if no item exists
        // the gender fields stay unset.
        if (alShopGenderItem != null && alShopGenderItem.size() > 0) {
            caltenoFilterParam.gender = alShopGenderItem.get(0).code;
            caltenoFilterParam.hmSelectedGender = new HashMap();
            caltenoFilterParam.hmSelectedGender.put(alShopGenderItem.get(0).code, alShopGenderItem.get(0));
        }

        mCaltenoFilterParamOrg = GsonUtil.fromJson(GsonUtil.toJson(caltenoFilterParam), CaltenoFilterParam.class);
        mCaltenoFilterParamWithFiltered = GsonUtil.fromJson(GsonUtil.toJson(caltenoFilterParam), CaltenoFilterParam.class);
    }

    /**
     * Opens the settings screen in the child fragment container.
     */
    @OnClick({R.id.memuSetting})
    public void onMenuSettingClick() {
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(
                new HomeSettingFragment(),
                getChildFragmentManager(),
                R.id.child_fragment_container));
    }

    /**
     * Moves the header by half the scroll delta, using integer division, so dy 5 moves it by 2.
     * Upward it is clamped at -collapsedToolBarHeight: from -10 with dy 40 it goes to -30.
     * Downward it is clamped at 0: from -10 with dy -30 it would reach 5 and becomes 0.
     */
    @Override
    public void calScrollAnimation(int dy) {
        float lastY = extraContentContainer.getTranslationY();
        float newY = 0;
        if (dy > 0) {
            newY = Math.max(lastY - (dy / 2), -collapsedToolBarHeight);
        } else {
            newY = Math.min(lastY - (dy / 2), 0);
        }
        scrollAnimation(newY);
    }

    /**
     * Applies the same y offset to the four views, then works out the header's visible fraction:
     * height 200 and offset -50 give 150 / 200 = 0.75.
     */
    @Override
    public void scrollAnimation(float lastY) {

        extraContentContainer.setTranslationY(lastY);
        relativeLayoutContainer.setTranslationY(lastY);
        vSpace.setTranslationY(lastY);
        test_fake_over.setTranslationY(lastY);

        float toolbarHeight = extraContentContainer.getHeight();

        float limit = toolbarHeight - (-1 * lastY);
        float otherFloat = limit * 1.0f / toolbarHeight;

        // A zero height with a zero offset gives 0/0, which is NaN, so the alpha update is skipped
        // in that case.
        if (!Float.isNaN(otherFloat)) {
            // The profile header is hidden once less than half of it is visible
            float alpha = otherFloat < 0.5f ? 0 : otherFloat;
            mTop_overview_container_profile_container.setAlpha(alpha);
        }

        // Only runs once the placeholder's y has been captured on layout, since the targets below
        // depend on it.
        if (top_overview_container_fakeViewY > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayoutContainer.getLayoutParams();
            // Grows the content container by as much as it moved up, so it still reaches the
            // bottom of the screen.
            layoutParams.height = currentViewHeight - layoutParams.topMargin + ((int) (-1 * lastY));
            relativeLayoutContainer.requestLayout();

            // The image follows the scroll but never goes above the placeholder's y.
            mProfileImage.setY(Math.max(orgProfileImageY + lastY, top_overview_container_fakeViewY));

            // Scale follows the visible fraction but stops at 0.45; the 0,0 pivot makes it shrink
            // toward its top-left corner.
            if (otherFloat <= 0.45f) otherFloat = 0.45f;

            mProfileImage.setScaleX(otherFloat);
            mProfileImage.setScaleY(otherFloat);
            mProfileImage.setPivotX(0);
            mProfileImage.setPivotY(0);

            // Slide the search bar towards its collapsed position while shrinking its width
            float neoX = Math.min(mSearchBarOrgX + 1 * ((int) (-1 * lastY)), mSearchBar_fakeViewX);

            // Example: original x 40 and 30 px scrolled give 70, capped at a placeholder x of 60;
            // the width then drops by 20, so the right edge stays put.
            mSearchBar.setX(neoX);
            mSearchBar.getLayoutParams().width = mSearchBarOrgWidth - ((int) (neoX - mSearchBarOrgX));
            mSearchBar.requestLayout();
        }
    }

    /**
     * Clicks less than 500 ms after the previous one are dropped. A url action needs only a web
     * link; every other action needs a non-empty action_value and opens a post preview, a product
     * page, a category search or a banner product list.
     */
    public void onMemberHomeComponentImageClick(MemberHomeComponentImage memberHomeComponentImage) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        if ("url".equals(memberHomeComponentImage.action)) {
            if (!TextUtils.isEmpty(memberHomeComponentImage.web_link))
                EventBus.getDefault().post(new OpenUrlEvent(memberHomeComponentImage.web_link));
        } else if (!TextUtils.isEmpty(memberHomeComponentImage.action_value)) {
            if ("post".equals(memberHomeComponentImage.action)) {
                EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(
                        HomeLooksPreviewFragment.getInstance("UGC", memberHomeComponentImage.action_value),
                        getChildFragmentManager(),
                        R.id.child_fragment_container));
            } else if ("marketplace_product".equals(memberHomeComponentImage.action)) {
                ProductDetailActivity.start(getActivity(), null, memberHomeComponentImage.action_value);
            } else if ("category".equals(memberHomeComponentImage.action)) {
                Category category = new Category();
                // The gender is the part before the first digit, so abc12 gives abc; a value with
                // no digits gives an empty gender because lastDigit returns 0.
                category.gender = memberHomeComponentImage.action_value.substring(0, lastDigit(memberHomeComponentImage.action_value));
                category.catid = memberHomeComponentImage.action_value;
                category.slug = memberHomeComponentImage.action_value;
                String storeSlug = null;
                // The store slug is only passed when the store has a non-empty name; otherwise the
                // category search runs without one.
                if (mUser.store_info != null && !TextUtils.isEmpty(mUser.store_info.store_name)) {
                    storeSlug = mUser.store_info.store_slug;
                }
                EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(
                        SearchResultFragment.newInstance(category.slug, storeSlug, true),
                        getChildFragmentManager(),
                        R.id.child_fragment_container));
            } else if ("marketplace_banner".equals(memberHomeComponentImage.action)) {
                EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(
                        BannerProductListFragment.newInstance(memberHomeComponentImage.action_value),
                        getChildFragmentManager(),
                        R.id.child_fragment_container));
            }
        }
    }

    /**
     * Time of the last accepted component click, from SystemClock.elapsedRealtime, used by the 500
     * ms check.
     */
    public long mLastClickTime = 0L;

    // Index of the first digit in the string, or 0 if it has none
    public int lastDigit(String str) {

        // Example: ab3c returns 2; both 3ab and abc return 0, so callers cannot tell a leading
        // digit from no digit at all.
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9')
                return i;

        return 0;
    }
}
