/*
 * Exercises the order screens against the app's back end: the shopper's order list, an order's
 * detail for delivery, shipping and pick-up, and the store's side, which finds an order, scans its
 * pick-up code and completes it. Screens are entered the way the app enters them, by calling each
 * start method from a bare activity and building the target from the recorded intent. The helpers
 * then let the main looper run until fragments and their data appear. Orders are placed per test
 * through Shopper, and in the pick-up test all the buyer's steps run before the store signs in.
 */
package com.calteno.v3.app.ui.ordered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.MPMyOrderDetailActivity;
import com.calteno.v2.app.fragments.MarketPlaceMyOrderFragment;
import com.calteno.v3.app.ui.checkout.Shopper;
import com.calteno.v3.app.ui.customerorder.MarketPlaceCustomerOrderFragment;
import com.calteno.v3.app.ui.webactivity.WebViewWithNormalTitleActivity;

import kotlin.Unit;

import me.taldevex.lib.qrmodule.activity.QrScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Orders: the member's list and an order's detail (delivery, pick-up with its QR code, tracking), and the store's customer orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest {

    /** The order screen as the settings row opens it. */
    private OrderActivity orders() {
        // The caller is a plain activity, so the only intent it records is the one start sends.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        OrderActivity.start(settings);
        return Robolectric.buildActivity(OrderActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** An order's detail as the order list opens it; waits for it to load. */
    private OrderDetailFragment detail(Intent intent) {
        // Building from the intent passed in lets one helper open both the buyer's detail and the
        // detail that the store's scan opens.
        MPMyOrderDetailActivity screen = Robolectric.buildActivity(MPMyOrderDetailActivity.class, intent).setup().get();
        OrderDetailFragment[] detail = {null};
        // The fragment exists before its order arrives, so the wait also requires
        // mMarketPlaceOrderDetail to be filled.
        MainLooper.waitFor(() -> (detail[0] = (OrderDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)) != null
                && detail[0].mMarketPlaceOrderDetail != null);
        return detail[0];
    }

    private Intent detailIntent(String orderNo) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the detail as the order list does, with the same flag and order number extras.
        MPMyOrderDetailActivity.start(list, true, orderNo);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Walks the tree depth-first and collects the text of each TextView whose own visibility is
     * VISIBLE, in layout order; a visible TextView inside a hidden parent is still collected.
     */
    private static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) all.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    /** The merchant header row of the detail. */
    private View merchantHeader(OrderDetailBaseFragment detail) {
        // The detail fills llContent with rows at run time, so the header is found by its merchant
        // name view rather than by its index.
        ViewGroup content = detail.llContent;
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i).findViewById(R.id.merchantNameTextView) != null) return content.getChildAt(i);
        throw new AssertionError("no merchant header");
    }

    private <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        // A generic array cannot be created directly, so a Fragment array is cast, and it only
        // ever receives instances that passed type.isInstance.
        T[] found = (T[]) new Fragment[1];
        MainLooper.waitFor(() -> {
            // Each pass rescans the manager and keeps the last matching fragment that has a view;
            // once one is stored the wait ends.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = type.cast(f);
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void myOrdersListsTheMembersOrdersNewestFirst() {
        Shopper.signUp();
        // Two orders are placed so their order can be checked: the one placed second must be the
        // top row.
        String first = Shopper.order(110, 1101);
        String second = Shopper.order(106, 1061);
        Shopper.home();
        OrderActivity screen = orders();
        MarketPlaceMyOrderFragment list = shown(screen, MarketPlaceMyOrderFragment.class);
        ListView rows = list.getView().findViewById(R.id.list);
        MainLooper.waitFor(() -> rows.getAdapter().getCount() == 2);
        View top = rows.getAdapter().getView(0, null, rows);
        // The row label is the localised order word, a space, and then the order number.
        assertEquals(screen.getString(R.string.ORDER__ORDER) + " " + second, ((TextView) top.findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals("PREPARING", ((TextView) top.findViewById(R.id.tvStatus)).getText().toString());
        // Only the suffix of the older row is checked, since its prefix is the same localised
        // label.
        assertTrue(((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvOrderNo)).getText().toString().endsWith(first));
        // performItemClick calls the list's item listener for position 0, which must start the
        // detail with that order's number.
        rows.performItemClick(top, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MPMyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second, next.getStringExtra(MPMyOrderDetailActivity.ORDER_NO));
    }

    @Test
    public void noOrdersIsSaidAndTheRefreshStops() throws Exception {
        Shopper.signUp();
        Shopper.home();
        // A newly signed-up shopper has no orders, so the empty message must appear.
        MarketPlaceMyOrderFragment list = shown(orders(), MarketPlaceMyOrderFragment.class);
        TextView msg = list.getView().findViewById(R.id.msg);
        MainLooper.waitFor(() -> msg.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.ORDER__YOU_HAVE_NO_ORDERS), msg.getText().toString());
        SwipeRefreshLayout pull = list.getView().findViewById(R.id.swipe_container);
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // reads mListener to run the same callback a pull runs; this relies on that androidx field
        // name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on first, so the later wait can only pass if the refresh callback
        // switches it off again once the empty result comes back.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        MainLooper.waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void aDeliveredOrdersDetailIsPreparedThenMessagesTheSeller() {
        Shopper.signUp();
        String order = Shopper.order(110, 1102);
        Shopper.home();
        OrderDetailFragment detail = detail(detailIntent(order));
        assertEquals(order, detail.tvOrderNo.getText().toString());
        List<String> shown = texts(detail.llContent);
        // Passing the list as the message shows every collected text when one is missing; the
        // three amounts agree, since 690 plus 40 makes 730.
        assertTrue(shown.toString(), shown.containsAll(List.of(detail.getString(R.string.ORDER__DELIVERY_ITEMS), "PREPARING", "LINEN CAMP SHIRT",
                "Ivy Lam\n1 Bay Road\n\nHong Kong\nHong Kong", "HKD 690", "HKD 40", "HKD 730")));

        // For an order still being prepared, the header click opens a status screen instead of
        // tracking.
        merchantHeader(detail).performClick();
        OrderDetailPreparingFragment preparing = shown(detail.getActivity(), OrderDetailPreparingFragment.class);
        assertEquals(detail.getString(R.string.ORDER__MERCHANT_IS_PREPARING_DELIVER), preparing.txt.getText().toString());

        // Messaging the seller starts an email intent addressed to the store, with the order
        // number in the subject.
        Shopper.tap(detail.tvMessageSeller);
        Intent mail = shadowOf(detail.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("shop@north-studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(order));
    }

    @Test
    public void aShippedOrderIsTrackedOnTheCarriersPage() {
        // This existing account already holds a shipped order, so no order is placed in this test.
        Shopper.signIn("amy@example.com", "amy12345");
        Shopper.home();
        OrderDetailFragment detail = detail(detailIntent("CT100001"));
        View header = merchantHeader(detail);
        assertEquals("TRACK SHIPMENT", ((TextView) header.findViewById(R.id.statusTextView)).getText().toString());
        // For a shipped order the header click opens the tracking page in the app's web view, with
        // the page passed in the NormalUrl extra.
        header.performClick();
        Intent page = shadowOf(detail.getActivity()).getNextStartedActivity();
        assertEquals(WebViewWithNormalTitleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://track.shop.example/parcels/CT100001", page.getStringExtra("NormalUrl"));
    }

    @Test
    public void aPickUpShowsItsQrCodeWhichTheStoreScansToConfirmIt() {
        Shopper.signUp();
        boolean[] chosen = {false};
        Shopper.add(110, 1104);
        // The pick-up location is set before the order is placed, and the flag set in the success
        // callback is waited on first; the Kotlin callbacks return Unit.INSTANCE as their function
        // type requires.
        CheckoutAPIService.Companion.getInstance().updatePickupLocation(1, 1, () -> {
            chosen[0] = true;
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        MainLooper.waitFor(() -> chosen[0]);
        String order = Shopper.order(105, 1051);
        Shopper.home();

        // the buyer's detail: pick-up items, ready to pick up; its pick-up screen shows the QR code
        OrderDetailFragment detail = detail(detailIntent(order));
        assertTrue(texts(detail.llContent).containsAll(List.of(detail.getString(R.string.ORDER__PICK_UP_ITEMS), "PICK UP NOW")));
        merchantHeader(detail).performClick();
        OrderPickupFragment pickup = shown(detail.getActivity(), OrderPickupFragment.class);
        // The QR image view is added to llContent after the fragment shows, so the bitmap is read
        // only once it exists.
        MainLooper.waitFor(() -> pickup.llContent.findViewById(R.id.imageView) != null);
        assertTrue(texts(pickup.llContent).contains("8 Queen's Road, Central\n" + pickup.getText(R.string.CHECKOUT__TEL) + " : 25550101"));
        // This is the bitmap the buyer would show, and the store scans this same bitmap below.
        Bitmap code = ((BitmapDrawable) ((ImageView) pickup.llContent.findViewById(R.id.imageView)).getDrawable()).getBitmap();

        // the store finds the order by its number, then scans the code and confirms the pick-up
        Shopper.signIn("shop@north-studio.example", "north123");
        OrderActivity screen = orders();
        MarketPlaceCustomerOrderFragment customers = shown(screen, MarketPlaceCustomerOrderFragment.class);
        ((FWEditText) customers.getView().findViewById(R.id.searchview)).setText(order.substring(2));
        RecyclerView found = customers.getView().findViewById(R.id.listview);
        // Exactly one result means the search matched only this order.
        MainLooper.waitFor(() -> found.getAdapter().getItemCount() == 1);

        // The camera permission is granted before the store's scan button is clicked, since that
        // click starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((ViewGroup) screen.findViewById(R.id.toolbarCustomMenuContainerRight)).getChildAt(0).performClick();
        // Lets the main looper run, so the click's queued work, including starting the scanner for
        // a result, completes.
        MainLooper.waitFor(() -> true);
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, scan.intent).setup().get();
        // handleBitmap decodes the given bitmap in place of a camera frame and returns true when
        // it read a code.
        assertTrue(scanner.handleBitmap(code));
        // Delivers the scanner's result intent to the order screen as an activity result, which
        // starts the lookup of the scanned order.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // the scanner's own intent stays among the started activities: wait for the detail that the scan's lookup opens
        Intent[] opened = {null};
        MainLooper.waitFor(() -> (opened[0] = shadowOf(screen).peekNextStartedActivity()) != null
                && MPMyOrderDetailActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        // Opening the detail from the intent the lookup started shows the store the same order
        // number the buyer has.
        OrderDetailFragment store = detail(opened[0]);
        assertEquals(order, store.tvOrderNo.getText().toString());
        assertEquals(View.VISIBLE, store.tvRightButton.getVisibility());
        // The right button confirms the pick-up; once it succeeds the button is gone and the
        // header status reads COMPLETED.
        Shopper.tap(store.tvRightButton);
        MainLooper.waitFor(() -> store.tvRightButton.getVisibility() == View.GONE);
        assertEquals("COMPLETED", ((TextView) merchantHeader(store).findViewById(R.id.statusTextView)).getText().toString());
    }

    @Test
    public void aPickUpCodeWithAFinderPatternLookAlikeInItsDataIsRead() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderDetailBaseFragment pickup = new OrderDetailBaseFragment();
        // commitNow attaches the fragment synchronously, so its view and llContent exist before
        // initQRCode is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pickup).commitNow();
        pickup.initQRCode("46567b89aa3b");
        Bitmap code = ((BitmapDrawable) ((ImageView) pickup.llContent.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class).setup().get();
        assertTrue(scanner.handleBitmap(code));
        // The scanner must put exactly the encoded string into its result extra.
        assertEquals("46567b89aa3b", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }
}
