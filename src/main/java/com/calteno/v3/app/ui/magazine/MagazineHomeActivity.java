/*
 * Shows magazine categories as tabs and a paged list of magazines for the selected tab. updateUI
 * wires up the list, the endless-scroll listener and the tab listener before it requests the
 * categories. onCategories then adds one tab per category. Each tab selection stores the category
 * slug in mCategory, empties the list and requests page 1 through getMagazines. onMagazines
 * appends each page that comes back and records in mHasNext and mNextPage whether a further page
 * exists, which the scroll listener reads before loading more. Every answer is observed on the
 * main thread, so these fields are only read and written there.
 */
package com.calteno.v3.app.ui.magazine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerCollectionMagazine;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.v3.magazine.MagazineCategory;
import com.calteno.v3.app.model.v3.magazine.MagazineHomeResponse;
import com.calteno.v3.app.model.v3.magazine.MagazineListResponse;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.calteno.v4.app.ui.home.adapter.vh.type.MagazineContentViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The magazine home: one tab per magazine category, each a paged list of its magazines. A
 * magazine opens its page in the in-app browser.
 */
public class MagazineHomeActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private BaseRecycleViewAdapter<BannerCollection> mAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Categories in tab order: tab position i is mCategories.get(i). The shown code replaces the
     * whole list when categories arrive and never appends to it.
     */
    private ArrayList<MagazineCategory> mCategories = new ArrayList<>();
    /**
     * Slug of the selected tab's category. It is null until the first tab is selected, and
     * getMagazines compares it with the slug captured at request time.
     */
    private String mCategory;
    /**
     * Paging cursor taken from the last answer. mHasNext decides whether scrolling loads more, and
     * mNextPage is the page to request.
     */
    private int mNextPage;
    private boolean mHasNext;

    @Override
    public int getLayout() {
        return R.layout.activity_magazine_home;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        mTabLayout = findViewById(R.id.tabLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Each magazine is shown by the home feed's magazine row, which takes a collection of one.
        mAdapter = new BaseRecycleViewAdapter<>(this, new ArrayList<BannerCollection>(),
                new ClassViewHolderType<BannerCollection>(BannerCollection.class, R.layout.v4_banner_collection_magazine_content,
                        v -> new MagazineContentViewHolder(v, this::onClickMagazine)));
        recyclerView.setAdapter(mAdapter);
        // The listener's own page counter is ignored. The server's next_page decides which page is
        // requested, and nothing is requested once an answer has said there is no next page.
        mScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (mHasNext) {
                    getMagazines(mNextPage);
                }
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCategory = mCategories.get(tab.getPosition()).slug;
                // The list is emptied and the listener reset before the request, so paging for the
                // new tab starts afresh rather than continuing the previous tab's count.
                mAdapter.clear();
                mScrollListener.resetState();
                getMagazines(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The subscription ends at DESTROY, so no categories reach a destroyed activity. Errors,
        // completion and subscription go to the base class handlers.
        addDisposable(mRestService.getMagazineCategories()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCategories, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * Adding the first tab selects it, which loads its first page.
     */
    private void onCategories(BaseResponse<MagazineHomeResponse> response) {
        hideLoading();
        if (response != null && response.data != null) {
            mCategories = response.data.categories;
            for (MagazineCategory category : mCategories) {
                mTabLayout.addTab(mTabLayout.newTab().setText(category.title));
            }
        }
    }

    private void getMagazines(int page) {
        // The slug is captured now so the filter below can compare the tab the request was made
        // for with the tab selected when the answer arrives. For example, a page 2 request for one
        // slug that returns after the user has switched tabs is dropped, instead of being appended
        // to the new tab's list.
        String category = mCategory;
        addDisposable(mRestService.getMagazines(category, page)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // an answer for a tab left before it came is dropped
                .filter(response -> category.equals(mCategory))
                .subscribe(this::onMagazines, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    private void onMagazines(BaseResponse<MagazineListResponse> response) {
        hideLoading();
        if (response != null && response.data != null) {
            // Each magazine is wrapped in its own BannerCollection because the row holder renders
            // a collection; 10 magazines become 10 rows.
            ArrayList<BannerCollection> rows = new ArrayList<>();
            for (BannerCollectionMagazine magazine : response.data.magazines) {
                BannerCollection row = new BannerCollection();
                row.magazines.add(magazine);
                rows.add(row);
            }
            mAdapter.addAll(rows);
            // A missing pagination block counts as the last page.
            mHasNext = response.data.pagination != null && response.data.pagination.has_next;
            // For example, has_next true with next_page 3 sets mNextPage to 3. has_next false
            // keeps the old value, which is not read while mHasNext is false.
            mNextPage = mHasNext ? response.data.pagination.next_page : mNextPage;
        }
    }

    public void onClickMagazine(BannerCollectionMagazine magazine) {
        WebViewActivity.startMagazineWebViewActivity(this, magazine.slug);
    }

    @Override
    protected void showLoading() {
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        findViewById(R.id.progressbar).setVisibility(View.GONE);
    }
}
