/*
 * Robolectric tests of another member's profile screen, run as a guest and as a newly signed-up
 * member. asGuest gives every test a bare caller activity. open runs a start call, takes the
 * intent it recorded on that caller, builds CaltenoUserDetailActivity from it and waits until the
 * profile fragment has a view and a loaded member. The test instance also listens on the default
 * EventBus and counts profile-update events in followsAnswered. The follow test uses that count to
 * wait for each server answer before reopening the profile to check what was stored.
 */
package com.calteno.v3.app.ui.goxipuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.mp.MPMerchantInfoFragment;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {
    private Activity caller;
    /**
     * Counts profile-update events since this test's setup; each follow or unfollow tap is
     * expected to raise it by one, so the follow test waits for 1 and then 2.
     */
    private int followsAnswered;

    @Before
    public void asGuest() {
        // Every test starts signed out with a guest token; tests that need a member call signUp
        // afterwards.
        Launch.asGuest();
        AppPref.setToken("guest");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Registration is what lets onProfileUpdate receive the app's events during the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Without this, the discarded test instance would stay on the default bus and keep
        // counting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /** The app announces each answer to a follow or an unfollow. */
    @Subscribe
    public void onProfileUpdate(MessageEvent event) {
        // Only the profile-update tag counts; any other MessageEvent on the bus is ignored.
        if (MessageEvent.EventsName.PROFLIE_UPDATE.equals(event.tag)) followsAnswered++;
    }

    @Test
    public void memberFollowsAndUnfollowsAnotherMember() {
        signUp();
        HomeNormalMemberProfileFragment chloe = open(() -> CaltenoUserDetailActivity.start(caller, "3"));
        // Member "3" is shown with the normal-member fragment; the cast in open still holds
        // because that type is a HomeNormalMemberProfileFragment.
        assertTrue(chloe instanceof CaltenoNormalMemberFragment);
        assertEquals("Chloe Lee", chloe.mName.getText().toString());
        assertEquals("FOLLOW", chloe.btnUserProfileFollow.getText().toString());

        Launch.tap(chloe.btnUserProfileFollow);
        // The label changes at once on the tap, before the server answers; the wait on the next
        // line is for that answer.
        assertEquals("FOLLOWING", chloe.btnUserProfileFollow.getText().toString());
        MainLooper.waitFor(() -> followsAnswered == 1);
        // A fresh screen takes its button state from the reloaded profile, so FOLLOWING here shows
        // that the follow was stored and not only drawn.
        HomeNormalMemberProfileFragment again = open(() -> CaltenoUserDetailActivity.start(caller, "3"));
        MainLooper.waitFor(() -> "FOLLOWING".equals(again.btnUserProfileFollow.getText().toString()));

        Launch.tap(again.btnUserProfileFollow);
        MainLooper.waitFor(() -> followsAnswered == 2);
        // Same check after the unfollow: the reopened profile must show FOLLOW again once the
        // second answer has arrived.
        HomeNormalMemberProfileFragment after = open(() -> CaltenoUserDetailActivity.start(caller, "3"));
        MainLooper.waitFor(() -> "FOLLOW".equals(after.btnUserProfileFollow.getText().toString()));
    }

    @Test
    public void guestTappingFollowIsSentToSignIn() {
        HomeNormalMemberProfileFragment chloe = open(() -> CaltenoUserDetailActivity.start(caller, "3"));
        // Without signUp the tap does not follow. It starts the sign-up/login activity, recorded
        // on the profile screen's activity rather than on caller.
        Launch.tap(chloe.btnUserProfileFollow);
        assertEquals(SignupOrLoginActivity.class.getName(),
                shadowOf(chloe.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeProfileOffersChatLinkAndInfoCard() {
        signUp();
        // A store slug opens the other-member fragment; the card and chat checks below need a
        // signed-in member.
        HomeNormalMemberProfileFragment store = open(() -> CaltenoUserDetailActivity.startWithStore(caller, "north-studio", null));
        assertTrue(store instanceof CaltenoOtherMemberFragment);
        Activity screen = store.getActivity();

        Launch.tap(store.getView().findViewById(R.id.llChat));
        // The chat entry starts an ACTION_SENDTO email intent whose first EXTRA_EMAIL entry is the
        // store's address.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("shop@north-studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Tapping the link view copies the store's web address to the system clipboard instead of
        // opening it.
        Launch.tap(store.getView().findViewById(R.id.linkView));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.shop.example/store/north-studio", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Launch.tap(store.getView().findViewById(R.id.desc));
        // An always-true condition is used here only to let queued main-thread work, such as the
        // card's fragment change, run before the lookup.
        MainLooper.waitFor(() -> true);
        // The info card takes over the same container the profile occupied.
        Fragment card = ((CaltenoUserDetailActivity) screen).getSupportFragmentManager().findFragmentById(R.id.relativeLayout);
        // String.valueOf(card) is the failure message, so a wrong or missing fragment is named in
        // the report.
        assertTrue(String.valueOf(card), card instanceof MPMerchantInfoFragment);
        assertEquals("NORTH STUDIO", ((TextView) card.getView().findViewById(R.id.tvShopName)).getText().toString());
        TextView follow = card.getView().findViewById(R.id.tvFollow);
        // The card's own follow control also flips its label straight away.
        Launch.tap(follow);
        assertEquals("FOLLOWING", follow.getText().toString());
        // Tapping iv on the card puts back the same profile fragment instance, checked by
        // identity, rather than a newly created profile.
        Launch.tap(card.getView().findViewById(R.id.iv));
        assertTrue(((CaltenoUserDetailActivity) screen).getSupportFragmentManager().findFragmentById(R.id.relativeLayout) == store);
    }

    @Test
    public void brandAndAffiliateOpenByTheirSlugs() {
        HomeNormalMemberProfileFragment brand = open(() -> CaltenoUserDetailActivity.startWithBrand(caller, "linea", null));
        assertTrue(brand instanceof CaltenoBrandMemberFragment);
        // A brand profile offers a single title.
        assertEquals(1, brand.getTitles().size());
        // The same startWithStore call with a different slug yields the affiliate fragment, so the
        // fragment type follows the slug's profile and not the start method.
        HomeNormalMemberProfileFragment affiliate = open(() -> CaltenoUserDetailActivity.startWithStore(caller, "loop-picks", null));
        assertTrue(affiliate instanceof CaltenoAffiliateMemberFragment);
    }

    /** A new member of this run, signed in as after sign-up. */
    private static void signUp() {
        // nanoTime makes the username unique per run, so registration never collides with an
        // account made by an earlier test.
        String name = "fan" + System.nanoTime();
        // Registration completes asynchronously; success shows when AppManager.sUserData carries
        // the new username.
        MemberNewDM.Companion.getInstance().register("email", "Fan", name, "secret1", name + "@example.com",
                "secret", 0, null, null, null, null, null);
        MainLooper.waitFor(() -> name.equals(AppManager.sUserData.username));
    }

    /** Starts the profile screen as its caller does and waits for the member to show (its profile has answered). */
    private HomeNormalMemberProfileFragment open(Runnable start) {
        start.run();
        // Takes the next intent recorded on caller, so every open must follow exactly one start
        // call.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CaltenoUserDetailActivity screen = Robolectric.buildActivity(CaltenoUserDetailActivity.class, intent).setup().get();
        // A one-element array lets the lambda keep the fragment it found, because captured locals
        // must be effectively final.
        Fragment[] profile = new Fragment[1];
        // The checks run in order, so getView and the cast are reached only once a fragment is
        // attached, and mMember is read only once its view exists.
        MainLooper.waitFor(() -> (profile[0] = screen.getSupportFragmentManager().findFragmentById(R.id.relativeLayout)) != null
                && profile[0].getView() != null && ((HomeNormalMemberProfileFragment) profile[0]).mMember != null);
        return (HomeNormalMemberProfileFragment) profile[0];
    }
}
