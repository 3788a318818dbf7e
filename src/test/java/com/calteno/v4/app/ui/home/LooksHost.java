package com.calteno.v4.app.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.model.kylo.KyloLook;
import com.calteno.network.kylo.KyloLookAPIManager;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.model.MemberResult;
import com.calteno.v3.app.repository.DataRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test setup shared by the looks tests: who is signed in, the Looks tab, rows of a list. */
public final class LooksHost {
    private LooksHost() {
    }

    /** Signs in through the app's own e-mail sign-in, as the login screen does. */
    public static void signIn(String email, String password) {
        guest();
        MemberNewDM.Companion.getInstance().loginWithEmail(email, password, null);
        MainLooper.waitFor(() -> !AppManager.sUserData.isGuest && email.equals(AppManager.sUserData.email));
    }

    /** A guest, as after signing out (HomeSettingFragment). */
    public static void guest() {
        AppPref.setToken("guest");
        AppManager.setUserData(new APIModel.MemberResult());
        DataRepository.sUserData = new MemberResult();
    }

    /** The home screen that openLooksTab started last. */
    public static ActivityController<HomeActivity> home;

    /** The launcher, home, then the Looks tab, until both of its lists have loaded. */
    public static HomeLookFragment openLooksTab() {
        SplashingActivity splash = Robolectric.buildActivity(SplashingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        LooksHost.home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        HomeActivity home = LooksHost.home.get();
        home.mFragmentTabHost.setCurrentTab(1);
        MainLooper.waitFor(() -> true);
        HomeLookFragment f = (HomeLookFragment) home.getSupportFragmentManager().findFragmentByTag(home.mFragmentTabHost.getCurrentTabTag())
                .getChildFragmentManager().getFragments().get(0);
        MainLooper.waitFor(() -> f.influencerAdapter.getItemCount() > 0 && f.exploreAdapter.getItemCount() > 0 && !f.refreshLayout.isRefreshing());
        return f;
    }

    /** Lays the whole list out (as a tall screen would) and finds a view of one row. */
    public static View row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** The top fragment of a child container. */
    public static Fragment top(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        return host.getChildFragmentManager().findFragmentById(com.calteno.app.R.id.child_fragment_container);
    }

    /** A look as the server now tells the signed-in member. */
    public static KyloLook serverLook(int id) throws Exception {
        return KyloLookAPIManager.Companion.getInstance().getApi().getPostDetail(String.valueOf(id)).execute().body().data;
    }
}
