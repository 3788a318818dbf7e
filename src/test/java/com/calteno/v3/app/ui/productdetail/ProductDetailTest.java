/*
 * Opens product detail screens as the product grids do and checks what they show and where their
 * buttons lead. Each test calls open first, which sets the three fields the helpers share: the
 * activity controller, the activity, and its CaltenoDetailItemFragment body. Every view lookup
 * goes through the body's view, so after a recreate both detail and body must be fetched again
 * before the helpers are used. Product ids refer to products the back end serves, whose names,
 * sizes and links are asserted as literal values.
 */
package com.calteno.v3.app.ui.productdetail;

import static com.calteno.app.SearchScreens.allTexts;
import static com.calteno.app.SearchScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v3.app.ui.findsimilar.FindSimilarListActivity;
import com.calteno.v3.app.ui.productdetail.dialog.AddSuccessDialog;
import com.calteno.v3.app.ui.productdetail.dialog.SelectedSizeDialog;
import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * The controller is kept so a test can recreate the activity, which the activity reference
     * alone cannot do.
     */
    private ActivityController<ProductDetailActivity> screen;
    private ProductDetailActivity detail;
    /**
     * click, view and text all read from this fragment, so it must always point at the current
     * screen's body.
     */
    private CaltenoDetailItemFragment body;

    @Test
    public void showsTheProductItsImagesSizesColoursAndRelatedProducts() {
        open(101);
        assertEquals("LINEA", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Linen Wrap Dress", text(R.id.productNameTextView));
        ViewPager images = view(R.id.viewpager);
        assertEquals(3, images.getAdapter().getCount());
        // allTexts returns the size row's texts in layout order, so this also checks the order of
        // the sizes.
        assertEquals(Arrays.asList("S", "M", "L"), allTexts(view(R.id.sizeRowLayout)));
        assertTrue(allTexts(view(R.id.relatedProductInnerLinearLayout)).contains("Cotton Poplin Shirt Dress"));

        // A tap on an image opens the full-screen gallery at that image.
        images.getChildAt(0).performClick();
        // Lets the main looper run, so the click's queued work has started the gallery.
        MainLooper.waitFor(() -> true);
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives the same three images the pager shows.
        assertEquals(3, gallery.getStringArrayListExtra("KEY_IMAGES").size());

        // The toolbar's share button shares the product's link.
        ((ViewGroup) detail.findViewById(R.id.toolbarCustomMenuContainerRight)).getChildAt(0).performClick();
        // The share button starts a chooser, which carries the actual share intent in
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.shop.example/products/101", share.getStringExtra(Intent.EXTRA_TEXT));

        // The other colour's swatch shows that product in place.
        GridView colours = view(R.id.colorGridView);
        assertEquals(2, colours.getAdapter().getCount());
        // The view for swatch position 1 is created from the adapter directly rather than found
        // among laid-out children, and its inner view is then clicked as a tap on the second
        // colour.
        colours.getAdapter().getView(1, null, colours).findViewById(R.id.relativeLayout).performClick();
        // The colour text changes only once the other colour's product has loaded, so the test
        // waits for it.
        MainLooper.waitFor(() -> text(R.id.colorTextView).endsWith("Navy"));

        click(R.id.findSimilarButton);
        assertEquals(FindSimilarListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestAddingToTheBagIsSentToSignIn() {
        open(101);
        click(R.id.shopOrAddToCartButton);
        // For a guest the same button leads to sign-in instead of the size picker.
        assertEquals(SignupOrLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberPicksASizeAndTheItemGoesInTheBag() {
        SearchScreens.signUp();
        open(101);
        click(R.id.shopOrAddToCartButton);
        // The size picker is shown in the body's child fragment manager, not in the activity's.
        SelectedSizeDialog sizes = await(body.getChildFragmentManager(), SelectedSizeDialog.class);
        ViewGroup row = sizes.getView().findViewById(R.id.rowLayout);
        // The second entry of the size row is selected, and then tvRight confirms the choice.
        row.getChildAt(1).performClick();
        sizes.tvRight.performClick();

        AddSuccessDialog added = await(body.getChildFragmentManager(), AddSuccessDialog.class);
        assertTrue(allTexts(added.getView()).contains("Added to your bag"));
        // tvBadge can be null or hidden until the bag count refreshes, so the wait covers both.
        MainLooper.waitFor(() -> detail.tvBadge != null && detail.tvBadge.isShown());
        assertEquals("1", detail.tvBadge.getText().toString());

        int[] inBag = {-1};
        // The cart is read back from the server, so the test proves the item was actually stored
        // and not only counted on screen.
        CheckoutAPIService.Companion.getInstance().getCart("", 0, false, false, cart -> {
            inBag[0] = cart.getTotalCartItems();
            return null;
        }, error -> null);
        MainLooper.waitFor(() -> inBag[0] == 1);
    }

    @Test
    public void turningTheScreenWhileTheSizesShowKeepsTheProduct() {
        SearchScreens.signUp();
        open(101);
        click(R.id.shopOrAddToCartButton);
        await(body.getChildFragmentManager(), SelectedSizeDialog.class);

        // recreate destroys and rebuilds the activity as a configuration change does, so detail
        // and body are stale after it.
        screen.recreate();
        detail = screen.get();
        // The screen asks for the product again and shows it in a new body.
        MainLooper.waitFor(() -> (body = SearchScreens.find(detail.getSupportFragmentManager(), CaltenoDetailItemFragment.class)) != null
                && body.getView() != null && text(R.id.productNameTextView).equals("Linen Wrap Dress"));
        // The size picker that was open before recreation is not brought back.
        assertNull(SearchScreens.find(detail.getSupportFragmentManager(), SelectedSizeDialog.class));
    }

    @Test
    public void aProductSoldInAPartnersShopOpensItsShop() {
        open(116);
        // For a product sold in a partner's shop, the same button opens that shop's page outside
        // the app.
        click(R.id.shopOrAddToCartButton);
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://www.shop.example/out/116", shop.getDataString());
    }

    /** Opens the product the way the product grids do. */
    private void open(int id) {
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity.start(grid, String.valueOf(id), null);
        // Building from the recorded start intent gives the activity the product id that start
        // puts in it.
        screen = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
        detail = screen.get();
        body = await(detail.getSupportFragmentManager(), CaltenoDetailItemFragment.class);
    }

    private void click(int id) {
        body.getView().findViewById(id).performClick();
        // Lets the main looper run, so the click's queued work completes before the next
        // assertion.
        MainLooper.waitFor(() -> true);
    }

    /**
     * The type T is inferred from the caller's assignment, so a wrong view type fails with a
     * ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return body.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
