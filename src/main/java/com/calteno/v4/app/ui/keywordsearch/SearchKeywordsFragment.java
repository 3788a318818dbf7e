/*
 * Drives a keyword search screen made of a text box, a row of gender tabs built from app config,
 * and a list of top categories for the chosen gender. Each text edit goes to searchQuery, which
 * cancels the pending autocomplete request and starts a new one; handleOnResponse turns the reply
 * into rows of the suggestion list. Submitting text or tapping a suggestion first records it with
 * addRecentSearch, then posts an event that opens a result fragment, or starts a user detail
 * screen. The chosen gender lives in the static selectedPosition, which getSelectedGenderCode,
 * getGenderTopList and the tab styling all read. Categories are fetched once for all genders and
 * cached, so switching tabs refills the list locally.
 */
package com.calteno.v4.app.ui.keywordsearch;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calteno.app.R;
import com.calteno.app.models.CaltenoFilterParam;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.utils.AppManager;
import com.calteno.model.app.GenderFilterOption;
import com.calteno.model.app.GenderTopCategory;
import com.calteno.model.app.TopCategoryItem;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.bus.SearchKeywordsFragmentClearEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.AutoCompleteAdapterItem;
import com.calteno.v3.app.model.AutoCompleteModel;
import com.calteno.v3.app.model.AutoCompleteSuggestionDetailModel;
import com.calteno.v3.app.model.AutoCompleteSuggestionModel;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.choosepic.ChoosePictureActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.keywordsearch.adapter.SearchKeywordSearchResultAdapter;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v4.app.ui.V4HeaderTabItem;
import com.calteno.v4.app.ui.keywordsearch.adapter.GenderMainCategoryAdapter;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchKeywordsFragment extends BaseFragment {

    /**
     * Index into mGenderFilterOptions of the chosen gender tab. It is static, so every instance of
     * this fragment shares it and it survives fragment recreation within the process; 0 selects
     * the first tab.
     */
    public static int selectedPosition = 0;

    @BindView(R.id.searchview) EditText mSearchView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerViewForSearchResult) RecyclerView recyclerViewForSearchResult;
    @BindView(R.id.swipeRefreshLayoutForSearchResult) SwipeRefreshLayout swipeRefreshLayoutForSearchResult;
    @BindView(R.id.progressbar) CircleProgressBar mCircleProgressBar;
    @BindView(R.id.llGender) LinearLayout llGender;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Last text passed to searchQuery. onTextChanged compares the box against it ignoring case, so
     * a change of letter case alone sends no request.
     */
    private String mCurrentQuery = "";
    /**
     * In-memory history, newest first, capped at five by addRecentSearch and mirrored to
     * PreferenceManager as JSON strings.
     */
    private ArrayList<AutoCompleteAdapterItem> mRecentSearchItems = new ArrayList<>();
    /**
     * Subscription of the pending autocomplete request, disposed before the next starts so an
     * older, slower reply cannot replace newer suggestions.
     */
    private Disposable disposables;
    /**
     * Gender tabs from app config; null until buildGenders finds a config, and left as it was when
     * a later call finds none.
     */
    private ArrayList<GenderFilterOption> mGenderFilterOptions;

    SearchKeywordSearchResultAdapter mSearchKeywordSearchResultAdapter;
    GenderMainCategoryAdapter mGenderMainCategoryAdapter;
    /**
     * Top-category reply, one entry per gender, kept so a tab switch can refill the category list
     * without a new request.
     */
    ArrayList<GenderTopCategory> alGenderResult;
    /**
     * Tab holders in the same order as mGenderFilterOptions, so index i here matches
     * selectedPosition i in updateGenderStyles.
     */
    ArrayList<V4HeaderTabItem> alHeaderView;

    @Override
    protected void bindEvents() {
        super.bindEvents();

        ArrayList<String> recentSearchList = PreferenceManager.getRecentSearches();
        // Cleared before parsing so a repeated bind does not duplicate history; the stored strings
        // keep their saved newest-first order.
        mRecentSearchItems.clear();
        Gson gson = new Gson();

        for (int i = 0; i < recentSearchList.size(); i++) {
            AutoCompleteAdapterItem autoCompleteAdapterItem = gson.fromJson(recentSearchList.get(i), AutoCompleteAdapterItem.class);
            autoCompleteAdapterItem.isRecentSearch = true;
            mRecentSearchItems.add(autoCompleteAdapterItem);
        }

        mSearchView.setFocusable(true);
        mSearchView.requestFocus();
        mSearchView.setHint(getString(R.string.SEARCH__SEARCH_FOR_PRODUCTS_BRANDS).toUpperCase());

        // Tapping an empty field that has history shows a "recent search" header row followed by
        // the saved items, tagged with the selected gender (see getSelectedGenderCode).
        mSearchView.setOnClickListener((view) -> {
            // Nothing happens when the box has text or there is no history; an empty box with
            // three saved items gives four rows, header included.
            if(mSearchView.getText().toString().isEmpty() && mRecentSearchItems.size() > 0){

                swipeRefreshLayoutForSearchResult.setVisibility(View.VISIBLE);
                recyclerViewForSearchResult.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).setSearchPageShownForSearchResult(true);

                ArrayList<AutoCompleteAdapterItem> dataList = new ArrayList<>();
                AutoCompleteAdapterItem header = new AutoCompleteAdapterItem();
                header.title = getString(R.string.SEARCH__RECENT_SEARCH);
                header.gender = getSelectedGenderCode();
                dataList.add(header);
                for (int i = 0; i < mRecentSearchItems.size(); i++) {
                    AutoCompleteAdapterItem autoCompleteAdapterItem = mRecentSearchItems.get(i);
                    dataList.add(autoCompleteAdapterItem);
                }

                // showSearchSuggestion stops the spinner and empties the adapter before the new
                // rows are added.
                if (swipeRefreshLayoutForSearchResult != null) {
                    showSearchSuggestion();
                    mSearchKeywordSearchResultAdapter.addAll(dataList);
                }
            }

        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Editing "shoe" to "Shoe" leaves this check false, so no request is sent;
                // clearing the box calls searchQuery("") unless the last query was already empty.
                if(!mCurrentQuery.equalsIgnoreCase(mSearchView.getText().toString())){
                    searchQuery(mSearchView.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Any editor action saves the typed text as a recent item of type "search", with the text
        // as both display name and keywords, then opens results for that text and gender. An empty
        // box is submitted as an empty keyword.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            String autoCompleteSuggestionDetailModel = mSearchView.getText().toString();
            AutoCompleteAdapterItem autoCompleteAdapterItem = new AutoCompleteAdapterItem();
            autoCompleteAdapterItem.isRecentSearch = true;
            autoCompleteAdapterItem.gender = getSelectedGenderCode();
            autoCompleteAdapterItem.suggestion = new AutoCompleteSuggestionDetailModel();
            autoCompleteAdapterItem.suggestion.displayname = autoCompleteSuggestionDetailModel;
            autoCompleteAdapterItem.suggestion.payload = new CaltenoFilterParam();
            autoCompleteAdapterItem.suggestion.payload.keywords = autoCompleteSuggestionDetailModel;
            autoCompleteAdapterItem.suggestion.type = "search";
            addRecentSearch(autoCompleteAdapterItem);

            // The fragment is not added here; the event carries this fragment's child manager and
            // container id for its subscriber.
            EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(SearchResultFragment.newInstanceWithGenderAndKeywords(
                    getSelectedGenderCode(), autoCompleteSuggestionDetailModel, true),
                    getChildFragmentManager(),com.calteno.app.R.id.child_fragment_container));
            mUtils.hideSoftKeyboard(mSearchView);

            return true;
        });

        mSearchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                mUtils.openSoftKeyboard(mSearchView);
        });

        LinearLayoutManager autoCompleteLayoutManager = new LinearLayoutManager(getActivity());
        autoCompleteLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(autoCompleteLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);
        // Pull-to-refresh is off on both layouts; the result layout's spinner is only driven in
        // code by searchQuery and showSearchSuggestion.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayoutForSearchResult.setEnabled(false);

        mSearchKeywordSearchResultAdapter = new SearchKeywordSearchResultAdapter(getActivity());
        mSearchKeywordSearchResultAdapter.setOnItemClickListener((view, position) -> {
            AutoCompleteAdapterItem autoCompleteAdapterItem = mSearchKeywordSearchResultAdapter.getItem(position);

            String gender = getSelectedGenderCode();

            if (autoCompleteAdapterItem != null) {
                // History is updated before navigating, so the tapped item moves to the front of
                // the saved list.
                addRecentSearch(autoCompleteAdapterItem);
                mUtils.hideSoftKeyboard(getActivity().getCurrentFocus());

                if (autoCompleteAdapterItem.suggestion != null) {

                    // A null member_id means a product search that opens a result fragment;
                    // otherwise the row is a user and the detail screen starts, with the payload
                    // when one exists.
                    if (autoCompleteAdapterItem.suggestion.member_id == null) {
                        // A typed search kept as recent has no product_filters; its text is in
                        // payload.keywords.
                        HashMap<String, String> params = autoCompleteAdapterItem.suggestion != null && autoCompleteAdapterItem.suggestion.product_filters != null ? autoCompleteAdapterItem.suggestion.product_filters : null;
                        // When there are neither filters nor a payload, params stays null and is
                        // passed on as is.
                        if (params == null && autoCompleteAdapterItem.suggestion.payload != null) {
                            params = new HashMap<>();
                            params.put("keywords", autoCompleteAdapterItem.suggestion.payload.keywords);
                        }

                        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(SearchResultFragment.newInstanceByFilters(params,
                                gender,
                                true), getChildFragmentManager(),com.calteno.app.R.id.child_fragment_container));
                    } else {
                        if ((autoCompleteAdapterItem.suggestion.payload != null) && (autoCompleteAdapterItem.suggestion.payload != null)) {
                            CaltenoUserDetailActivity.startWithGenderAndPayload(getActivity(), String.valueOf(autoCompleteAdapterItem.suggestion.member_id), gender, autoCompleteAdapterItem.suggestion.payload);
                        } else {
                            CaltenoUserDetailActivity.startWithGender(getActivity(), String.valueOf(autoCompleteAdapterItem.suggestion.member_id), gender);
                        }
                    }
                }
            }
        });

        // This list shows suggestions and history and shares mSearchKeywordSearchResultAdapter
        // with the click handler above.
        LinearLayoutManager autoCompleteLayoutManagerForSearchResult = new LinearLayoutManager(getActivity());
        autoCompleteLayoutManagerForSearchResult.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewForSearchResult.setLayoutManager(autoCompleteLayoutManagerForSearchResult);
        recyclerViewForSearchResult.setHasFixedSize(true);
        recyclerViewForSearchResult.setAdapter(mSearchKeywordSearchResultAdapter);
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        // The tabs are rebuilt and restyled on every call, but the category adapter and the
        // category request are set up only once, behind the null check below.
        buildGenders();
        updateGenderStyles();

        Drawable myIcon = getResources().getDrawable(R.drawable.ic_black_cross);
        int color = getResources().getColor(com.calteno.app.R.color.v3_color_search_bar_cross);
        myIcon.setColorFilter(new LightingColorFilter(Color.BLACK, color));

        if (mGenderMainCategoryAdapter == null) {

            mGenderMainCategoryAdapter = new GenderMainCategoryAdapter(getActivity());
            mGenderMainCategoryAdapter.setOnItemClickListener((view, position) -> {
                TopCategoryItem categoryItem = mGenderMainCategoryAdapter.getItem(position);
                EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(SubCategoryListFragment.newInstance(categoryItem.id,
                        categoryItem.name),getChildFragmentManager(),com.calteno.app.R.id.child_fragment_container));
            });

            recyclerView.setAdapter(mGenderMainCategoryAdapter);
            // handleOnGetCategoriesResponse hides the progress bar again.
            mCircleProgressBar.setVisibility(View.VISIBLE);
            getData();
        }
    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();

        // After a language change the tabs are rebuilt from config and the categories are cleared
        // and requested again, while the suggestion rows are only redrawn, not fetched again.
        buildGenders();
        updateGenderStyles();

        if(mGenderMainCategoryAdapter != null) {
            mGenderMainCategoryAdapter.clear();
            getData();
        }

        if(mSearchKeywordSearchResultAdapter != null)
            mSearchKeywordSearchResultAdapter.notifyDataSetChanged();

        mSearchView.setHint(getString(R.string.SEARCH__SEARCH_FOR_PRODUCTS_BRANDS).toUpperCase());
        mSearchView.setHintTextColor(getResources().getColor(R.color.black));
        mSearchView.setBackgroundResource(R.drawable.tw__transparent);
    }

    /**
     * Back on the tab while suggestions show: emptying the box hides them (see searchQuery).
     */
    @Subscribe
    public void onEvent(SearchKeywordsFragmentClearEvent event) {
        // Setting empty text fires onTextChanged, which reaches searchQuery("") only when
        // mCurrentQuery is not already empty.
        mSearchView.setText("");
    }

    @OnClick(com.calteno.app.R.id.rlImageSearch)
    public void doShowChoosePictureActivity() {
        ChoosePictureActivity.start(getActivity());
        // Passing 0 for both animations opens the picture screen with no transition.
        getMyActivity().overridePendingTransition(0, 0);
    }

    /**
     * Stores the query, then hides the suggestion list for empty text or requests suggestions for
     * the current gender. For example, "a" has length 1 and sends a request, while "" hides the
     * list.
     */
    private void searchQuery(String queryText) {
        this.mCurrentQuery = queryText;

        if (queryText.length() >= 1) {

            String gender = getSelectedGenderCode();

            if (mCurrentQuery.length() > 0) {
                // Posted to the layout's message queue, so the spinner and the visibility change
                // run after the current text-change callback returns.
                swipeRefreshLayoutForSearchResult.post(() -> {
                    swipeRefreshLayoutForSearchResult.setRefreshing(true);
                    swipeRefreshLayoutForSearchResult.setVisibility(View.VISIBLE);
                    recyclerViewForSearchResult.setVisibility(View.VISIBLE);
                    ((HomeActivity) getActivity()).setSearchPageShownForSearchResult(true);
                });

                if (this.disposables != null && !this.disposables.isDisposed()) {
                    this.disposables.dispose();
                }

                // The request runs on the io scheduler, its results are delivered on the main
                // thread, and bindUntilEvent ends it when the fragment is destroyed.
                this.disposables = mRestService.searchInputAutoComplete(PreferenceManager.getToken(), mCurrentQuery, gender)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe);

                // The same subscription is handed to addDisposable as well as kept in disposables.
                addDisposable(disposables);
            }
        } else {
            hideSearchSuggestion();
        }
    }

    /**
     * Fetches top categories for every gender in one request; the handler caches them and shows
     * only the selected gender's list.
     */
    private void getData(){
        addDisposable(mRestService.getTopCategories()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnGetCategoriesResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * Flattens the reply into rows: each suggestion group gives a title row followed by its detail
     * rows, all tagged with the current gender. Groups A with two items and B with one give five
     * rows: A, a1, a2, B, b1. A null reply or null data falls back to the history header plus
     * saved items, or to no rows when there is no history.
     */
    public void handleOnResponse(BaseResponse<AutoCompleteModel> response) {
        ArrayList<AutoCompleteAdapterItem> dataList = new ArrayList<>();

        AutoCompleteAdapterItem autoCompleteAdapterItem = new AutoCompleteAdapterItem();

        if (response == null || response.data == null) {
            if (mRecentSearchItems.size() > 0) {
                AutoCompleteAdapterItem header = new AutoCompleteAdapterItem();
                header.title = getString(R.string.SEARCH__RECENT_SEARCH);
                header.gender = getSelectedGenderCode();
                dataList.add(header);
                for (int i = 0; i < mRecentSearchItems.size(); i++) {
                    dataList.add(mRecentSearchItems.get(i));
                }
            }
        } else {
            List<AutoCompleteSuggestionModel> list = response.data.suggestions;
            AutoCompleteAdapterItem itemNew;

            for (int i = 0; i < list.size(); i++) {
                AutoCompleteSuggestionModel model = list.get(i);
                AutoCompleteAdapterItem item0 = new AutoCompleteAdapterItem();
                // A null or empty group title becomes "", so the title row is still added.
                item0.title = TextUtils.isEmpty(model.title) ? "" : model.title;
                item0.gender = getSelectedGenderCode();

                dataList.add(item0);

                for (int j = 0; j < model.suggestions.size(); j++) {
                    AutoCompleteSuggestionDetailModel modelDetail = model.suggestions.get(j);
                    itemNew = new AutoCompleteAdapterItem();
                    itemNew.suggestion = modelDetail;
                    itemNew.gender = getSelectedGenderCode();
                    dataList.add(itemNew);
                }
            }
        }

        if (swipeRefreshLayoutForSearchResult != null) {

            showSearchSuggestion();
            mSearchKeywordSearchResultAdapter.addAll(dataList);
        }
    }

    /**
     * Replaces the category rows with the selected gender's list; the progress bar is hidden even
     * when that gender has no categories.
     */
    public void handleOnGetCategoriesResponse(BaseResponse<ArrayList<GenderTopCategory>> response) {

        mGenderMainCategoryAdapter.clear();

        alGenderResult = response.data;

        // Top categories of the selected gender
        ArrayList<TopCategoryItem> topCategories = getGenderTopList();

        if(topCategories != null){
            mGenderMainCategoryAdapter.addAll(topCategories);
        }
        mCircleProgressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the first entry whose gender equals the selected option's code. It returns null when
     * the data or options are missing, when selectedPosition is out of range, or when no gender
     * matches.
     */
    private ArrayList<TopCategoryItem> getGenderTopList() {

        if(alGenderResult != null && mGenderFilterOptions != null && selectedPosition < mGenderFilterOptions.size()) {
            for (GenderTopCategory genderTopCategory : alGenderResult) {
                if (genderTopCategory.gender.equals(mGenderFilterOptions.get(selectedPosition).code)) {
                    return genderTopCategory.topCategories;
                }
            }
        }
        return null;
    }

    /**
     * With options loaded, the code comes from the selected tab, so selectedPosition must be below
     * the option count here.
     */
    private String getSelectedGenderCode() {
        if (mGenderFilterOptions != null && mGenderFilterOptions.size() > 0) {
            return mGenderFilterOptions.get(selectedPosition).code;
        }
        // Without app config no gender tabs are built; as in the image search, 0 stands for Women.
        return selectedPosition == 0 ? "W" : "M";
    }

    /**
     * Options are reloaded only when a config exists. One tab is then made per option, and
     * alHeaderView is reset so it stays aligned with llGender's children.
     */
    private void buildGenders(){
        if(AppManager.hasAppConfig())
            mGenderFilterOptions = AppManager.getGenderFilterOptions();

        llGender.removeAllViews();
        alHeaderView = new ArrayList<>();

        if(mGenderFilterOptions != null && mGenderFilterOptions.size() > 0){
            for(int i = 0 ; i < mGenderFilterOptions.size(); i++) {
                GenderFilterOption genderFilterOption = mGenderFilterOptions.get(i);
                llGender.addView(createCategoryTextView(genderFilterOption.name, i));
            }

        }

    }

    /**
     * Moves the item to the front of history. An equal entry, as judged by
     * AutoCompleteAdapterItem.equals, is removed first so the item appears once, and the list is
     * cut to five. With five entries and a new item, the new one goes to index 0 and the old
     * fifth, now at index 5, is dropped. The whole list is then saved as JSON, replacing what was
     * stored.
     */
    private void addRecentSearch(AutoCompleteAdapterItem model) {
        for (int i = 0; i < mRecentSearchItems.size(); i++) {
            if (model.equals(mRecentSearchItems.get(i))) {
                mRecentSearchItems.remove(i);
                break;
            }
        }
        model.isRecentSearch = true;
        mRecentSearchItems.add(0, model);

        // At most one item is added per call, so removing index 5 is enough to hold the size at
        // five.
        if (mRecentSearchItems.size() > 5)
            mRecentSearchItems.remove(5);

        Gson gson = new Gson();
        ArrayList<String> recentSearchList = new ArrayList<>();

        for (int i = 0; i < mRecentSearchItems.size(); i++) {
            String json = gson.toJson(mRecentSearchItems.get(i));
            recentSearchList.add(json);
        }

        PreferenceManager.setRecentSearches(recentSearchList);
    }

    /**
     * Readies the list for new rows: it stops the spinner, empties the adapter and hands it the
     * box text as keyword, and callers add the rows afterwards.
     */
    private void showSearchSuggestion() {
        swipeRefreshLayoutForSearchResult.setRefreshing(false);
        mSearchKeywordSearchResultAdapter.clear();
        mSearchKeywordSearchResultAdapter.setKeyword(mSearchView.getText().toString());
    }

    /**
     * Hides the suggestion area and tells HomeActivity it is no longer shown.
     */
    private void hideSearchSuggestion() {
        hideLoading();
        mSearchKeywordSearchResultAdapter.clear();

        swipeRefreshLayoutForSearchResult.setVisibility(View.GONE);
        recyclerViewForSearchResult.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).setSearchPageShownForSearchResult(false);
    }

    /**
     * Inflates one gender tab with 15 px side margins and 16 sp bold text, stores its holder in
     * alHeaderView at index itemOrder, and wires a click that switches gender.
     */
    private LinearLayout createCategoryTextView(String title, int itemOrder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 0,15,0);
        LinearLayout llGenderLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.v4_gender_selection_item, null,false);
        llGenderLayout.setLayoutParams(params);

        V4HeaderTabItem headerTabItem = new V4HeaderTabItem(llGenderLayout);
        headerTabItem.tvTitle.setText(title);
        headerTabItem.tvTitle.setTextSize(16);
        CustomFontHelper.setCustomFonts(headerTabItem.tvTitle, "RobotoCondensed-Bold.ttf");

        headerTabItem.view.setOnClickListener(view -> {

            // Tapping the tab that is already selected does nothing.
            if (itemOrder == selectedPosition) {
                return;
            }

            selectedPosition = itemOrder;
            updateGenderStyles();

            // With text in the box the suggestions are fetched again for the new gender; otherwise
            // the category list is refilled from the cached alGenderResult without a network call.
            if(!TextUtils.isEmpty(mSearchView.getText().toString()))
                searchQuery(mSearchView.getText().toString());
            else {
                mGenderMainCategoryAdapter.clear();

                // Top categories of the selected gender
                ArrayList<TopCategoryItem> topCategories = getGenderTopList();

                if(topCategories != null){
                    mGenderMainCategoryAdapter.addAll(topCategories);
                }
            }
        });

        alHeaderView.add(headerTabItem);

        return llGenderLayout;
    }

    /**
     * Only the tab at selectedPosition is marked selected; when selectedPosition is past the end,
     * none is.
     */
    public void updateGenderStyles() {
        for (int i = 0; i < alHeaderView.size(); i++) {
            alHeaderView.get(i).setSelected(i == selectedPosition);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v4_fragment_search_keywords;
    }
}
