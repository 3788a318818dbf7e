/*
 * Drives the search tab from the home screen down to a category's product grid. It then checks
 * paging, the like heart for guests and for members, opening a product, and a promotion's terms
 * dialog. Every test starts from openAllClothing, which rebuilds the home activity, stores it in
 * the home field and returns the product RecyclerView once its first rows are bound. Started
 * intents are then read from that activity's shadow. row finds a bound card by its name text, and
 * heart reports which drawable resource the card's heart was created from, so like state is
 * checked through resource ids rather than view flags.
 */
package com.calteno.v3.app.ui.productsearch;

import static com.calteno.app.SearchScreens.await;
import static com.calteno.app.SearchScreens.tapRow;
import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.app.fragments.dialog.PromotionTagTermsDialog;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v4.app.ui.keywordsearch.SearchKeywordsFragment;
import com.calteno.v4.app.ui.keywordsearch.SubCategoryListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    /**
     * Replaced by every openAllClothing call, so a test that opens the list twice only sees the
     * latest activity.
     */
    private HomeActivity home;

    @Test
    public void scrollingLoadsTheNextPage() {
        // A page holds 20; the 21st comes with the next page once the list reaches the end.
        RecyclerView products = openAllClothing();
        // Scrolling to the last of the first 20 rows is what asks for the next page. The wait is
        // on the adapter count, not on bound children, so it does not depend on how many rows the
        // layout binds.
        products.scrollToPosition(19);
        MainLooper.waitFor(() -> products.getAdapter().getItemCount() == 21);
        assertEquals(21, texts(products, R.id.nameTextView).size());
    }

    @Test
    public void aGuestTappingTheHeartIsSentToSignIn() {
        RecyclerView products = openAllClothing();
        // This is the first bound card's heart, and nobody has signed in, so the tap comes from a
        // guest.
        products.getChildAt(0).findViewById(R.id.likeImageView).performClick();
        // The condition is already true, so this call only gives queued main-thread work a turn
        // before the started intent is read.
        MainLooper.waitFor(() -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignupOrLoginActivity.class.getName(), next.getComponent().getClassName());
        // The heart keeps its empty drawable, because a guest's tap redirects instead of liking.
        assertEquals(R.drawable.v4_ic_big_shop_heart, heart(products.getChildAt(0)));
    }

    @Test
    public void aMembersLikeIsKept() {
        // Sign-up happens before the list opens, so the list loads with a member session.
        SearchScreens.signUp();
        RecyclerView products = openAllClothing();
        row(products, "Chunky Rib Vest").findViewById(R.id.likeImageView).performClick();
        // The filled heart shows on the tapped card at once, before any reload.
        assertEquals(R.drawable.v4_ic_heart_fill, heart(row(products, "Chunky Rib Vest")));

        // Opened again, the list shows it liked.
        RecyclerView again = openAllClothing();
        // This is waited for rather than asserted, because the liked state may arrive after the
        // row is first bound.
        MainLooper.waitFor(() -> heart(row(again, "Chunky Rib Vest")) == R.drawable.v4_ic_heart_fill);
    }

    @Test
    public void tappingAProductOpensItsDetail() {
        RecyclerView products = openAllClothing();
        tapRow(products, R.id.nameTextView, "Pleated Midi Skirt");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the product id as a string extra, not an int.
        assertEquals("105", next.getStringExtra(ProductDetailActivity.EXTRA_PRODUCT_ID));
    }

    @Test
    public void aPromotionsTermsOpenFromItsCard() {
        RecyclerView products = openAllClothing();
        View card = row(products, "Cotton Poplin Shirt Dress");
        // The card shows the promotion code itself, before any dialog opens.
        assertEquals("SUMMER20", ((TextView) card.findViewById(R.id.promotionTagCodeTextView)).getText().toString());
        card.findViewById(R.id.promotionTagTermsTextView).performClick();
        // The terms dialog is looked up on the home activity's support fragment manager, not on
        // the grid's child manager.
        PromotionTagTermsDialog terms = await(home.getSupportFragmentManager(), PromotionTagTermsDialog.class);
        // Only the start of the terms text is checked, so later wording can change without
        // breaking the test.
        assertTrue(((TextView) terms.getView().findViewById(R.id.termsTextView)).getText().toString().startsWith("20% off your order"));
    }

    /** Search tab, women's Clothing, its "All" row: the women's clothes, 21 of them. */
    private RecyclerView openAllClothing() {
        // selectedPosition is static, so a value left by an earlier test would carry over.
        // Resetting it to 0 fixes which category set the tab opens with.
        SearchKeywordsFragment.selectedPosition = 0;
        home = SearchScreens.home(2);
        SearchKeywordsFragment search = await(home.getSupportFragmentManager(), SearchKeywordsFragment.class);
        RecyclerView categories = search.getView().findViewById(R.id.recyclerView);
        // Each list on the way loads asynchronously, so the test waits for bound titles before
        // tapping a row.
        MainLooper.waitFor(() -> texts(categories, R.id.tvTitle).size() > 0);
        tapRow(categories, R.id.tvTitle, "Clothing");
        SubCategoryListFragment subs = await(search.getChildFragmentManager(), SubCategoryListFragment.class);
        RecyclerView rows = subs.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(rows, R.id.txt).size() > 0);
        // The first sub-category row is the All row.
        rows.getChildAt(0).performClick();
        SearchResultFragment grid = await(subs.getChildFragmentManager(), SearchResultFragment.class);
        RecyclerView products = grid.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        // Guards that row 0 is bound, because callers use getChildAt(0) on the returned list.
        assertNotNull(products.getChildAt(0));
        return products;
    }

    private static View row(RecyclerView list, String name) {
        texts(list, R.id.nameTextView);
        // Only bound children are scanned. A product that the adapter holds but that is not laid
        // out as a child still ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.nameTextView)).getText().toString().equals(name)) return row;
        }
        // Thrown as an AssertionError, so a missing card fails the test instead of erroring it.
        throw new AssertionError("no " + name);
    }

    private static int heart(View row) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from.
        // That tells the filled heart from the empty one.
        return shadowOf(((ImageView) row.findViewById(R.id.likeImageView)).getDrawable()).getCreatedFromResId();
    }
}
