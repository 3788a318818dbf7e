/*
 * Robolectric tests of the Points tab on the member's own profile and the screens its rows open:
 * club info and FAQs, partners, gift-card redemption, joining the club and missing-order reports.
 * Every test begins with pointsTab, which signs in, opens home and stores it in a field, so open
 * can read the intents that home starts. A started screen is never launched by Robolectric. Each
 * one is built by hand from the captured intent, and results go back to its caller through
 * receiveResult. The account, membership number, partner and voucher values checked here are those
 * of the test server's data.
 */
package com.calteno.v3.app.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment;
import com.calteno.v3.app.ui.me.adapter.MePageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * Set by pointsTab and read by open, so open only works after pointsTab.
     */
    private HomeActivity home;

    @Test
    public void pointsTabOpensTheClubScreens() {
        RecyclerView points = pointsTab("erin@example.com", "erin1234");
        // The card's data arrives after the tab is shown; asserting before the number is filled
        // would compare against empty text.
        MainLooper.waitFor(() -> text(points, R.id.membershipNumberTextView).length() > 0);
        assertEquals("10000021", text(points, R.id.membershipNumberTextView));
        assertEquals("Member", text(points, R.id.membershipTextView));

        assertEquals(CircleExpiringPointsActivity.class.getName(), open(points, R.id.expiringPointsButton).getComponent().getClassName());
        CircleFAQsActivity faqs = Robolectric.buildActivity(CircleFAQsActivity.class, open(points, R.id.faqsRow)).setup().get();
        // FAQ answers expand on tapping their header, which is why the row's visibility is checked
        // right after.
        Launch.tap(faqs.question1Header);
        assertEquals(View.VISIBLE, faqs.answer1Row.getVisibility());
        assertEquals(faqs.getString(R.string.CIRCLE__FAQ_ANSWER_1) + "|", Launch.texts(faqs.answer1Row));

        CircleAboutActivity about = Robolectric.buildActivity(CircleAboutActivity.class, open(points, R.id.aboutRow)).setup().get();
        Launch.tap(about.findViewById(R.id.instantRebateRow));
        CircleClubPartnersDetailActivity partners = Robolectric.buildActivity(CircleClubPartnersDetailActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        MainLooper.waitFor(() -> partners.findViewById(R.id.tvTitle) != null);
        // Waiting for the title view only shows the first partner row is bound; its text is the
        // first partner's name.
        assertEquals("North Studio", text(partners.mRecyclerView, R.id.tvTitle));
        // A partner's tap opens its store's profile.
        Launch.tap((View) partners.mRecyclerView.findViewById(R.id.tvTitle).getParent());
        Intent profile = shadowOf(partners).getNextStartedActivity();
        assertEquals(CaltenoUserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("north-studio", profile.getStringExtra("EXTRA_STORE"));
    }

    @Test
    public void memberRedeemsAGiftCard() {
        RecyclerView points = pointsTab("erin@example.com", "erin1234");
        MainLooper.waitFor(() -> text(points, R.id.totalPointTextView).length() > 0);
        // Points are shown with thousands separators, stripped before parsing, e.g. "1,250"
        // becomes 1250.
        int before = Integer.parseInt(text(points, R.id.totalPointTextView).replace(",", ""));

        CircleAboutActivity about = Robolectric.buildActivity(CircleAboutActivity.class, open(points, R.id.aboutRow)).setup().get();
        Launch.tap(about.findViewById(R.id.giftCardRow));
        CircleClubPartnersDetailActivity partners = Robolectric.buildActivity(CircleClubPartnersDetailActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        MainLooper.waitFor(() -> partners.findViewById(R.id.actionView) != null);
        Launch.tap(partners.findViewById(R.id.actionView));
        CircleRedeemGiftCardActivity redeem = Robolectric.buildActivity(CircleRedeemGiftCardActivity.class,
                shadowOf(partners).getNextStartedActivity()).setup().get();
        Launch.tap(redeem.findViewById(R.id.nextButton));
        Intent choose = shadowOf(redeem).getNextStartedActivity();
        CircleRedeemGiftCardSelectionActivity selection = Robolectric.buildActivity(CircleRedeemGiftCardSelectionActivity.class, choose).setup().get();
        // The selection is ready once both voucher rows are laid out.
        MainLooper.waitFor(() -> selection.mRecyclerView.getChildCount() == 2);
        // The vouchers cost 500 and 1000 points: the dearer one only with enough points.
        assertEquals(before >= 1000, selection.mRecyclerView.getChildAt(1).isEnabled());

        // The first row is the 500-point voucher, whose cost is checked against the balance after
        // the refresh.
        Launch.tap(selection.mRecyclerView.getChildAt(0));
        Intent[] reference = new Intent[1];
        MainLooper.waitFor(() -> (reference[0] = shadowOf(selection).getNextStartedActivity()) != null);
        CircleShowReferenceNumberActivity done = Robolectric.buildActivity(CircleShowReferenceNumberActivity.class, reference[0]).setup().get();
        assertTrue(done.subtitleSecondTextView.getText().toString().matches(".*RD\\d+.*"));
        Launch.tap(done.actionButton);
        // Results go back by hand from the innermost screen out, first to selection and then to
        // redeem. redeem is expected to finish once the result reaches it.
        shadowOf(selection).receiveResult(reference[0], shadowOf(done).getResultCode(), new Intent());
        shadowOf(redeem).receiveResult(choose, shadowOf(selection).getResultCode(), new Intent());
        assertTrue(redeem.isFinishing());

        SwipeRefreshLayout swipe = ((View) points.getParent()).findViewById(R.id.swipeRefreshLayout);
        Launch.pull(swipe);
        // After the pull-to-refresh, the balance must drop by exactly 500, e.g. from 1,250 to 750.
        MainLooper.waitFor(() -> text(points, R.id.totalPointTextView).replace(",", "").equals(String.valueOf(before - 500)));
        // The redemption heads the history, dated this year.
        MainLooper.waitFor(() -> !SearchScreens.texts(points, R.id.tvDate).isEmpty());
        assertTrue(SearchScreens.texts(points, R.id.tvDate).get(0).endsWith(" " + java.time.Year.now()));
    }

    @Test
    public void memberJoinsTheClub() {
        // A unique name so this test always signs up a member who has not joined yet.
        String name = "joiner" + System.nanoTime();
        // No callback is passed, so completion is detected by waiting until the new member's
        // username appears in AppManager.sUserData.
        MemberNewDM.Companion.getInstance().register("email", "Joiner", name, "secret1", name + "@example.com",
                "female", 0, null, null, null, null, null);
        MainLooper.waitFor(() -> name.equals(AppManager.sUserData.username));
        RecyclerView points = pointsTab(name + "@example.com", "secret1");
        // A new member sees the opted-out part of the card with the join button.
        assertEquals(View.VISIBLE, points.findViewById(R.id.optedOutLinearLayout).getVisibility());

        CircleOptInStepsActivity join = Robolectric.buildActivity(CircleOptInStepsActivity.class, open(points, R.id.optInButton)).setup().get();
        Launch.tap(join.findViewById(R.id.actionButton));
        MainLooper.waitFor(() -> join.getString(R.string.CIRCLE__YOU_ARE_ALL_SET).equals(text(join.getWindow().getDecorView(), R.id.titleTextView)));

        // Clearing the stored member makes the wait below end only after the profile has been
        // reloaded from the server, so the club check reads fresh data.
        AppManager.setUserData(new com.calteno.app.models.APIModel.MemberResult());
        MemberNewDM.Companion.getInstance().getSelfProfile(AppPref.getToken(), null);
        MainLooper.waitFor(() -> name.equals(AppManager.sUserData.username));
        assertTrue(AppManager.sUserData.hasCaltenoCircle());
    }

    @Test
    public void missingOrderReportGetsAReferenceNumber() {
        RecyclerView points = pointsTab("erin@example.com", "erin1234");
        CircleReportMissingOrderActivity report = Robolectric.buildActivity(CircleReportMissingOrderActivity.class,
                open(points, R.id.reportMissingOrderRow)).setup().get();
        report.orderNumberEditText.setText("AF-20931");
        report.feedbackEditText.setText("My order from the partner store earned no points.");
        Launch.tap(report.submitView);

        Intent[] reference = new Intent[1];
        MainLooper.waitFor(() -> (reference[0] = shadowOf(report).getNextStartedActivity()) != null);
        CircleShowReferenceNumberActivity done = Robolectric.buildActivity(CircleShowReferenceNumberActivity.class, reference[0]).setup().get();
        assertTrue(done.subtitleSecondTextView.getText().toString().matches(".*MA\\d+.*"));
        // The report screen stays open while the reference screen is shown and finishes only when
        // that screen's result comes back.
        assertFalse(report.isFinishing());
        Launch.tap(done.actionButton);
        shadowOf(report).receiveResult(reference[0], shadowOf(done).getResultCode(), new Intent());
        assertTrue(report.isFinishing());
    }

    /**
     * Reads the first view with that id under root; it must be a TextView or the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a row of the points card and returns the screen the home screen opens for it. */
    private Intent open(RecyclerView points, int id) {
        Launch.tap(points.findViewById(id));
        // The row's tap starts its screen from the home activity, so the intent is recorded on
        // home rather than on the profile fragment.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The Points tab of the member's own profile, once its card is shown. */
    private RecyclerView pointsTab(String email, String password) {
        Launch.signedIn(email, password);
        home = Launch.home();
        HomeNormalMemberProfileFragment profile = (HomeNormalMemberProfileFragment) Launch.meContent(Launch.meTab(home));
        // Three titles mean the profile's tabs have loaded; the Points tab is index 2.
        MainLooper.waitFor(() -> profile.getTitles().size() == 3);
        ViewPager pager = profile.getView().findViewById(R.id.mViewPager);
        pager.setCurrentItem(2);
        MainLooper.waitFor(() -> true);
        RecyclerView list = ((MePageAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.listview);
        // findViewById also finds a hidden button, so this waits only until the card is bound into
        // the list, whether or not the member has joined.
        MainLooper.waitFor(() -> list.findViewById(R.id.optInButton) != null);
        return list;
    }
}
