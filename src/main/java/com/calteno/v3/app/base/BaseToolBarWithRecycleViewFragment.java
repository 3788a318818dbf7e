/*
 * Base fragment for a toolbar screen with a swipe-to-refresh list, plus shared handlers for liking
 * products and showing promotion terms. bindEvents prepares a vertical layout manager and makes
 * this fragment the refresh listener. updateUI adds a back button unless a subclass turns it off
 * through withBackButton. Like actions end in one call to the like-status service: didLikeProduct
 * first sends users who are not logged in to the login screen, while onProductLikeClick calls the
 * service directly.
 */
package com.calteno.v3.app.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.fragments.dialog.PromotionTagTermsDialog;
import com.calteno.app.utils.AppPref;
import com.calteno.model.vader.VaderProduct;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v3.app.model.CaltenoShopItem;

public class BaseToolBarWithRecycleViewFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Created in bindEvents but not attached to mRecyclerView here. Subclasses that want a
     * vertical list set it themselves.
     */
    public LinearLayoutManager verticalLinearLayoutManager;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listview)
    public RecyclerView mRecyclerView;
    /**
     * Separator line. Its binding uses a plain lookup, so it can be null in layouts without it.
     */
    @BindView(R.id.vLine)
    public View vLine;

    @Override
    protected void bindEvents() {
        super.bindEvents();
        verticalLinearLayoutManager = new LinearLayoutManager(getActivity());
        verticalLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Swipe gestures now reach onRefresh, which is empty here and filled in by subclasses.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int getLayout() {
        return com.calteno.app.R.layout.v3_list_with_toolbar;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        if (withBackButton()) {
            updateBackButton();
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }


    public void onProductLikeClick(CaltenoShopItem data) {
        // shopid is tried first; otherwise calteno_product_id must be numeric text, or parseInt
        // throws.
        if (data.shopid != null) {
            updateLikeProductStatus(data.saved, data.shopid);
        } else if (data.calteno_product_id != null) {
            updateLikeProductStatus(data.saved, Integer.parseInt(data.calteno_product_id));
        }
    }

    public boolean withBackButton() {
        return true;
    }

    public void didLikeProduct(VaderProduct product) {
        if (product == null) {
            return;
        }
        if (!isLogin()) {
            goLogin();
            return;
        }
        // Only products with a positive id reach the service. Others are ignored silently.
        if (product.id > 0) {
            updateLikeProductStatus(product.liked, product.id);
        }
    }

    protected void updateLikeProductStatus(boolean liked, int productID) {
        // Both callbacks return null and ignore their input, so neither success nor an error code
        // has any effect here.
        VaderAPIService.Companion.getInstance().updateLikeProductStatus(
                liked,
                productID,
                () -> null,
                (code) -> null
        );
    }

    private boolean isLogin() {
        // A user counts as logged in only with a non-empty token that is not the literal guest
        // value.
        return !TextUtils.isEmpty(AppPref.getToken()) && !AppPref.getToken().equals("guest");
    }

    private void goLogin() {
        Intent intent = new Intent(getActivity(), SignupOrLoginActivity.class);
        // Opens sign-up or login for a result, under a fixed request code.
        startActivityForResult(intent, 9413);
    }

    public void didTapTerms(String terms) {

        // getActivity must be non-null here, so this works only while the fragment is attached.
        PromotionTagTermsDialog.show(terms, getActivity().getSupportFragmentManager());

    }
}
