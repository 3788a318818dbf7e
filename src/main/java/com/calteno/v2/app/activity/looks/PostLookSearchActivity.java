/*
 * Hosts the image-search step of building a look post, or a bare image search when launched
 * search-only. init branches on isSearch and mImageUrl, both read from the launch intent in
 * initView. In search-only mode, only the search fragment is shown. Otherwise a keyword box feeds
 * typed text through OnQueryTextListener into SearchDM autocomplete, shows grouped suggestions,
 * and hands a tapped suggestion to the search fragment on the first tab. Products picked in either
 * tab arrive through onProductClick, are kept in mSelectedItems (at most three), mirrored in three
 * thumbnail slots, and broadcast on EventBus; with two or more picked, the post button opens the
 * preview screen.
 */
package com.calteno.v2.app.activity.looks;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.datamanager.SearchDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.AppLog;
import com.calteno.model.app.GenderFilterOption;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.looks.LooksPostAffiliateProductsFragment;
import com.calteno.v2.app.fragments.looks.LooksPostMPProductsFragment;
import com.calteno.v2.app.fragments.looks.LooksPostMyCollectionsFragment;
import com.calteno.v2.app.listener.OnFragmentScrollListener;
import com.calteno.v2.app.model.SelectedImgModel;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.model.AutoCompleteAdapterItem;
import com.calteno.v3.app.model.AutoCompleteModel;
import com.calteno.v3.app.model.AutoCompleteSuggestionDetailModel;
import com.calteno.v3.app.model.AutoCompleteSuggestionModel;
import com.calteno.v3.app.ui.V3HeaderTabItem;
import com.calteno.v3.app.ui.imagesearch.LookPostSearchFragment;
import com.calteno.v3.app.ui.imagesearch.listener.OnSelectedImgModelListner;
import com.calteno.v3.app.ui.keywordsearch.adapter.SearchKeywordSearchResultAdapter;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PostLookSearchActivity extends BaseActivity implements SearchDM.OnSearchDMListener, OnFragmentScrollListener, OnSelectedImgModelListner {

	/**
	 * Extra key for the image URL that the search fragment and the preview screen receive; the
	 * search-only flag's key is private, so startReal is the way to set both.
	 */
	public static String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";
	private static final String EXTRA_SEARCH_ONLY = "EXTRA_SEARCH_ONLY";

	public static void start(Context context, String strImgUrl, boolean isSearch) {
	}

	/**
	 * Builds the launch intent with the image URL and the search-only flag; initView reads them
	 * back under the same keys.
	 */
	public static void startReal(Context context, String strImgUrl, boolean isSearch) {
		Intent intent = new Intent(context, PostLookSearchActivity.class);
		intent.putExtra(EXTRA_IMAGE_URL, strImgUrl);
		intent.putExtra(EXTRA_SEARCH_ONLY, isSearch);
		context.startActivity(intent);
	}

	LookPostSearchFragment mLookPostSearchFragment;
	LooksPostAffiliateProductsFragment mLooksPostAffiliateProductsFragment;
	LooksPostMyCollectionsFragment mLooksPostMyCollectionsFragment;
	LooksPostMPProductsFragment mLooksPostMPProductsFragment;
	V3HeaderTabItem mV3HeaderTabItem1, mV3HeaderTabItem2;
	@BindView(R.id.tab_1_container)
	View tab1Container;

	@BindView(R.id.tab_2_container)
	View tab2Container;

	@BindView(R.id.post_look_search_best_match_tab)
	FrameLayout mPostLookSearchBestMatchTab;
	@BindView(R.id.post_look_wishlist_tab)
	FrameLayout mPostLookWishList;

	/**
	 * True for the search-only layout, which never builds the search box, the suggestion adapter,
	 * the thumbnail slots or the second tab.
	 */
	private boolean isSearch;
	private String mImageUrl;

	@Override
	protected boolean withToolBar() {
		return true;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_post_look_search;
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen-tracking event on every resume, not only on first creation.
        AnalyticsHelper.screenTrack("Post create Image search");
    }

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Without extras, mImageUrl stays null and isSearch stays false, so init builds the full
		// post-creation layout.
		if (getIntent() != null && getIntent().getExtras() != null) {
			mImageUrl = getIntent().getExtras().getString(EXTRA_IMAGE_URL);
			isSearch = getIntent().getExtras().getBoolean(EXTRA_SEARCH_ONLY, false);
		}

	}

	@BindView(R.id.post_selection_container)
	RelativeLayout mPost_selection_container;

	@BindView(R.id.segmented_container)
	LinearLayout mSegmented_container;

	@BindView(R.id.item1)
	FWSquareImageView mItem1;
	@BindView(R.id.item2)
	FWSquareImageView mItem2;
	@BindView(R.id.item3)
	FWSquareImageView mItem3;
	@BindView(R.id.selected_message)
	FWTextView selected_message;

	@BindView(R.id.item1add)
	ImageView mItem1add;
	@BindView(R.id.item2add)
	ImageView mItem2add;
	@BindView(R.id.item3add)
	ImageView mItem3add;

	@BindView(R.id.item1cross)
	ImageView mItem1cross;
	@BindView(R.id.item2cross)
	ImageView mItem2cross;
	@BindView(R.id.item3cross)
	ImageView mItem3cross;

	@BindView(R.id.selected_images_post)
	FWTextView selected_images_post;

	@BindView(R.id.toolbar_container)
	LinearLayout mToolbar_container;
	@BindView(R.id.toolbar_searchview_edittext)
	FWEditText mSearchSrcTextView;

    private SearchKeywordSearchResultAdapter mSearchKeywordSearchResultAdapter;

	@BindView(R.id.suggestion_list)
	RecyclerView mSuggestionList;

    @BindView(R.id.toolbar_spinner)
    Spinner mGenderSpinner;
    /**
     * Gender options from the app config; null when no config is loaded, in which case the bundled
     * gender array labels the spinner.
     */
    private ArrayList<GenderFilterOption> mGenderFilterOptions;

    /**
     * Last text passed on to the query listener, used to drop repeated change events that carry
     * the same text.
     */
    private String mOldQueryText;
    /**
     * Receives text changes and submits from the search box; set once in init.
     */
    private OnQueryTextListener mOnQueryChangeListener;

    /**
     * Query of the latest autocomplete request; starts empty so an empty box does not trigger a
     * search, and the gender spinner reuses it to repeat the search.
     */
    private String mCurrentQuery = "";

	@BindView(R.id.action_empty_btn)
	ImageButton mEmptyBtn;
    @BindView(R.id.toolbar_searchview_edittext_container)
    RelativeLayout toolbarSearchViewEditTextContainer;
    @BindView(R.id.toolbar_pre_searchview_container)
    LinearLayout toolbarPreSearchViewContainer;
    @BindView(R.id.toolbar_btn_gender_container)
    LinearLayout toolbarButtonGenderContainer;

	@BindView(R.id.progress)
	CircleProgressBar mCircleProgressBar;


	/**
	 * Picked products in pick order, at most three; index 0 to 2 maps to thumbnail slots item1 to
	 * item3 and to the matching cross buttons.
	 */
	private ArrayList<SelectedImgModel> mSelectedItems = new ArrayList<>();

	@Override
	protected void init() {
		//TAB
		mV3HeaderTabItem1 = new V3HeaderTabItem(tab1Container);
		mV3HeaderTabItem2 = new V3HeaderTabItem(tab2Container);
		mV3HeaderTabItem1.tvTitle.setText(getString(R.string.TAB__IMAGE_SEARCH).toUpperCase());
		mV3HeaderTabItem2.tvTitle.setText(getString(R.string.TAB__WISHLIST).toUpperCase());

		// Gives focus to the toolbar container so the search field does not start focused, which
		// would open the keyboard through its focus listener.
		mToolbar_container.requestFocus();

		if (isSearch) {
			findViewById(R.id.toolbar_logo).setVisibility(View.VISIBLE);

			toolbarPreSearchViewContainer.setVisibility(View.GONE);

			mPost_selection_container.setVisibility(View.GONE);
			mSegmented_container.setVisibility(View.GONE);

			// The search-only path creates just this fragment and shows its container; the
			// wishlist container stays hidden and no tab listeners are set.
			mLookPostSearchFragment = LookPostSearchFragment.newInstance(mImageUrl, isSearch);
			mLookPostSearchFragment.setOnSelectedImgModelListner(this);
			replaceFragment(R.id.post_look_search_best_match_tab, mLookPostSearchFragment);
			mPostLookSearchBestMatchTab.setVisibility(View.VISIBLE);
			mPostLookWishList.setVisibility(View.GONE);
		} else {
			findViewById(R.id.toolbar_logo).setVisibility(View.GONE);

			toolbarPreSearchViewContainer.setVisibility(View.VISIBLE);

	        // Tapping the search field's container clears the text, focuses the field and opens
	        // the keyboard.
	        toolbarSearchViewEditTextContainer.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                showSearch();
	            }
	        });

	        mEmptyBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Clearing the text also fires the text watcher, so the query listener sees an
	                // empty query and searchQuery clears the suggestions.
	                mSearchSrcTextView.setText(null);
	                mEmptyBtn.setVisibility(View.GONE);
	            }
	        });

            mSearchKeywordSearchResultAdapter = new SearchKeywordSearchResultAdapter(getActivity());

            // Taps on a suggestion switch to the first tab by hand, the same way tab 1's listener
            // does but without its analytics call, then pass the item to the search fragment and
            // close the search.
            mSearchKeywordSearchResultAdapter.setOnItemClickListener((view, position) -> {
	                AutoCompleteAdapterItem item = mSearchKeywordSearchResultAdapter.getItem(position);
	                if (item != null) {
	                    // Do on normal click
	                    hideKeyboard();
	                    mPostLookWishList.setVisibility(View.GONE);
	                    mV3HeaderTabItem1.setSelected(true);
	                    mV3HeaderTabItem2.setSelected(false);
	                    mPostLookSearchBestMatchTab.setVisibility(View.VISIBLE);
	                    mLookPostSearchFragment.doSearchByAutoCompete(item);
	                    closeSearch();
	                }
	        });

            // The three slots share one remove-mode flag; each slot's cross button removes the
            // item at its own index.
            setImageItem(mItem1, mItem1cross, mItem1add);
            setImageItem(mItem2, mItem2cross, mItem2add);
            setImageItem(mItem3, mItem3cross, mItem3add);

            selected_images_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the current picks into a fresh static list on the preview screen, so
                    // later changes to mSelectedItems do not change the list already passed.
                    PostStoryPreviewActivity.sDataList = new ArrayList<>();
                    PostStoryPreviewActivity.sDataList.addAll(mSelectedItems);
                    Intent intent = new Intent(getActivity(), PostStoryPreviewActivity.class);
                    intent.putExtra(PostStoryPreviewActivity.EXTRA_IMG_URL, mImageUrl);
					startActivity(intent);
                }
            });

            //init search data
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mSuggestionList.setLayoutManager(linearLayoutManager);
            // Sets the adapter here, after the adapter was created above; suggestions appear once
            // searchResult fills it.
            mSuggestionList.setHasFixedSize(true);
            mSuggestionList.setAdapter(mSearchKeywordSearchResultAdapter);

			// Any merchant, affiliate or brand id renames the second tab to products, including
			// brand users, whose tab gets no fragment below.
			if ( (AppManager.sUserData.merchant_id != null) || (AppManager.sUserData.affiliate_id != null) || (AppManager.sUserData.brand_id != null) ) {
				mV3HeaderTabItem2.tvTitle.setText(getString(R.string.TAB__PRODUCTS).toUpperCase());
			}

            // onQueryTextSubmit returns false, so onSubmitQuery takes its own clear-and-close path
            // whenever the query is not blank.
            setOnQueryTextListener(new OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                // Compared case-insensitively with the last query: typing "Dress" after "dress"
                // sends no new request and returns false.
                @Override
                public boolean onQueryTextChange(String newText) {
                    // if it's the same query, ignore
                    if (!mCurrentQuery.equalsIgnoreCase(newText)) {
                        searchQuery(newText);
                        return true;
                    }
                    return false;
                }
            });

			//Tab1
			mLookPostSearchFragment = LookPostSearchFragment.newInstance(mImageUrl, isSearch);
			mLookPostSearchFragment.setOnSelectedImgModelListner(this);
			// The second tab's content depends on the user's ids, checked in order affiliate,
			// brand, merchant; a user with both an affiliate and a merchant id gets the affiliate
			// fragment.
			replaceFragment(R.id.post_look_search_best_match_tab, mLookPostSearchFragment);
			//Tab2
			if (AppManager.sUserData.affiliate_id != null) {
				mLooksPostAffiliateProductsFragment = new LooksPostAffiliateProductsFragment();
				mLooksPostAffiliateProductsFragment.setOnFragmentScrollListener(this);
				mLooksPostAffiliateProductsFragment.setOnSelectedImageModelListener(this);
				replaceFragment(R.id.post_look_wishlist_tab, mLooksPostAffiliateProductsFragment);
			} else if (AppManager.sUserData.brand_id != null){
				// Brand users get no fragment in the second tab
			} else if (AppManager.sUserData.merchant_id != null) {
				mLooksPostMPProductsFragment = LooksPostMPProductsFragment.newInstance();
				mLooksPostMPProductsFragment.setOnFragmentScrollListener(this);
				mLooksPostMPProductsFragment.setOnSelectedImageModelListener(this);
				replaceFragment(R.id.post_look_wishlist_tab, mLooksPostMPProductsFragment);
			} else {
				mLooksPostMyCollectionsFragment = LooksPostMyCollectionsFragment.getInstance();
				mLooksPostMyCollectionsFragment.setOnFragmentScrollListener(this);
				mLooksPostMyCollectionsFragment.setOnSelectedImageModelListener(this);
				replaceFragment(R.id.post_look_wishlist_tab, mLooksPostMyCollectionsFragment);
			}

			// Tab numbers 1 and 2 select the first and second content container in
			// OnTabChangeListener.
			mV3HeaderTabItem1.view.setOnClickListener(new OnTabChangeListener(1));
			mV3HeaderTabItem2.view.setOnClickListener(new OnTabChangeListener(2));

			mV3HeaderTabItem1.performClick();

			// Attaches the search field's listeners and then runs closeSearch, so the screen opens
			// with the search collapsed and the gender container hidden.
			initSearchView();

			// Posts the shared selection list under the tag that onEvent handles by adopting the
			// event's list as mSelectedItems.
			EventBus.getDefault().post(new MessageEvent("POST_LOOKS_SELECTED_UPDATE", mSelectedItems));

			toolbarPreSearchViewContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSearch();
				}
			});

			updateGenderSpinner();

		}
	}

    /**
     * Wires the search field: the keyboard action submits, each edit goes through onTextChanged to
     * the query listener, and gaining focus opens the keyboard and shows the gender spinner.
     */
    private void initSearchView() {
        mSearchSrcTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action counts as a submit, whatever its actionId, and it is always
                // reported as handled.
                onSubmitQuery();
                return true;
            }
        });
        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The helper sets the clear button from whether the field is empty; the count
                // check below runs after it, so the final visibility follows count, the number of
                // characters just inserted.
                PostLookSearchActivity.this.onTextChanged(s);
				if (count > 0) {
					mEmptyBtn.setVisibility(View.VISIBLE);
				} else {
					mEmptyBtn.setVisibility(View.GONE);
				}
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only gaining focus is handled; losing focus leaves the keyboard and gender container as
        // they are, and closeSearch hides them explicitly.
        mSearchSrcTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    openKeyboard(mSearchSrcTextView);
                    toolbarButtonGenderContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        closeSearch();
    }

    /**
     * Clearing first means each opening starts from an empty box; the cleared text goes through
     * the watcher, so old suggestions are cleared too.
     */
    public void showSearch() {
        mSearchSrcTextView.setText(null);
	    mSearchSrcTextView.requestFocus();
	    openKeyboard(mSearchSrcTextView);
    }

	/**
	 * Passes text on to the query listener only when it differs from the last text seen, then
	 * records it.
	 */
	private void onTextChanged(CharSequence newText) {
			if (!TextUtils.isEmpty(mSearchSrcTextView.getText())) {
				mEmptyBtn.setVisibility(View.VISIBLE);
			} else {
				mEmptyBtn.setVisibility(View.GONE);
			}

        // text query change listener
        if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQueryText)) {
            // Example: a null text after "" makes TextUtils.equals see null versus "", which
            // differ, so the listener is still called, with "".
            mOnQueryChangeListener.onQueryTextChange(newText.toString());
        }
        mOldQueryText = newText.toString();
    }

	private void onSubmitQuery() {
        CharSequence query = mSearchSrcTextView.getText();
        // A query of only spaces skips the inner step; either way the suggestions are cleared and
        // the search closed below.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query.toString())) {
                // Hide the keyboard
                closeSearch();
                mSearchSrcTextView.setText(null);
            }
        }
        // Clears the list because closing leaves the query listener to clear it only when the last
        // query was not empty.
        mSearchKeywordSearchResultAdapter.clear();

        closeSearch();
    }

    /**
     * Builds spinner labels from the config options in list order, so spinner position i matches
     * mGenderFilterOptions[i]; without options it falls back to the bundled array.
     */
    private void updateGenderSpinner() {

        ArrayList<String> genderLabels = new ArrayList<String>();

        if (AppManager.hasAppConfig()) {
            mGenderFilterOptions = AppManager.getGenderFilterOptions();
        }

        String[] gender = null;
        if (mGenderFilterOptions != null && mGenderFilterOptions.size() > 0) {
            for (GenderFilterOption genderFilterOption : mGenderFilterOptions) {
                genderLabels.add(genderFilterOption.selectionBox);
            }
            gender = genderLabels.toArray(new String[genderLabels.size()]);
        }
        else {
            gender = getResources().getStringArray(R.array.gender_arrays);
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, gender);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGenderSpinner.setAdapter(spinnerArrayAdapter);
        // Changing gender repeats the current query with the new code; with an empty query
        // searchQuery only clears the list.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                searchQuery(mCurrentQuery);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Collapses the search: clears suggestions and text, hides the keyboard, drops focus and hides
     * the clear button and gender spinner.
     */
    public void closeSearch() {
        mSearchKeywordSearchResultAdapter.clear();
        mSearchSrcTextView.setText(null);
        hideKeyboard();
        mSearchSrcTextView.clearFocus();
	    mEmptyBtn.setVisibility(View.GONE);
		toolbarButtonGenderContainer.setVisibility(View.GONE);
    }

	/**
	 * Shows one content container and marks one header tab by its number; every click first resets
	 * both, so any number other than 1 or 2 would leave both hidden.
	 */
	private class OnTabChangeListener implements View.OnClickListener {
		int position = 0;

		public OnTabChangeListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			mV3HeaderTabItem1.setSelected(false);
			mV3HeaderTabItem2.setSelected(false);

			mPostLookSearchBestMatchTab.setVisibility(View.GONE);
			mPostLookWishList.setVisibility(View.GONE);

			hideKeyboard();

			switch (position) {
				case 1:
					mV3HeaderTabItem1.setSelected(true);
					mPostLookSearchBestMatchTab.setVisibility(View.VISIBLE);
                        AnalyticsHelper.screenTrack("Post create search List");
					break;
				case 2:
					mV3HeaderTabItem2.setSelected(true);
					mPostLookWishList.setVisibility(View.VISIBLE);
                    AnalyticsHelper.screenTrack("Post create wishlist");
					break;
			}

		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Swaps a fragment into a container; skipped once the activity is finishing.
	 */
	private void replaceFragment(int frameId, Fragment fragment) {

		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(frameId, fragment);
		// Commits allowing state loss, so a commit after the state has been saved does not throw,
		// at the risk of that change being lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {

	}

    /**
     * Callbacks for changes and submits of the search text.
     */
    public interface OnQueryTextListener {
        /**
         * Its result only decides whether onSubmitQuery runs its first close; the search is closed
         * afterwards either way.
         */
        boolean onQueryTextSubmit(String query);
        /**
         * Called when the query text is changed by the user.
         *
         * @param newText the new content of the query text field.
         */
        boolean onQueryTextChange(String newText);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    /**
     * Records the query so the gender spinner can repeat it, then requests autocomplete with this
     * activity as listener; results arrive in searchResult, failures in onError.
     */
    private void searchQuery(String query) {
        mCurrentQuery = query;
        if (mCurrentQuery.length() >= 1) {
            // When config options exist, the spinner position is used as an index into
            // mGenderFilterOptions. The two stay aligned because updateGenderSpinner builds the
            // spinner labels from that same list in the same order.
            String gender = getSelectedGenderCode();
            SearchDM.getSearchAutoComplete(mCurrentQuery, gender, this);
        } else {
            mSearchKeywordSearchResultAdapter.clear();
        }
    }

    private String getSelectedGenderCode() {
        int position = mGenderSpinner.getSelectedItemPosition();
        if (mGenderFilterOptions != null && mGenderFilterOptions.size() > 0) {
            return mGenderFilterOptions.get(position).code;
        }
        // The bundled gender array lists Women, then Men.
        return position == 0 ? "W" : "M";
    }

    @Override
    public ArrayList<SelectedImgModel> getSelectImgModelList() {
        return mSelectedItems;
    }

    /**
     * Flattens the grouped response into one list: a title row per group, then that group's detail
     * rows, each stamped with the current gender code. Example: groups A with two details and B
     * with one give A, A1, A2, B, B1.
     */
    @Override
    public void searchResult(AutoCompleteModel autoCompleteListResult) {
        String gender = getSelectedGenderCode();

        ArrayList<AutoCompleteAdapterItem> itemList = new ArrayList<>();

        AutoCompleteAdapterItem item = new AutoCompleteAdapterItem();
        if (autoCompleteListResult != null) {
            // A null response skips this loop and leaves the list empty after the clear below.
            for (AutoCompleteSuggestionModel suggestionModel : autoCompleteListResult.suggestions) {
                item = new AutoCompleteAdapterItem();
                item.title = TextUtils.isEmpty(suggestionModel.title) ? "" : suggestionModel.title;
                item.gender = gender;
                itemList.add(item);

                for (AutoCompleteSuggestionDetailModel suggestionDetailModel : suggestionModel.suggestions) {
                    item = new AutoCompleteAdapterItem();
                    item.suggestion = suggestionDetailModel;
                    item.gender = gender;
                    itemList.add(item);
                }
            }
        }
        // Clears before adding, so each response replaces the previous suggestions instead of
        // appending.
        mSearchKeywordSearchResultAdapter.clear();
        mSearchKeywordSearchResultAdapter.setKeyword(mSearchSrcTextView.getText().toString());
        mSearchKeywordSearchResultAdapter.addAll(itemList);
    }

    /**
     * Only logs the message; the suggestions already shown stay as they are.
     */
    @Override
    public void onError(String errorMsg) {
        AppLog.d(errorMsg);
    }

	/**
	 * Handles both tags case-insensitively; other tags are left to the base class call above.
	 */
	@Override
	public void onEvent(MessageEvent event) {
		super.onEvent(event);
		if (event != null) {
			if (event.tag.equalsIgnoreCase("POST_LOOKS_SELECTED_UPDATE")) {
				// Unchecked cast: the event object must be an ArrayList of SelectedImgModel under
				// this tag.
				ArrayList<SelectedImgModel> datalist = (ArrayList<SelectedImgModel>) event.object;
				updateSelectedItem(datalist);
			} else if(event.tag.equalsIgnoreCase("POST_LOOKS_SEARCH_SCREEN_CLOSE")) {
                // Null check because the adapter is created only outside search-only mode.
                if (mSearchKeywordSearchResultAdapter != null) {
                    mSearchKeywordSearchResultAdapter.clear();
                }
			}
		}
	}

	/**
	 * Adopts the event's list itself, not a copy, so later adds and removes here act on that same
	 * list.
	 */
	private void updateSelectedItem(ArrayList<SelectedImgModel> datalist) {
		mSelectedItems = datalist;
		showList();
	}

	/**
	 * Shared by all three slots: while on, each filled slot shows its cross button.
	 */
	private boolean isRemoveMode = false;
	/**
	 * Sets the slot's border and click handling and tints its plus icon with the main color;
	 * crosses start hidden until remove mode is turned on.
	 */
	private void setImageItem(FWSquareImageView mItemView, final ImageView crossView, ImageView addImage) {
		mItemView.setSelected(true);
		mItemView.setBorderColor(R.color.color_4A4A4A);
		mItemView.setBorderWidth(4.0f);
		mItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppLog.d("isRemoveMode ");
				// Tapping any slot, filled or empty, flips the shared flag for all three.
				isRemoveMode = !isRemoveMode;
				checkRemoveMode();
			}
		});

		crossView.setVisibility(View.GONE);
		crossView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each cross is matched to a fixed index; a cross is shown only for a filled slot,
				// so its index exists in mSelectedItems.
				if (v == mItem1cross) {
					mSelectedItems.remove(0);
				} else if (v == mItem2cross) {
					mSelectedItems.remove(1);
				} else if (v == mItem3cross) {
					mSelectedItems.remove(2);
				}

				// Removal ends remove mode and tells the product grids about the new list;
				// checkRemoveMode then hides the crosses and redraws the slots.
				isRemoveMode = false;
				EventBus.getDefault().post(new MessageEvent("POST_LOOKS_SELECTED_UPDATE_GRIDLIST", mSelectedItems));
				checkRemoveMode();

			}
		});

		// add color filter to plus icon
		Drawable postImageResIDDrawable = ContextCompat.getDrawable(this, R.drawable.ic_post_plus_orange);
		postImageResIDDrawable.setColorFilter(ContextCompat.getColor(this, R.color.v3_color_mainColor), PorterDuff.Mode.SRC_ATOP);
		addImage.setImageDrawable(postImageResIDDrawable);
	}

	/**
	 * Syncs cross visibility with the flag and the number of picks, then redraws the slots.
	 */
	private void checkRemoveMode() {

		// In remove mode only filled slots get a cross: with two picks, crosses 1 and 2 show and
		// cross 3 is hidden.
		if (isRemoveMode) {
			for (int i =0 ; i<3 ; i++) {
				if (mSelectedItems != null && mSelectedItems.size() > i) {
					switch (i) {
						case 0:
							mItem1cross.setVisibility(View.VISIBLE);
							break;
						case 1:
							mItem2cross.setVisibility(View.VISIBLE);
							break;
						case 2:
							mItem3cross.setVisibility(View.VISIBLE);
							break;
					}
				} else {
					switch (i) {
						case 0:
							mItem1cross.setVisibility(View.GONE);
							break;
						case 1:
							mItem2cross.setVisibility(View.GONE);
							break;
						case 2:
							mItem3cross.setVisibility(View.GONE);
							break;
					}
				}

			}

		} else {
			// Outside remove mode every cross is hidden, whatever the number of picks.
			for (int i =0 ; i<3 ; i++) {
				switch (i) {
					case 0:
						mItem1cross.setVisibility(View.GONE);
						break;
					case 1:
						mItem2cross.setVisibility(View.GONE);
						break;
					case 2:
						mItem3cross.setVisibility(View.GONE);
						break;
				}
			}
		}
		// Redraws slots last, so the thumbnails match the list after any removal.
		showList();
	}

	/**
	 * Fills each slot from the matching pick and hides its plus icon; empty slots are cleared to
	 * transparent and show the plus icon.
	 */
	private void showList() {
		if (mSelectedItems != null) {
			for (int i =0 ; i<3 ; i++) {
				if (mSelectedItems.size() > i) {
					switch (i) {
						case 0:
							mItem1.setImageUrl(mSelectedItems.get(i).imgSelected.fastimg, mSelectedItems.get(i).imgSelected.img);
							mItem1add.setVisibility(View.GONE);
							break;
						case 1:
							mItem2.setImageUrl(mSelectedItems.get(i).imgSelected.fastimg, mSelectedItems.get(i).imgSelected.img);
							mItem2add.setVisibility(View.GONE);
							break;
						case 2:
							mItem3.setImageUrl(mSelectedItems.get(i).imgSelected.fastimg, mSelectedItems.get(i).imgSelected.img);
							mItem3add.setVisibility(View.GONE);
							break;
					}
				} else {
					switch (i) {
						case 0:
							mItem1.setImageResource(android.R.color.transparent);
							mItem1add.setVisibility(View.VISIBLE);
							break;
						case 1:
							mItem2.setImageResource(android.R.color.transparent);
							mItem2add.setVisibility(View.VISIBLE);
							break;
						case 2:
							mItem3.setImageResource(android.R.color.transparent);
							mItem3add.setVisibility(View.VISIBLE);
							break;
					}
				}
			}
			// Posting needs at least two picks: with one, the hint message shows and the post
			// button hides.
			if (mSelectedItems.size() >= 2) {
				selected_message.setVisibility(View.GONE);
				selected_images_post.setVisibility(View.VISIBLE);
			} else {
				selected_message.setVisibility(View.VISIBLE);
				selected_images_post.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Toggles a product's selection: a new pick is appended, an unpick removes its entry, then the
	 * slots are redrawn and the grids notified.
	 */
	@Override
	public void onProductClick(APIModel.CaltenoShopItem imgSelected) {
		// At three picks a new product is ignored without changing its flag, while an already
		// picked one can still be unpicked.
		if (mSelectedItems.size() == 3 && !imgSelected.isSelected) {
			return;
		}
		imgSelected.isSelected = !imgSelected.isSelected;
		if (imgSelected.isSelected) {
			SelectedImgModel selectedImgModel = new SelectedImgModel();
			selectedImgModel.imgSelected = imgSelected;
			mSelectedItems.add(selectedImgModel);
		} else {
			// Matches by shopid; if several entries match, the last one is removed because
			// removeIndex is overwritten on each match.
			int index = 0;
			int removeIndex = -1;
			for (SelectedImgModel selectedImgModel : mSelectedItems) {
				if (selectedImgModel.imgSelected.shopid == imgSelected.shopid) {
					removeIndex = index;
				}
				index++;
			}
			if (removeIndex != -1) {
				mSelectedItems.remove(removeIndex);
			}
		}
		showList();
		// Notifies the grid lists with the updated picks so they can reflect the new selection.
		EventBus.getDefault().post(new MessageEvent("POST_LOOKS_SELECTED_UPDATE_GRIDLIST", mSelectedItems));
	}

	/**
	 * Reports the menu as created without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Back first collapses an open search; only when the search field is not focused does it leave
	 * the screen.
	 */
	@Override
	public void onBackPressed() {
		if (mSearchSrcTextView.isFocused()) {
			closeSearch();
		} else {
			super.onBackPressed();
		}
	}
}
