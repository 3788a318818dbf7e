/*
 * Hosts an Instagram profile screen under a toolbar. Each factory packs the profile image, the
 * name and a self flag into the arguments, and init reads them back and puts an InstagramFragment
 * into the child container. Child swaps run synchronously through replaceFragment. When an
 * OpenPostLookSearchActivityEvent is delivered, the host activity's back handling runs.
 */
package com.calteno.v2.app.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calteno.app.R;
import com.calteno.app.fragments.InstagramFragment;
import com.calteno.v2.app.fragments.base.BaseHomeFragment;
import com.calteno.v3.app.bus.OpenPostLookSearchActivityEvent;

import org.greenrobot.eventbus.Subscribe;

public class HomeInstagramDetailFragment extends BaseHomeFragment {
    private final static String EXTRA_INSTAGRAM_NAME = "EXTRA_INSTAGRAM_NAME";
    private final static String EXTRA_INSTAGRAM_PROFILE_IMG = "EXTRA_INSTAGRAM_PROFILE_IMG";
    private final static String EXTRA_INSTAGRAM_SELF = "EXTRA_INSTAGRAM_SELF";

    /**
     * Two-argument factory that always stores the self flag as false, so it builds the same
     * arguments as the three-argument form with isSelf set to false.
     */
    public static HomeInstagramDetailFragment getInstance(String instaProfileImg, String instaName) {
        HomeInstagramDetailFragment instance = new HomeInstagramDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INSTAGRAM_NAME, instaName);
        bundle.putString(EXTRA_INSTAGRAM_PROFILE_IMG, instaProfileImg);
        bundle.putBoolean(EXTRA_INSTAGRAM_SELF, false);
        instance.setArguments(bundle);
        return instance;
    }

    public static HomeInstagramDetailFragment getInstance(String instaProfileImg, String instaName, boolean isSelf) {
        HomeInstagramDetailFragment instance = new HomeInstagramDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INSTAGRAM_NAME, instaName);
        bundle.putString(EXTRA_INSTAGRAM_PROFILE_IMG, instaProfileImg);
        bundle.putBoolean(EXTRA_INSTAGRAM_SELF, isSelf);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, any layout params on the layout's root are ignored, and the view is
        // not attached here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.view_toolbar_framelayout, null, false);
    }

    @Override
    protected void init() {
        super.init();
        updateBackButton();
        setActionBarTitle("Instagram");

        // getArguments() is assumed non-null, so the fragment must be built through getInstance.
        // The first child is placed without a back-stack entry, so back does not return to an
        // empty container.
        replaceFragment(InstagramFragment.getInstance(getArguments().getString(EXTRA_INSTAGRAM_PROFILE_IMG),
                getArguments().getString(EXTRA_INSTAGRAM_NAME),
                getArguments().getBoolean(EXTRA_INSTAGRAM_SELF, false)), false);
    }

    @Override
    protected boolean withToolBar() {
        return true;
    }


    /**
     * When addToBackStack is true, the swap is animated and recorded so back pops to the previous
     * child. When it is false, the current child is replaced silently.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.addToBackStack(null);
        }

        transaction.replace(com.facebook.R.id.content, fragment);
        transaction.commit();
        // Runs the committed transaction at once, so the child fragment exists when this method
        // returns rather than on a later main-thread pass.
        getChildFragmentManager().executePendingTransactions();
    }

    @Subscribe
    public void onEvent(OpenPostLookSearchActivityEvent openPostLookSearchActivityEvent) {
        // getActivity() must be non-null, so the fragment has to be attached when the event is
        // delivered.
        getActivity().onBackPressed();
    }
}
