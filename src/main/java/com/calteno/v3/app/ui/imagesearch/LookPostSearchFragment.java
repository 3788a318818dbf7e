/*
 * Lets the user crop an image, taken from a local file path or an http URL, send it to ViSearch
 * with a gender filter, and list the matching products in the inherited result list inside a
 * sliding-up panel. bindEvents loads the image, fills the gender spinner, sizes the panel and
 * builds the ViSearch client. A search tap runs getImageObservable to crop the image to JPEG
 * bytes, and handleResult's observer marks a search as running and anchors the panel. doVSSearch
 * then uploads the bytes, and the ViSearch listener turns the returned image names into product
 * ids and reloads from page 1. mIsSearching is the shared busy flag: it is set on subscribe and
 * cleared by every ViSearch callback or by an empty crop, while autocomplete picks replace the
 * filter without calling ViSearch.
 */
package com.calteno.v3.app.ui.imagesearch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.SquareRelativeLayout;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.AppLog;
import com.calteno.model.app.GenderFilterOption;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.model.SelectedImgModel;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.model.AutoCompleteAdapterItem;
import com.calteno.v3.app.model.local.VaderProductFilter;
import com.calteno.v3.app.ui.imagesearch.listener.OnSelectedImgModelListner;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.visenze.visearch.android.BaseSearchParams;
import com.visenze.visearch.android.ResultList;
import com.visenze.visearch.android.UploadSearchParams;
import com.visenze.visearch.android.ViSearch;
import com.visenze.visearch.android.model.Image;
import com.visenze.visearch.android.model.ImageResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LookPostSearchFragment extends SearchResultFragment {

    /**
     * Bundle key for the image location passed to newInstance and read back in onCreate.
     */
    private static String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";
    private static String EXTRA_SEARCH_ONLY = "EXTRA_SEARCH_ONLY";
    private boolean mIsSearchView = false;

    @BindView(R.id.preview_container)
    SquareRelativeLayout mSquareRelativeLayout;

    @BindView(R.id.crop_image)
    CropImageView mCornerCropImageView;

    @BindView(R.id.btn_gender_container)
    LinearLayout mBtn_gender_container;

    @BindView(R.id.btn_Search)
    ImageButton mBtn_Search;

    @BindView(R.id.post_look_gender_spinner)
    Spinner mGenderSpinner;

    @BindView(R.id.img_crop_signal_container)
    RelativeLayout img_crop_signal_container;

    @BindView(R.id.warning_text)
    FWTextView warning_text;

    @BindView(R.id.drag_arrow)
    ImageView drag_arrow;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingUpPanelLayout;

    @BindView(R.id.progress_bar)
    CircleProgressBar mCircleProgressBar;


    /**
     * Options from app config; when null or empty the spinner shows a resource string array
     * instead and getGenderCode falls back to fixed codes by position.
     */
    private ArrayList<GenderFilterOption> mGenderFilterOptions;
    private String mImageUrl;
    /**
     * Busy flag that stops a second tap from starting an overlapping search; it stays true until a
     * ViSearch callback or an empty crop clears it.
     */
    private boolean mIsSearching = false;
    /**
     * True when the current list came from an image search and false after an autocomplete pick.
     */
    private boolean mIsVSResult = true;
    /**
     * Spinner position captured when a search is sent, so the filter built from the results uses
     * the same gender as the request even if the spinner changes meanwhile; it is -1 until the
     * first search.
     */
    private int mCurrentGenderSelectionPosition = -1;

    public OnSelectedImgModelListner onSelectedImgModelListner;


    public void setOnSelectedImgModelListner(OnSelectedImgModelListner onSelectedImgModelListner) {
        this.onSelectedImgModelListner = onSelectedImgModelListner;
    }

    /**
     * The url may be a local file path or an http URL (see initImageSearchImage); storing it in
     * arguments lets it survive fragment recreation.
     */
    public static LookPostSearchFragment newInstance(String url, boolean isSearchView) {
        LookPostSearchFragment fragment = new LookPostSearchFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE_URL, url);
        args.putBoolean(EXTRA_SEARCH_ONLY, isSearchView);
        args.putString("EXTRA_TYPE", "TYPE_VISENZE");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void updateUI() {
        // Starts with an empty filter; the real filter is installed later by a ViSearch result or
        // an autocomplete pick.
        mProductFilter = new VaderProductFilter();
        mIsPreselectCategory = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mImageUrl = getArguments().getString(EXTRA_IMAGE_URL);
            mIsSearchView = getArguments().getBoolean(EXTRA_SEARCH_ONLY, false);
        }
    }

    /**
     * super.bindEvents runs first because setupSlidingSize hands mRecyclerView to the panel.
     */
    @Override
    protected void bindEvents() {
        super.bindEvents();
        initImageSearchImage();
        initGenderSpinner();
        setupSlidingSize();
        setupVS();
    }

    @OnClick(R.id.btn_Search)
    public void onSearch() {
        if (mIsSearching) {
            return;
        }
        mIsVSResult = true;
        getImageObservable
                .subscribe(handleResult());
    }

    private Observer<byte[]> handleResult() {
        return new Observer<byte[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Second guard against re-entry, because onSubscribe runs before the crop and is
                // where the busy flag is set.
                if(mIsSearching){
                    return;
                }
                mIsVSResult = true;
                mIsSearching = true;
                // Cancels any search still pending on the client before a new one is sent.
                mViSearch.cancelSearch();
                if(mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                    // Refreshing is switched off both immediately and on the next message-queue
                    // pass, so a refresh indicator shown later in this pass is also cleared.
                    mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
                if (mSlidingUpPanelLayout != null) {
                    mCircleProgressBar.setVisibility(View.VISIBLE);
                    if (mSlidingUpPanelLayout != null) {
                        // An anchor of 0.7 parks the panel at 70 percent of its travel, showing
                        // results while part of the image stays visible.
                        mSlidingUpPanelLayout.setAnchorPoint(0.7f);
                        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    }
                }
            }

            @Override
            public void onNext(byte[] imgData) {
                // An empty array means nothing could be cropped; no search is sent, so the
                // search state is cleared here because no ViSearch callback will come to clear it.
                if (imgData.length == 0) {
                    mIsSearching = false;
                    mCircleProgressBar.setVisibility(View.GONE);
                    return;
                }

                // The JPEG bytes are wrapped as a ViSearch Image for upload.
                Image img = new Image(imgData);
                doVSSearch(img);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Cold observable: every subscribe repeats the crop, so each tap sends the crop area as it is
     * at that moment.
     */
    Observable<byte[]> getImageObservable = Observable.fromCallable(() -> {
        return getByteFromSelectedArea();
    });

    // Returns the cropped area as JPEG bytes, or an empty array when nothing could be cropped.
    public byte[] getByteFromSelectedArea() {
        Bitmap bitmapCrop;
        try {
            bitmapCrop = mCornerCropImageView.getCroppedImage();
            if (bitmapCrop != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // JPEG at quality 90; after compression the bytes hold the data, so the bitmap is
                // recycled to free its pixels.
                bitmapCrop.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                byte[] imgData = bos.toByteArray();
                bitmapCrop.recycle();
                return imgData;
            }
        } catch (IllegalArgumentException e) {
            // A crop the view rejects with IllegalArgumentException falls through to the empty
            // array, which onNext treats as "nothing to search".
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Built in setupVS during bindEvents; onSearch relies on it already existing.
     */
    private ViSearch mViSearch;

    private void setupVS() {
        mViSearch = new ViSearch.Builder(AppManager.getVisenzeAppKey())
                .build(getActivity());

        mViSearch.setListener(new ViSearch.ResultListener() {
            @Override
            public void onSearchResult(ResultList businessList) {
                mCircleProgressBar.setVisibility(View.GONE);
                mIsSearching = false;
                ArrayList ids = new ArrayList();
                for(ImageResult imageResult: businessList.getImageList()){
                    ids.add(imageResult.getImageName());
                }
                AppLog.e("## onSearchResult " + TextUtils.join(",", ids));
                mProductFilter = new VaderProductFilter();
                mProductFilter.setProductIds(ids);
                final String gender = getGenderCode().toLowerCase();
                ArrayList<String> genders = new ArrayList<String>() {{
                    add(gender);
                }};
                mProductFilter.setGenders(genders);
                // A clone is kept as the base filter, so later changes to mProductFilter leave the
                // search's original ids and gender intact.
                mBaseProductFilter = (VaderProductFilter) mProductFilter.clone();
                if (warning_text != null)
                    warning_text.setVisibility(View.GONE);
                // Hides any warning and reloads page 1 with the new id filter.
                clearDataAndReload();
            }


            @Override
            public void onSearchError(String error) {
                mIsSearching = false;
                mCircleProgressBar.setVisibility(View.GONE);
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onSearchCanceled() {
                mIsSearching = false;
                mCircleProgressBar.setVisibility(View.GONE);
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void clearDataAndReload() {
        // Resetting the page counter and the scroll listener makes endless scrolling start again
        // from page 1 of the new filter.
        mNextPage = 1;
        scrollListener.resetState();
        fetchData(mNextPage);
    }

    private void initImageSearchImage() {
        if (getMyActivity() == null) {
            return;
        }

        // Any string containing "http" is fetched with Glide; anything else is treated as a local
        // file path and decoded by the crop view itself.
        if (!mImageUrl.contains("http")) {
            mCornerCropImageView.setImageUriAsync(Uri.fromFile(new File(mImageUrl)));
        } else {
            // skipMemoryCache makes each call fetch the image again instead of reusing an
            // in-memory copy.
            Glide.with(getActivity()).load(mImageUrl).skipMemoryCache(true)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Drawable imgDraw = resource;
                            // The drawable's bitmap is handed to the crop view, so the crop area
                            // is drawn over the downloaded image.
                            Bitmap bmp = ((BitmapDrawable) imgDraw).getBitmap();
                            mCornerCropImageView.setImageBitmap(bmp);
                        }
                    });
        }
    }

    private void initGenderSpinner() {
        String[] genders;
        if (AppManager.hasAppConfig()) {
            mGenderFilterOptions = AppManager.getGenderFilterOptions();
        }

        ArrayList<String> genDerText = new ArrayList<>();
        if (mGenderFilterOptions != null && mGenderFilterOptions.size() > 0) {
            for (final GenderFilterOption gdOption : mGenderFilterOptions) {
                genDerText.add(gdOption.imageSearchText);
            }
            // Labels come from imageSearchText in option order, so spinner position i maps to
            // mGenderFilterOptions.get(i) in getGenderCode.
            genders = genDerText.toArray(new String[genDerText.size()]);
        } else {
            genders = getResources().getStringArray(R.array.gender_arrays_img_search);
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, genders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mGenderSpinner.setAdapter(adapter);

        // Changing the gender only shakes the search button as a prompt; no search starts until it
        // is tapped.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                shakeSearchIcon();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                shakeSearchIcon();
            }
        });
        // Taps on the whole container open the spinner's dropdown, not just taps on the spinner.
        mBtn_gender_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGenderSpinner.performClick();
            }
        });
    }

    private void setupSlidingSize() {
        // The crop hint hides on its first touch; returning false lets the same touch still reach
        // the views below.
        img_crop_signal_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                img_crop_signal_container.setVisibility(View.GONE);
                return false;
            }
        });
        // Registering the RecyclerView lets the panel tell list scrolling apart from panel
        // dragging.
        mSlidingUpPanelLayout.setScrollableView(mRecyclerView);
        mSlidingUpPanelLayout.setScrollableViewHelper(new ScrollableViewHelper());

        // Once the square preview is laid out, the collapsed panel fills the space below it.
        mSquareRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int imgHeight = mSquareRelativeLayout.getHeight();
                if (imgHeight != 0) {
                    // The listener is removed once a real height is known, so the panel height is
                    // set only once; a zero height means layout is not done yet.
                    mSquareRelativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // For example a 1600 px layout with a 1080 px square preview gives a 520 px
                    // collapsed panel filling the space under the image.
                    int targetPanelHeight = mSlidingUpPanelLayout.getHeight() - mSquareRelativeLayout.getHeight();
                    mSlidingUpPanelLayout.setPanelHeight(targetPanelHeight);
                }
            }
        });

        mSlidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    drag_arrow.setImageResource(R.drawable.ic_nc_arrow_down);
                } else if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    drag_arrow.setImageResource(R.drawable.ic_nc_arrow_up);
                }

                // Dragging away from the anchor drops the anchor so the panel moves freely.
                if (previousState.equals(SlidingUpPanelLayout.PanelState.ANCHORED)
                        && newState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
                    // An anchor of 1.0 matches the fully expanded position, so after dragging away
                    // from 0.7 the panel no longer stops there.
                    mSlidingUpPanelLayout.setAnchorPoint(1.0f);
                }
            }
        });
    }

    private void shakeSearchIcon() {
        Animation animationShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // Clearing first restarts the shake even if a previous one is still running.
        mBtn_Search.clearAnimation();
        mBtn_Search.startAnimation(animationShake);
    }

    private void doVSSearch(Image img) {
        Map<String, String> fq = new HashMap<>();
        // Must be read before getGenderCode, which uses this saved position instead of the live
        // spinner.
        mCurrentGenderSelectionPosition = mGenderSpinner.getSelectedItemPosition();
        fq.put("im_gender", getGenderCode().toUpperCase());

        BaseSearchParams baseParams = new BaseSearchParams();
        // One request fetches up to 1000 matches on page 1; paging of the shown products happens
        // later through fetchData on the returned ids.
        baseParams.setLimit(1000);
        baseParams.setPage(1);
        baseParams.setFq(fq);

        UploadSearchParams uploadParams = new UploadSearchParams();
        uploadParams.setImage(img);
        // "all" is passed as the detection option of the upload request.
        uploadParams.setDetection("all");
        uploadParams.setBaseSearchParams(baseParams);

        AnalyticsHelper.trackEvent("Click Find Similar", new AnalyticsHelper.EventMapBuilder()
                .add("type", "post search"));

        mCircleProgressBar.setVisibility(View.VISIBLE);
        mViSearch.uploadSearch(uploadParams);
    }

    /**
     * With configured options the code at the saved position is returned; otherwise position 0
     * gives "W" and any other position gives "M", so position 1 gives "M".
     */
    private String getGenderCode() {
        if (mGenderFilterOptions != null && mGenderFilterOptions.size() > 0) {
            return mGenderFilterOptions.get(mCurrentGenderSelectionPosition).code;
        } else {
            return mCurrentGenderSelectionPosition == 0 ? "W" : "M";
        }
    }

    /**
     * Replaces the filter with the suggestion's product filters and expands the panel fully; it
     * does not touch the ViSearch client or the busy flag.
     */
    public void doSearchByAutoCompete(AutoCompleteAdapterItem item) {
        mIsVSResult = false;

        mProductFilter = new VaderProductFilter(item.suggestion.product_filters);
        mBaseProductFilter = (VaderProductFilter) mProductFilter.clone();

        if (warning_text != null)
            warning_text.setVisibility(View.GONE);
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        clearDataAndReload();
    }

    @Override
    public int getLayout() {
        return R.layout.v3_fragment_image_search_with_results;
    }



    /**
     * Case-insensitive tag match; the payload object is cast to a list of SelectedImgModel and
     * each shopid goes through Integer.valueOf to build the ids the adapter marks as selected.
     */
    @Subscribe
    public void onEvent(MessageEvent payload) {
        if (payload == null) return;
        if (payload.tag.equalsIgnoreCase("POST_LOOKS_SELECTED_UPDATE_GRIDLIST")) {
            ArrayList<Integer> selectedItemIds = new ArrayList<>();
            ArrayList<SelectedImgModel> data = (ArrayList<SelectedImgModel>) payload.object;
            for (SelectedImgModel smi : data) {
                selectedItemIds.add(Integer.valueOf(smi.imgSelected.shopid));
            }
            // No adapter means no list is shown yet, so the selection update is dropped.
            if (mProductListAdapter != null) {
                mProductListAdapter.reSelected(selectedItemIds);
                mProductListAdapter.notifyDataSetChanged();
            }
        }
    }

}
